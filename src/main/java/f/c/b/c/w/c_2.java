package f.c.b.c.w;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.FabTransformationBehavior;

public class c_2 extends AnimatorListenerAdapter {
    public final f.c.b.c.o.c_2 a;

    public c_2(FabTransformationBehavior behavior, f.c.b.c.o.c_2 revealView) {
        this.a = revealView;
    }

    /**
     * When the animation ends, field c is set to the largest float and the info is handed back to
     * the view.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        f.c.b.c.o.c_2.e_2 revealInfo = a.getRevealInfo();
        revealInfo.c = Float.MAX_VALUE;
        a.setRevealInfo(revealInfo);
    }
}
