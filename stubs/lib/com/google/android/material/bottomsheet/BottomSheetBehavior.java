/*
 * Stand-in for Material's BottomSheetBehavior, without the sliding animation: setting a state
 * shows the sheet view at once (expanded: its own height; collapsed: the peek height when one is
 * set; hidden: gone) and tells the callbacks.
 */
package com.google.android.material.bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Unlike Material, where this extends CoordinatorLayout.Behavior and is attached through the
 * view's CoordinatorLayout layout params, this is a plain class tied to its view by the map below.
 */
public class BottomSheetBehavior<V extends View> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private static final Map<View, BottomSheetBehavior<?>> BEHAVIORS = new WeakHashMap<>();

    private final V view;
    private final int fullHeight;
    private final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();
    private int state = STATE_COLLAPSED;
    private int peekHeight;
    private boolean hideable;

    private BottomSheetBehavior(V view) {
        this.view = view;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        this.fullHeight = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        BottomSheetBehavior<?> behavior = BEHAVIORS.get(view);
        if (behavior == null) {
            behavior = new BottomSheetBehavior<>(view);
            BEHAVIORS.put(view, behavior);
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        if (newState == STATE_DRAGGING || newState == STATE_SETTLING) {
            throw new IllegalArgumentException("STATE_DRAGGING and STATE_SETTLING are not set from outside");
        }
        if (newState == STATE_HIDDEN && !hideable) {
            return;
        }
        if (newState == state) {
            return;
        }
        state = newState;
        apply();
        float offset = newState == STATE_EXPANDED ? 1f : newState == STATE_COLLAPSED ? 0f : -1f;
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onSlide(view, offset);
            callback.onStateChanged(view, newState);
        }
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        apply();
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
        if (!hideable && state == STATE_HIDDEN) {
            setState(STATE_COLLAPSED);
        }
    }

    /** Replaces every callback with this one (null removes them all). */
    public void setBottomSheetCallback(BottomSheetCallback callback) {
        callbacks.clear();
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    private void apply() {
        view.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && state != STATE_HIDDEN) {
            params.height = state == STATE_COLLAPSED && peekHeight > 0 ? peekHeight : fullHeight;
            view.setLayoutParams(params);
        }
    }

    public static class BottomSheetCallback {
        public void onStateChanged(View bottomSheet, int newState) {
        }

        public void onSlide(View bottomSheet, float slideOffset) {
        }
    }
}
