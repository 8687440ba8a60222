/*
 * Stand-in for Lottie's LottieAnimationView (which renders After Effects animations): a plain image view
 * that is shown while its animation is "playing"; the animation itself is not drawn.
 */
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private int animationRes;
    private int repeatCount;
    private boolean animating;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** rawRes: the raw resource holding the animation. */
    public void setAnimation(int rawRes) {
        animationRes = rawRes;
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public void playAnimation() {
        animating = true;
        setVisibility(VISIBLE);
    }

    public void cancelAnimation() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }
}
