package f.c.b.c.w;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

/**
 * Redraws the view on every animation frame so that what is drawn follows the running animator.
 */
public class a_2 implements ValueAnimator.AnimatorUpdateListener {
    public final View a;

    public a_2(FabTransformationBehavior behavior, View view) {
        this.a = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.a.invalidate();
    }
}
