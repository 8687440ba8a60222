/*
 * Loads the activity's audio file on a background thread, then hands results to the UI thread
 * through the activity's handler. SoundFile.create reports progress through the supplied listener.
 * A null result becomes an unsupported-extension error, any exception becomes a read error, and
 * success posts SoundLoadedRunnable to reset the waveform state and optionally start playback. The
 * progress dialog is dismissed on every path before anything is posted.
 */
package app.ui.audio;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import app.joiner.grid.SoundFile;

import com.video.acts.vidjoin.Animation.Act_Song;

import java.util.Locale;

public class SoundLoader extends Thread {
    public final Act_Song song;
    public final SoundFile.ProgressListener loadListener;

    @Override
    public void run() {
        try {
            final Act_Song activity = this.song;
            activity.soundFile = SoundFile.create(activity.file.getAbsolutePath(), this.loadListener);
            if (this.song.soundFile == null) {
                this.song.progressDialog.dismiss();
                // Splits the lowercased file name on dots to get the extension: "song.MP3" gives
                // [song, mp3] and the message ends in mp3, while "song" gives one part and the
                // no-extension message.
                String[] components = this.song.file.getName().toLowerCase(Locale.ENGLISH).split("\\.");
                String err;
                if (components.length < 2) {
                    err = this.song.getResources().getString(R.string.no_extension_error);
                } else {
                    err = this.song.getResources().getString(R.string.bad_extension_error) + " " + components[components.length - 1];
                }

                final String message = err;
                this.song.handler.post(new Runnable() {
                    public void run() {
                        Act_Song.handleFatalError(activity, "UnsupportedExtension", message, new Exception());
                    }
                });
                return;
            }

            this.song.progressDialog.dismiss();
            // When keepLoading is false, the activity is finished instead of showing the loaded
            // sound.
            if (this.song.keepLoading) {
                this.song.handler.post(new SoundLoadedRunnable());
            } else {
                this.song.finish();
            }
        } catch (final Exception exception) {
            this.song.progressDialog.dismiss();
            exception.printStackTrace();
            this.song.handler.post(new Runnable() {
                @Override
                public void run() {
                    Act_Song.handleFatalError(song, "ReadError", song.getResources().getText(R.string.read_error), exception);
                }
            });
        }
    }

    public SoundLoader(Act_Song activity, SoundFile.ProgressListener listener) {
        this.song = activity;
        this.loadListener = listener;
    }

    /**
     * Runs on the handler's thread to bind the loaded SoundFile to the waveform and reset the
     * scroll, drag and fling state before the first display update.
     */
    public class SoundLoadedRunnable implements Runnable {

        public void run() {
            Act_Song activity = song;
            activity.waveformView.setSoundFile(activity.soundFile);
            song.waveformView.applyDensity(song.density);
            song.maxPos = song.waveformView.maxPos();
            song.lastDisplayedStartPos = -1;
            song.lastDisplayedEndPos = -1;
            song.dragging = false;
            song.offset = 0;
            song.offsetGoal = 0;
            song.flingVelocity = 0;
            song.startPos = song.waveformView.secondsToPixels(0.0D);
            song.endPos = song.waveformView.secondsToPixels(song.maxPos);
            // endPos is clamped so it never exceeds the waveform's maxPos.
            if (song.endPos > song.maxPos) {
                song.endPos = song.maxPos;
            }

           song.updateDisplay();
            if (song.playOnLoad) {
                song.startPlayback(song.startPos);
            }
        }

    }
}
