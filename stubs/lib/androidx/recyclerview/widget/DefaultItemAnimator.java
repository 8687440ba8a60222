/*
 * Stand-in for AndroidX DefaultItemAnimator. This list shows changes at once, without animating.
 */
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
