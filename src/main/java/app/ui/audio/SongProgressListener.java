/*
 * Listener for the mobile ads SDK finishing initialization for Act_Change_Song; the reported
 * status is ignored and nothing changes.
 */
package app.ui.audio;

import com.video.acts.vidjoin.Animation.Act_Change_Song;

public class SongProgressListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    public final Act_Change_Song song;

    public SongProgressListener(Act_Change_Song song) {
        this.song = song;
    }

    @Override
    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {

    }
}
