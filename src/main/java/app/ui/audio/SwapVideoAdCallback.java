package app.ui.audio;

import com.video.acts.vidjoin.Animation.Act_Swap_Video;

/**
 * Empty callback; the call is not acted on.
 */
public class SwapVideoAdCallback extends f.c.b.b.a.s.a_2 {
    public final Act_Swap_Video video;

    public SwapVideoAdCallback(Act_Swap_Video video) {
        this.video = video;
    }

    @Override
    public void a() {
    }
}
