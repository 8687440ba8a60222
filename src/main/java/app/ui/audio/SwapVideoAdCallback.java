/*
 * Video lifecycle callback for an ad video tied to Act_Swap_Video; onVideoEnd has an empty body,
 * so nothing happens when the video ends.
 */
package app.ui.audio;

import com.video.acts.vidjoin.Animation.Act_Swap_Video;

public class SwapVideoAdCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    public final Act_Swap_Video video;

    public SwapVideoAdCallback(Act_Swap_Video video) {
        this.video = video;
    }

    @Override
    public void onVideoEnd() {
    }
}
