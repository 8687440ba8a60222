/*
 * Shows a short toast for any media player error, whatever the what and extra codes. Returning
 * true marks the error as handled, so the player does not go on to call its completion listener.
 */
package app.ui.video;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.video.acts.vidconvert.Act_Video_Convert;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final Act_Video_Convert activity;

    public VideoErrorListener(Act_Video_Convert activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(activity.getApplicationContext(), "Video Player Not Supproting",
                Toast.LENGTH_SHORT)
                .show();
        return true;
    }
}
