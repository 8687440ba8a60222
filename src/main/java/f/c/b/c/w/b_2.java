package f.c.b.c.w;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.transformation.FabTransformationBehavior;

/**
 * The overlay drawable is shown on the reveal view only while the animation runs, and is cleared
 * when it ends.
 */
public class b_2 extends AnimatorListenerAdapter {
    public final f.c.b.c.o.c_2 a;
    public final Drawable b;

    public b_2(FabTransformationBehavior behavior, f.c.b.c.o.c_2 revealView, Drawable overlayDrawable) {
        this.a = revealView;
        this.b = overlayDrawable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        a.setCircularRevealOverlayDrawable(null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        a.setCircularRevealOverlayDrawable(b);
    }
}
