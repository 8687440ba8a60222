/*
 * Listener for the mobile ads SDK finishing initialization for Act_Song; the reported status is
 * ignored and nothing changes.
 */
package app.ui.audio;

import com.video.acts.vidjoin.Animation.Act_Song;

public class SongProgressListener2 implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    public final Act_Song activity;

    public SongProgressListener2(Act_Song activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {

    }
}
