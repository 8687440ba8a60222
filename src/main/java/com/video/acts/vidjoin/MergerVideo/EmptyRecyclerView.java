/*
 * Keeps a RecyclerView and a separate empty view in step, so that exactly one of the two is
 * visible. Any insertion, removal or full change reported by the adapter reruns updateEmptyView.
 * setAdapter and setEmptyView also rerun it, so they may be called in either order.
 */
package com.video.acts.vidjoin.MergerVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its empty view instead of itself while the adapter has no items.
 */
public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;

    public final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();
    }

    public void updateEmptyView() {
        if (emptyView == null || getAdapter() == null) {
            return;
        }
        // With zero items the empty view becomes VISIBLE and the list GONE; with one or more items
        // it is the reverse.
        boolean empty = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
