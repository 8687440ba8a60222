/*
 * Installs the play button's click handler once the video is prepared. Each tap flips the playing
 * flag and the button's visibility. It then pauses the video if the view reports it is playing,
 * and starts it otherwise.
 */
package app.ui.video;

import android.media.MediaPlayer;
import android.view.View;

import com.video.acts.vidconvert.Act_Video_Convert;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final Act_Video_Convert videoActivity;

    public VideoPreparedListener(Act_Video_Convert videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoActivity.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!videoActivity.playing) {
                    videoActivity.playButton.setVisibility(View.GONE);
                    videoActivity.playing = true;
                } else {
                    videoActivity.playButton.setVisibility(View.VISIBLE);
                    videoActivity.playing = false;
                }
                Act_Video_Convert activity = videoActivity;
                // The pause-or-start choice reads the view's own playing state, not the flag
                // flipped just above.
                if (activity.videoView.isPlaying()) {
                    activity.videoView.pause();
                } else {
                    activity.videoView.start();
                    // Same guard as ProgressStarter: message 0 is sent only when none is pending,
                    // and pending is set first so a second tap sends nothing more.
                    if (!activity.progressHandler.pending) {
                        activity.progressHandler.pending = true;
                        activity.progressHandler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }
}
