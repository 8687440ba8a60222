package app.ui.audio;

import com.video.acts.vidjoin.Animation.Act_Share;

import f.c.b.b.a.s;

public class ShareCallback extends s.a_2 {
    public final Act_Share activity;

    public ShareCallback(Act_Share activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }
}
