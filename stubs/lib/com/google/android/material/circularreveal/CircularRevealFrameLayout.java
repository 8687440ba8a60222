/*
 * Stand-in for Material's CircularRevealFrameLayout. Nothing calls any member of it; it is here
 * only as the superclass of TransformationChildLayout.
 */
package com.google.android.material.circularreveal;

public class CircularRevealFrameLayout {
}
