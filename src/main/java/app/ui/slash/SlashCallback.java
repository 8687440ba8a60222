/*
 * Receives the ad video controller's end-of-playback event for Act_Slash and takes no action on
 * it.
 */
package app.ui.slash;

import com.video.acts.Act_Slash;

import com.google.android.gms.ads.VideoController;

public class SlashCallback extends VideoController.VideoLifecycleCallbacks {
    public final Act_Slash slash;

    public SlashCallback(Act_Slash slash) {
        this.slash = slash;
    }

    @Override
    public void onVideoEnd() {
    }
}
