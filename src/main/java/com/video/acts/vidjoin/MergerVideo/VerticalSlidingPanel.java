package com.video.acts.vidjoin.MergerVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import video.joiner.adapters.PanelAnimationListener;

/**
 * Holds exactly two children: the main content, and a panel that slides up over it. Collapsed,
 * only the panel's header (its drag view) and a short strip below it show at the bottom; expanded,
 * the panel fills the whole view. Tapping the header toggles between the two.
 */
public class VerticalSlidingPanel extends ViewGroup {
    public enum PanelState { EXPANDED, COLLAPSED }

    public interface PanelSlideListener {
        void onPanelExpanded(View panel);

        void onPanelCollapsed(View panel);
    }

    public static final int SLIDE_DURATION = 300;

    public PanelState slideState = PanelState.COLLAPSED;
    public Animation runningAnimation;
    public PanelSlideListener panelSlideListener;
    public View dragView;
    public ExpandIconView expandIcon;
    public boolean dragViewTouchEvents;
    /** How much of the panel shows while collapsed: the header's height plus a short strip. */
    public int collapsedHeight;

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    public void setDragView(View view) {
        dragView = view;
        dragView.setOnClickListener(v -> togglePanel());
    }

    /** With false, the header's children get no touches of their own: a tap anywhere on it toggles. */
    public void setEnableDragViewTouchEvents(boolean enabled) {
        dragViewTouchEvents = enabled;
    }

    public void togglePanel() {
        if (slideState == PanelState.EXPANDED) {
            collapsePanel(SLIDE_DURATION);
        } else {
            expandPanel(SLIDE_DURATION);
        }
    }

    /** Slides the panel down in the given number of ms; false if it already was collapsed. */
    public boolean collapsePanel(int durationMs) {
        return slideTo(PanelState.COLLAPSED, durationMs);
    }

    /** Slides the panel up in the given number of ms; false if it already was expanded. */
    public boolean expandPanel(int durationMs) {
        return slideTo(PanelState.EXPANDED, durationMs);
    }

    public boolean slideTo(PanelState state, int durationMs) {
        if (slideState == state || getChildCount() < 2) {
            return false;
        }
        View panel = getChildAt(1);
        int oldTop = panel.getTop();
        slideState = state;
        int newTop = panelTop(getHeight());
        requestLayout();
        if (expandIcon != null) {
            expandIcon.setExpanded(state == PanelState.EXPANDED);
        }
        // The panel moves to its new place at the next layout; the animation starts it from the old one.
        runningAnimation = new TranslateAnimation(0, 0, oldTop - newTop, 0);
        runningAnimation.setDuration(durationMs);
        runningAnimation.setAnimationListener(new PanelAnimationListener(this, panel));
        panel.startAnimation(runningAnimation);
        if (panelSlideListener != null) {
            if (state == PanelState.EXPANDED) {
                panelSlideListener.onPanelExpanded(panel);
            } else {
                panelSlideListener.onPanelCollapsed(panel);
            }
        }
        return true;
    }

    public int panelTop(int height) {
        return slideState == PanelState.EXPANDED ? 0 : height - collapsedHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (getChildCount() < 2) {
            return;
        }
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        getChildAt(1).measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        int header = dragView != null ? dragView.getMeasuredHeight() : 0;
        int strip = (int) (72 * getResources().getDisplayMetrics().density);
        collapsedHeight = Math.min(height, header + strip);
        getChildAt(0).measure(exactWidth, MeasureSpec.makeMeasureSpec(height - collapsedHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() < 2) {
            return;
        }
        int width = r - l, height = b - t;
        View main = getChildAt(0), panel = getChildAt(1);
        main.layout(0, 0, width, main.getMeasuredHeight());
        int top = panelTop(height);
        panel.layout(0, top, width, top + panel.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !dragViewTouchEvents && isOverDragView(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isOverDragView(ev)) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            togglePanel();
        }
        return true;
    }

    public boolean isOverDragView(MotionEvent ev) {
        if (dragView == null) {
            return false;
        }
        int[] panel = new int[2], drag = new int[2];
        getLocationInWindow(panel);
        dragView.getLocationInWindow(drag);
        float x = panel[0] + ev.getX(), y = panel[1] + ev.getY();
        return x >= drag[0] && x < drag[0] + dragView.getWidth() && y >= drag[1] && y < drag[1] + dragView.getHeight();
    }
}
