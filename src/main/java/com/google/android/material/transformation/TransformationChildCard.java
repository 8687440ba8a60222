/*
 * A circular-reveal card view under its own name, adding no behaviour of its own.
 */
package com.google.android.material.transformation;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;

public class TransformationChildCard extends CircularRevealCardView {
}
