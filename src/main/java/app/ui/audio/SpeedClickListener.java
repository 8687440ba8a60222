/*
 * Applies one fixed speed from the speed list. It copies the speed into the activity and its
 * config, closes the adapter's dialog, then refreshes the preview.
 */
package app.ui.audio;

import android.view.View;

import com.video.acts.vidjoin.Animation.Act_Change_Song;

public class SpeedClickListener implements View.OnClickListener {
    public final Act_Change_Song.SpeedAdapter outer;
    public final float speed;

    public SpeedClickListener(Act_Change_Song.SpeedAdapter outer, float speed) {
        this.outer = outer;
        this.speed = speed;
    }

    @Override
    public void onClick(View v) {
        outer.song.speed = speed;
        // config.speed is the value JoinProgressListener multiplies by the video count to get
        // totalTime.
        outer.song.config.speed = outer.song.speed;
        outer.dialog.dismiss();
        outer.song.preview.refresh();
    }
}
