package app.ui.audio;

import com.video.acts.vidjoin.Animation.Act_Swap_Video;

/**
 * Empty callback; the result it receives is not used.
 */
public class SwapVideoAdLoadListener implements f.c.b.b.a.y.c_2 {
    public final Act_Swap_Video video;

    public SwapVideoAdLoadListener(Act_Swap_Video video) {
        this.video = video;
    }

    @Override
    public void a(f.c.b.b.a.y.b_2 result) {
    }
}
