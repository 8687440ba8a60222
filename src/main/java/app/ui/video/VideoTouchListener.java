/*
 * A touch on the video while it plays pauses it, clears the playing flag and shows the play
 * button. Every touch is consumed by returning true, even when nothing is playing.
 */
package app.ui.video;

import android.view.MotionEvent;
import android.view.View;

import com.video.acts.vidconvert.Act_Video_Convert;

public class VideoTouchListener implements View.OnTouchListener {
    public final Act_Video_Convert videoActivity;

    public VideoTouchListener(Act_Video_Convert videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!this.videoActivity.playing) {
            return true;
        }
        this.videoActivity.videoView.pause();
        this.videoActivity.playing = false;
        this.videoActivity.playButton.setVisibility(View.VISIBLE);
        return true;
    }
}
