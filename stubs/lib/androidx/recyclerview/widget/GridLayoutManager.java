/*
 * Stand-in for AndroidX GridLayoutManager: spanCount equal-width items per row.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    int columns() {
        return spanCount;
    }
}
