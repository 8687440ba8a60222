/*
 * Progress listener for loading a SoundFile in Act_Song. It updates the dialog at most once per
 * 100 ms and returns keepLoading, so cancelling stops the load.
 */
package app.ui.audio;

import com.video.acts.vidjoin.Animation.Act_Song;

import app.joiner.grid.SoundFile;

public class ProgressUpdater implements SoundFile.ProgressListener {
    public final Act_Song activity;

    public ProgressUpdater(Act_Song activity) {
        this.activity = activity;
    }

    @Override
    public boolean reportProgress(double fractionComplete) {
        long now = System.currentTimeMillis();
        // A report 60 ms after the last update only returns the flag; one after 150 ms with max
        // 100 and fraction 0.37 sets 37.
        if (now - activity.lastProgressTime > 100) {
            activity.progressDialog.setProgress(
                    (int) (activity.progressDialog.getMax() * fractionComplete));
            activity.lastProgressTime = now;
        }
        return activity.keepLoading;
    }
}
