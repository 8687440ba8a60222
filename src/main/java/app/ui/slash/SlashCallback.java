package app.ui.slash;

import com.video.acts.Act_Slash;

import f.c.b.b.a.s;

public class SlashCallback extends s.a_2 {
    public final Act_Slash slash;

    public SlashCallback(Act_Slash slash) {
        this.slash = slash;
    }

    /**
     * Does nothing. The held activity is not used in this class.
     */
    @Override
    public void a() {
    }
}
