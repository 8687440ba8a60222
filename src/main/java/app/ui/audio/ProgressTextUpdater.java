/*
 * Sets a fixed string on a TextView when run; JoinProgressListener hands it to runOnUiThread so
 * progress text changes happen on the UI thread.
 */
package app.ui.audio;

import android.widget.TextView;

import com.video.acts.vidjoin.Animation.Act_Change_Song;

public class ProgressTextUpdater implements Runnable {
    public final Act_Change_Song activity;
    public final TextView textView;
    public final String text;

    public ProgressTextUpdater(Act_Change_Song activity, TextView textView, String text) {
        this.activity = activity;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void run() {
        textView.setText(text);
    }
}
