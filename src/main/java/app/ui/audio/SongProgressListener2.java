package app.ui.audio;

import com.video.acts.vidjoin.Animation.Act_Song;

public class SongProgressListener2 implements f.c.b.b.a.y.c_2 {
    public final Act_Song activity;

    public SongProgressListener2(Act_Song activity) {
        this.activity = activity;
    }

    @Override
    public void a(f.c.b.b.a.y.b_2 status) {

    }
}
