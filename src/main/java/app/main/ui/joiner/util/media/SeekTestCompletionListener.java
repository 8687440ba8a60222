package app.main.ui.joiner.util.media;

import android.media.MediaPlayer;

/**
 * Notes when the seek test's playback has completed.
 */
public class SeekTestCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        SeekTest.completionTime = System.currentTimeMillis();
    }
}
