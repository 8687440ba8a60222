/*
 * A Runnable that sets a fixed string on a fixed TextView when run. Because Android views must be
 * changed on the main thread, it is meant to be executed there.
 */
package app.sidebyside.ui;

import android.widget.TextView;

import com.video.acts.vidsideside.Act_Side_Side;

public class SideTextUpdater implements java.lang.Runnable {
    public final Act_Side_Side activity;
    public final TextView textView;
    public final String text;

    public SideTextUpdater(Act_Side_Side activity, TextView textView, String text) {
        this.activity = activity;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void run() {
        textView.setText(text);
    }
}
