package app.sidebyside.ui;

import com.video.acts.vidsideside.Act_Side_Side;

import f.c.b.b.a.s;

public class SideSideCallback extends s.a_2 {
    public final Act_Side_Side activity;

    public SideSideCallback(Act_Side_Side side) {
        this.activity = side;
    }

    /**
     * The override is empty, so this callback takes no action when a() is invoked.
     */
    @Override
    public void a() {

    }
}
