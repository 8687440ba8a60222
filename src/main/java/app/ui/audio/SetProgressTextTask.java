/*
 * Runnable that sets a fixed string on a TextView when run; SwapVideoProgressListener posts it
 * through runOnUiThread so the text change happens on the UI thread.
 */
package app.ui.audio;

import android.widget.TextView;

import com.video.acts.vidjoin.Animation.Act_Swap_Video;

public class SetProgressTextTask implements Runnable {

    public final Act_Swap_Video activity;
    public final TextView textView;
    public final String text;

    public SetProgressTextTask(Act_Swap_Video activity, TextView textView, String text) {
        this.activity = activity;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void run() {
        textView.setText(text);
    }
}
