package app.ui.audio;

import com.video.acts.vidjoin.Animation.Act_Change_Song;

import f.c.b.b.a.s;

public class ChangeSongCallback extends s.a_2 {
    public final Act_Change_Song activity;

    public ChangeSongCallback(Act_Change_Song activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }
}
