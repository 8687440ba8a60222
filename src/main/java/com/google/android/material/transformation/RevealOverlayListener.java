/*
 * Shows an overlay drawable on a circular-reveal widget only while an animation runs: set on
 * start, cleared to null on end.
 */
package com.google.android.material.transformation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class RevealOverlayListener extends AnimatorListenerAdapter {
    /**
     * a is the reveal widget and b the overlay drawable, both taken from the constructor; the
     * behavior argument is not kept.
     */
    public final CircularRevealWidget a;
    public final Drawable b;

    public RevealOverlayListener(FabTransformationBehavior behavior, CircularRevealWidget revealView, Drawable overlayDrawable) {
        this.a = revealView;
        this.b = overlayDrawable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls the end callback after a cancel, so the overlay does not outlast a
        // cancelled animation.
        a.setCircularRevealOverlayDrawable(null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        a.setCircularRevealOverlayDrawable(b);
    }
}
