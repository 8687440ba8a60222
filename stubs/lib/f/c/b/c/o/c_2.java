/*
 * Stand-in for Material's CircularRevealWidget (minified names kept): a view that can be revealed
 * in a circle. e_2 is its RevealInfo; c is the reveal radius.
 */
package f.c.b.c.o;

import android.graphics.drawable.Drawable;

public interface c_2 {
    void setCircularRevealOverlayDrawable(Drawable drawable);

    e_2 getRevealInfo();

    void setRevealInfo(e_2 revealInfo);

    class e_2 {
        public float c;
    }
}
