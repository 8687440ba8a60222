/*
 * At the end of playback, pauses the video view, clears the playing flag and shows the play button
 * with its play icon. The next tap on the button then takes the not-playing branch in
 * VideoPreparedListener.
 */
package app.ui.video;

import android.media.MediaPlayer;
import android.view.View;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.video.acts.vidconvert.Act_Video_Convert;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Act_Video_Convert activity;

    public VideoCompletionListener(Act_Video_Convert activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.videoView.pause();
        activity.playing = false;
        activity.playButton.setBackgroundResource(R.drawable.play);
        activity.playButton.setVisibility(View.VISIBLE);
    }
}
