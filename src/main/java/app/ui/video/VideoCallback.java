/*
 * Receives the ad video controller's end-of-playback event for Act_Video_Convert and takes no
 * action on it.
 */
package app.ui.video;

import com.video.acts.vidconvert.Act_Video_Convert;

import com.google.android.gms.ads.VideoController;

public class VideoCallback extends VideoController.VideoLifecycleCallbacks {
    public final Act_Video_Convert videoActivity;

    public VideoCallback(Act_Video_Convert videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onVideoEnd() {
    }
}
