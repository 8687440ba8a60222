/*
 * Sets a fixed string on a TextView when run, so Act_Video_Convert can post text changes onto the
 * UI thread; the text is fixed at construction.
 */
package app.ui.video;

import android.widget.TextView;

import com.video.acts.vidconvert.Act_Video_Convert;

public class SetTextRunnable implements Runnable {
    public final Act_Video_Convert activity;
    public final TextView textView;
    public final String text;

    public SetTextRunnable(Act_Video_Convert activity, TextView textView, String text) {
        this.activity = activity;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void run() {
        textView.setText(text);
    }
}
