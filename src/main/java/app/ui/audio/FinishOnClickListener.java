/*
 * Dialog button handler that closes the Act_Song activity when pressed, whatever button id is
 * reported.
 */
package app.ui.audio;

import android.content.DialogInterface;

import com.video.acts.vidjoin.Animation.Act_Song;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final Act_Song activity;

    public FinishOnClickListener(Act_Song activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}
