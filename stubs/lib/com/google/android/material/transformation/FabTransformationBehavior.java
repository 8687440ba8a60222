/*
 * Stand-in for Material's FabTransformationBehavior. The project's code only names the type (as a
 * constructor argument of its animation listeners), so it has no members.
 */
package com.google.android.material.transformation;

public abstract class FabTransformationBehavior {
}
