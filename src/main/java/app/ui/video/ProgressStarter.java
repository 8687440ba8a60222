/*
 * Starts Act_Video_Convert's playback handler with message 0 only when it is not already pending.
 * Setting pending before sending means repeated runs queue no duplicate messages.
 * VideoPreparedListener makes the same check inline.
 */
package app.ui.video;

import com.video.acts.vidconvert.Act_Video_Convert;

public class ProgressStarter implements Runnable {
    public final Act_Video_Convert.PlaybackHandler progressThread;
    public final Act_Video_Convert activity;

    @Override
    public void run() {
        if (!this.progressThread.pending) {
            this.progressThread.pending = true;
            this.progressThread.sendEmptyMessage(0);
        }
    }

    public ProgressStarter(Act_Video_Convert.PlaybackHandler progressThread, Act_Video_Convert activity) {
        this.progressThread = progressThread;
        this.activity = activity;
    }
}
