/*
 * Stand-in for AndroidX RecyclerView, without view recycling or item animations: a vertically
 * scrolling list that holds one bound ViewHolder per adapter item, laid out in rows of the layout
 * manager's column count, each item inset by the item decorations' offsets. Every adapter
 * notification rebinds all items (a moved, inserted or removed item moves its holder first, so a
 * holder keeps following its item). An attached ItemTouchHelper gets the touch events first.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Unlike AndroidX, where RecyclerView extends ViewGroup and lays out only the children in view,
 * this stub is a ScrollView that creates and binds a view for every adapter item.
 */
public class RecyclerView extends ScrollView {
    public static final int NO_POSITION = -1;

    private final LinearLayout rows;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();
    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    ItemTouchHelper touchHelper;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                holders.add(Math.min(positionStart, holders.size()), null);
            }
            refresh();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = 0; i < itemCount && positionStart < holders.size(); i++) {
                holders.remove(positionStart);
            }
            refresh();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (fromPosition < holders.size() && toPosition < holders.size()) {
                holders.add(toPosition, holders.remove(fromPosition));
            }
            refresh();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        refresh();
    }

    /** Changes show at once here: the animator is not used. */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        refresh();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        refresh();
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder != null && holder.itemView == child) {
                return holder.position;
            }
        }
        return NO_POSITION;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    /** The holder whose item view is under the given on-screen point, or null. */
    ViewHolder findHolderAt(float screenX, float screenY) {
        int[] at = new int[2];
        for (ViewHolder holder : holders) {
            View view = holder.itemView;
            view.getLocationOnScreen(at);
            if (view.isShown() && screenX >= at[0] && screenX < at[0] + view.getWidth()
                    && screenY >= at[1] && screenY < at[1] + view.getHeight()) {
                return holder;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return (touchHelper != null && touchHelper.onTouch(event)) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (touchHelper != null && touchHelper.onTouch(event)) || super.onTouchEvent(event);
    }

    @SuppressWarnings("unchecked")
    private void refresh() {
        rows.removeAllViews();
        int count = adapter == null || layoutManager == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
        }
        int columns = layoutManager == null ? 1 : layoutManager.columns();
        Adapter<ViewHolder> items = (Adapter<ViewHolder>) adapter;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            int type = items.getItemViewType(i);
            ViewHolder holder = i < holders.size() ? holders.get(i) : null;
            if (holder == null || holder.viewType != type) {
                holder = items.onCreateViewHolder(this, type);
                holder.viewType = type;
                if (i < holders.size()) {
                    holders.set(i, holder);
                } else {
                    holders.add(holder);
                }
            }
            holder.position = i;
            items.onBindViewHolder(holder, i);

            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(columns);
                rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            Rect insets = new Rect();
            Rect offsets = new Rect();
            for (ItemDecoration decoration : decorations) {
                offsets.setEmpty();
                decoration.getItemOffsets(offsets, holder.itemView, this, state);
                insets.set(insets.left + offsets.left, insets.top + offsets.top,
                        insets.right + offsets.right, insets.bottom + offsets.bottom);
            }
            FrameLayout cell = new FrameLayout(getContext());
            cell.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            if (holder.itemView.getParent() != null) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            cell.addView(holder.itemView);
            row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // An observer already in the list is added again and is then told of each change
            // twice, whereas AndroidX throws IllegalStateException for an observer that is already
            // registered.
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            // AndroidX throws IllegalStateException when the observer was never registered; here
            // that call does nothing.
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            notifyAll(AdapterDataObserver::onChanged);
        }

        public final void notifyItemChanged(int position) {
            notifyAll(o -> o.onItemRangeChanged(position, 1));
        }

        public final void notifyItemInserted(int position) {
            notifyAll(o -> o.onItemRangeInserted(position, 1));
        }

        public final void notifyItemRemoved(int position) {
            notifyAll(o -> o.onItemRangeRemoved(position, 1));
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            notifyAll(o -> o.onItemRangeMoved(fromPosition, toPosition, 1));
        }

        private void notifyAll(Consumer<AdapterDataObserver> call) {
            for (int i = observers.size() - 1; i >= 0; i--) {
                call.accept(observers.get(i));
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * In AndroidX this can give NO_POSITION, or differ from getLayoutPosition, while adapter
         * updates are pending; here both return the position last bound.
         */
        public final int getAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        /** How many items sit side by side in one row. */
        int columns() {
            return 1;
        }
    }

    /**
     * AndroidX's State carries layout facts such as getItemCount, but this one is empty, so
     * decorations learn nothing from it.
     */
    public static class State {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public abstract static class ItemAnimator {
    }
}
