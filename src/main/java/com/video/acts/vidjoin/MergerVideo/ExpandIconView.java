package com.video.acts.vidjoin.MergerVideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

/**
 * An arrow in the sliding panel's header: up while the panel is collapsed, down while it is
 * expanded. It tells the enclosing VerticalSlidingPanel about itself so the panel can flip it.
 */
public class ExpandIconView extends View {
    public boolean expanded;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path arrow = new Path();

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof VerticalSlidingPanel) {
                ((VerticalSlidingPanel) p).expandIcon = this;
                setExpanded(((VerticalSlidingPanel) p).slideState == VerticalSlidingPanel.PanelState.EXPANDED);
                break;
            }
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // The tip sits low for a down arrow and high for an up arrow.
        float tip = expanded ? h * 0.65f : h * 0.35f, ends = expanded ? h * 0.35f : h * 0.65f;
        arrow.reset();
        arrow.moveTo(w * 0.2f, ends);
        arrow.lineTo(w * 0.5f, tip);
        arrow.lineTo(w * 0.8f, ends);
        canvas.drawPath(arrow, paint);
    }
}
