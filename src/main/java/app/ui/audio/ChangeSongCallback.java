/*
 * Receives the ad video controller's end-of-playback event for Act_Change_Song and takes no action
 * on it.
 */
package app.ui.audio;

import com.video.acts.vidjoin.Animation.Act_Change_Song;

import com.google.android.gms.ads.VideoController;

public class ChangeSongCallback extends VideoController.VideoLifecycleCallbacks {
    public final Act_Change_Song activity;

    public ChangeSongCallback(Act_Change_Song activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
    }
}
