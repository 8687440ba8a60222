/*
 * Animation listener for VerticalSlidingPanel: the animated view is made visible as the animation
 * starts, and when it ends the panel is asked to lay out again and its runningAnimation field is
 * cleared to null.
 */
package video.joiner.adapters;

import android.view.View;
import android.view.animation.Animation;

import com.video.acts.vidjoin.MergerVideo.VerticalSlidingPanel;

public class PanelAnimationListener implements Animation.AnimationListener {
    public final VerticalSlidingPanel panel;
    public final View view;

    public PanelAnimationListener(VerticalSlidingPanel aThis, View view) {
        this.panel = aThis;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.requestLayout();
        panel.runningAnimation = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
