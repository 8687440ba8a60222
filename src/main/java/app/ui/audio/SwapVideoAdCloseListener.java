/*
 * Listener for ads SDK initialization that holds an Act_Swap_Video reference;
 * onInitializationComplete has an empty body, so completing initialization triggers no action
 * here.
 */
package app.ui.audio;

import com.video.acts.vidjoin.Animation.Act_Swap_Video;

public class SwapVideoAdCloseListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    public final Act_Swap_Video video;

    public SwapVideoAdCloseListener(Act_Swap_Video video) {
        this.video = video;
    }

    @Override
    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus result) {
    }
}
