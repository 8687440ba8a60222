package app.ui.video;

import com.video.acts.vidconvert.Act_Video_Convert;

import f.c.b.b.a.s;

public class VideoCallback extends s.a_2 {
    public final Act_Video_Convert videoActivity;

    public VideoCallback(Act_Video_Convert videoActivity) {
        this.videoActivity = videoActivity;
    }

    /**
     * Does nothing. The held activity is not used in this class.
     */
    @Override
    public void a() {
    }
}
