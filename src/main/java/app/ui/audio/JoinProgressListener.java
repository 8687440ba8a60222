/*
 * Drives a two-stage job for Act_Change_Song. As the first stage's callback it shows 0–25%
 * progress. On success it announces the media file to the scanner and builds an FFmpeg command
 * that lays the given audio over the video. It then runs that command as a second stage. When that
 * run succeeds it rescans files and opens the share screen with the output path. A failure in
 * either stage finishes the activity.
 */
package app.ui.audio;

import android.content.Intent;
import android.net.Uri;

import com.video.acts.GlobalClass;
import com.video.acts.vidjoin.Animation.Act_Change_Song;
import com.video.acts.vidjoin.Animation.Act_Share;

import java.io.File;

import video.joiner.adapters.JoinerFileUtils;
import app.joiner.grid.ActivityStarter;
import callback.ProgressCallback;
import ffmpeg.FfmpegRunner;

public class JoinProgressListener implements ProgressCallback {
    public final Act_Change_Song activity;
    public final String audioPath;

    public JoinProgressListener(Act_Change_Song activity, String audioPath) {
        this.activity = activity;
        this.audioPath = audioPath;
    }

    @Override
    public void onSuccess() {
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(activity.mediaFile)));
        // Speed times the number of selected videos, minus one: speed 2.0 with 3 videos gives 5.0.
        activity.totalTime = ((activity.config.speed * ((float) GlobalClass.selectedVideos.size())) - 1.0f);
        // Type 5 takes currentFolder as videoPath and type 10 as joinedVideoPath. Any other type
        // leaves command as it was already set. The command copies input 0's video and input 1's
        // audio without re-encoding, stops at the shorter input (-shortest) and overwrites the
        // output (-y).
        if (GlobalClass.selectedType == 5) {
            activity.videoPath = GlobalClass.currentFolder;
            activity.command = "-y -i " + activity.videoPath + " -i " + audioPath +
                    " -c:v copy -map 0:v:0 -map 1:a:0 -c:a copy -shortest -strict -1 " +
                    activity.outputPath;
        } else if (GlobalClass.selectedType == 10) {
            activity.joinedVideoPath = GlobalClass.currentFolder;
            activity.command = "-y -i " + activity.joinedVideoPath + " -i " + audioPath +
                    " -c:v copy -map 0:v:0 -map 1:a:0 -c:a copy -shortest -strict -1 " +
                    activity.outputPath;
        }
        FfmpegRunner.execute(activity.command, activity.duration, new ProgressCallback() {
            // The second stage fills the remaining 75% of the shown progress.
            @Override
            public void onProgress(float progress) {
                // Progress 0.5 gives 50, then 37.5, truncated to 37, plus 25 is 62%; progress 1.0
                // gives 100%.
                int percent = (int) ((int) (progress * 100.0F) * 75.0F / 100.0F) + 25;
                activity.runOnUiThread(new ProgressTextUpdater(activity, activity.progressText, percent + "%"));
            }

            @Override
            public void onSuccess() {
                JoinerFileUtils.rescanTempFiles(activity);
                JoinerFileUtils.rescanMergeFiles(activity);
                new Act_Change_Song.FileScanner(activity.getApplicationContext(), new File(activity.outputPath));
                Intent share = new Intent(activity, Act_Share.class);
                // NEW_TASK and CLEAR_TOP let an existing Act_Share in the task be reused, with
                // activities above it cleared, before this screen finishes.
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                share.putExtra(Intent.EXTRA_TEXT, activity.outputPath);
                ActivityStarter.start(activity.host, share);
                activity.finish();
            }

            @Override
            public void onFailure() {
                activity.finish();
            }
        });
    }

    // The first stage takes up the first 25% of the shown progress.
    @Override
    public void onProgress(float progress) {
        // Progress 0.5 gives 50, then 12.5, truncated to 12%.
        int i = (int) ((int) (progress * 100.0F) * 25.0F / 100.0F);
        activity.runOnUiThread(new ProgressTextUpdater(activity, activity.progressText, "" + i + "%"));
    }

    @Override
    public void onFailure() {
        activity.finish();
    }
}
