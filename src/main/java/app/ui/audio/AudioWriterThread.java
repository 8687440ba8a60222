/*
 * Writes a clip of the activity's loaded sound file to disk on a background thread, then opens the
 * written file again through SoundFile.create. On success it dismisses the activity's progress
 * dialog and posts the after-save step to the activity's handler. On any exception it dismisses
 * the dialog and posts an error instead. The error text depends on the exception message.
 */
package app.ui.audio;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.video.acts.vidjoin.Animation.Act_Song;

import java.io.File;

import app.joiner.grid.SoundFile;

public class AudioWriterThread extends Thread {
    public final Act_Song activity;
    public final String path;
    public final int startTime;
    public final int endTime;
    public final int bitrate;
    public final CharSequence message;

    public AudioWriterThread(Act_Song activity, String path, int startTime, int endTime, int bitrate, CharSequence message) {
        this.activity = activity;
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
        this.bitrate = bitrate;
        this.message = message;
    }

    @Override
    public void run() {
        File outFile = new File(path);
        try {
            // The third argument is a length, not an end point: with startTime 100 and endTime 350
            // it is 250.
            activity.soundFile.writeFile(outFile, startTime, endTime - startTime);
            // The listener given here never asks to stop, and the returned object is not kept.
            SoundFile.create(path, new ContinueProgressCallback());
            activity.progressDialog.dismiss();
            // Act_Song.afterSaving runs through the activity's handler, not on this worker thread.
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    Act_Song.afterSaving(activity, message, path, outFile, bitrate);
                }
            });
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            CharSequence errorText;
            final Exception finalException;
            // Only this exact message selects the no-space text, and then no exception is handed
            // to showError.
            if ("No space left on device".equals(e.getMessage())) {
                errorText = activity.getResources().getText(R.string.no_space_error);
                finalException = null;
            } else {
                errorText = activity.getResources().getText(R.string.write_error);
                finalException = e;
            }
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    Act_Song.showError(activity, "WriteError", errorText, finalException);
                }
            });
        }
    }

    /**
     * Returning true means the load is never stopped early; ProgressUpdater returns keepLoading in
     * the same place.
     */
    public class ContinueProgressCallback implements SoundFile.ProgressListener {
        @Override
        public boolean reportProgress(double fractionComplete) {
            return true;
        }
    }
}
