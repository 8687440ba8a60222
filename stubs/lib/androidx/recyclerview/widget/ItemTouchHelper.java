/*
 * Stand-in for AndroidX ItemTouchHelper, drag only (no swipe, no drag shadow): a long press on an
 * item whose movement flags allow dragging selects it; moving the finger over another item asks
 * the callback to move it there; lifting the finger ends the drag.
 */
package androidx.recyclerview.widget;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ItemTouchHelper {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;
    static final int DIRECTION_FLAG_COUNT = 8;

    private final Callback callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder pressed;
    private RecyclerView.ViewHolder selected;
    private float downX;
    private float downY;
    private int startLeft;
    private int startTop;
    private final Runnable longPress = this::startDrag;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView view) {
        if (recyclerView != null) {
            recyclerView.touchHelper = null;
        }
        recyclerView = view;
        if (view != null) {
            view.touchHelper = this;
        }
    }

    /** Called by the RecyclerView with each touch event; true while a drag owns the gesture. */
    boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recyclerView.removeCallbacks(longPress);
                downX = event.getRawX();
                downY = event.getRawY();
                pressed = recyclerView.findHolderAt(downX, downY);
                if (pressed != null) {
                    recyclerView.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (selected == null) {
                    int slop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
                    if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        recyclerView.removeCallbacks(longPress);
                    }
                    return false;
                }
                // The drop target is whichever item lies under the finger, without the real
                // helper's move threshold and canDropOver check.
                RecyclerView.ViewHolder target = recyclerView.findHolderAt(event.getRawX(), event.getRawY());
                if (target != null && target != selected) {
                    int fromPos = selected.getAdapterPosition();
                    int toPos = target.getAdapterPosition();
                    if (callback.onMove(recyclerView, selected, target)) {
                        // The dragged view never follows the finger here, while the real helper
                        // translates it. Only the callback's own moves change the list.
                        callback.onMoved(recyclerView, selected, fromPos, target, toPos,
                                startLeft + (int) dx, startTop + (int) dy);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recyclerView.removeCallbacks(longPress);
                pressed = null;
                if (selected == null) {
                    return false;
                }
                RecyclerView.ViewHolder dropped = selected;
                selected = null;
                callback.clearView(recyclerView, dropped);
                callback.onSelectedChanged(null, ACTION_STATE_IDLE);
                return true;
            default:
                return selected != null;
        }
    }

    private void startDrag() {
        if (pressed == null || selected != null) {
            return;
        }
        int flags = callback.getMovementFlags(recyclerView, pressed);
        if ((flags >> (ACTION_STATE_DRAG * DIRECTION_FLAG_COUNT) & 0xff) == 0) {
            return;
        }
        selected = pressed;
        int[] item = new int[2];
        int[] list = new int[2];
        selected.itemView.getLocationOnScreen(item);
        recyclerView.getLocationOnScreen(list);
        startLeft = item[0] - list[0];
        startTop = item[1] - list[1];
        if (recyclerView.getParent() != null) {
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        callback.onSelectedChanged(selected, ACTION_STATE_DRAG);
    }

    public abstract static class Callback {
        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * DIRECTION_FLAG_COUNT);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags)
                    | makeFlag(ACTION_STATE_SWIPE, swipeFlags)
                    | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target);

        /**
         * Never called by this helper, since swiping is not handled.
         */
        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
                RecyclerView.ViewHolder target, int toPos, int x, int y) {
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        }
    }
}
