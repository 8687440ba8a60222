/*
 * Stand-in for AndroidX LinearLayoutManager: one item per row of a vertical list. Only the
 * vertical, top-to-bottom form exists here; the orientation and reverse arguments are not used.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
