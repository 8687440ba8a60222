package app.sidebyside.ui;

import com.video.acts.vidsideside.Act_Side_Side;

import com.google.android.gms.ads.VideoController;

public class SideSideCallback extends VideoController.VideoLifecycleCallbacks {
    public final Act_Side_Side activity;

    public SideSideCallback(Act_Side_Side side) {
        this.activity = side;
    }

    /**
     * The override is empty, so this callback takes no action when onVideoEnd() is invoked.
     */
    @Override
    public void onVideoEnd() {

    }
}
