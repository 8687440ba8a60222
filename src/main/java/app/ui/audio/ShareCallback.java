/*
 * Receives the ad video controller's end-of-playback event for Act_Share and does nothing with it.
 */
package app.ui.audio;

import com.video.acts.vidjoin.Animation.Act_Share;

import com.google.android.gms.ads.VideoController;

public class ShareCallback extends VideoController.VideoLifecycleCallbacks {
    public final Act_Share activity;

    public ShareCallback(Act_Share activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
    }
}
