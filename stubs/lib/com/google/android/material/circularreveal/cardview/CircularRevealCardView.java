/*
 * Stand-in for Material's CircularRevealCardView. Nothing calls any member of it; it is here only
 * as the superclass of TransformationChildCard.
 */
package com.google.android.material.circularreveal.cardview;

public class CircularRevealCardView {
}
