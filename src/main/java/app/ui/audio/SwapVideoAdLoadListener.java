/*
 * Ads SDK initialization listener bound to an Act_Swap_Video; its onInitializationComplete body is
 * empty, so the initialization result is ignored.
 */
package app.ui.audio;

import com.video.acts.vidjoin.Animation.Act_Swap_Video;

public class SwapVideoAdLoadListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    public final Act_Swap_Video video;

    public SwapVideoAdLoadListener(Act_Swap_Video video) {
        this.video = video;
    }

    @Override
    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus result) {
    }
}
