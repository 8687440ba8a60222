/*
 * Clears the activity's keepLoading flag when a dialog is cancelled, so ProgressUpdater returns
 * false on its next report.
 */
package app.ui.audio;

import android.content.DialogInterface;

import com.video.acts.vidjoin.Animation.Act_Song;

public class CancelListener implements DialogInterface.OnCancelListener {
    public final Act_Song activity;

    public CancelListener(Act_Song activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.keepLoading = false;
    }
}
