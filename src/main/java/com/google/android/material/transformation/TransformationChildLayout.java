/*
 * A circular-reveal frame layout under its own name, adding no behaviour of its own.
 */
package com.google.android.material.transformation;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;

public class TransformationChildLayout extends CircularRevealFrameLayout {
}
