package app.ui.audio;

import com.video.acts.vidjoin.Animation.Act_Change_Song;

public class SongProgressListener implements f.c.b.b.a.y.c_2 {
    public final Act_Change_Song song;

    public SongProgressListener(Act_Change_Song song) {
        this.song = song;
    }

    /**
     * The status is ignored; the callback has no effect.
     */
    @Override
    public void a(f.c.b.b.a.y.b_2 status) {

    }
}
