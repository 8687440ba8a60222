/*
 * Decides whether the media player can start accurately at a byte offset and caches that answer in
 * the activity's preferences for seven days. It then creates and prepares a MediaPlayer for the
 * activity's source file. The test compares SeekTest.startTime with SeekTest.completionTime. Those
 * are static fields set outside this method by the completion listener path, so they are reset
 * before each run. The answer goes to activity.canSeekAccurately before the player is built.
 */
package app.ui.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.video.acts.vidjoin.Animation.Act_Song;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Random;

import app.main.ui.joiner.util.media.SeekTest;
import app.main.ui.joiner.util.media.SeekTestCompletionListener;

public class SeekTestThread extends Thread {
    public final Act_Song activity;

    public SeekTestThread(Act_Song activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Act_Song activity = this.activity;
        boolean canSeek = false;
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        // With no stored date the default 0 makes the age check pass, so the first run always
        // tests.
        boolean seekTestResult = prefs.getBoolean("seek_test_result", false);
        long seekTestDate = prefs.getLong("seek_test_date", 0);

        // Only need to do seek test if we haven't done one in last 7 days.
        long today = new Date().getTime();
        // 604800000 ms is 7 × 24 × 3600 × 1000. Every break out of this labelled block skips the
        // assignment to canSeek, leaving it false even when a result was stored.
        seekTest:
        if (today - seekTestDate >= 604800000L) {
            // A silent MP3 is written and a part of it played; the test passes
            // if playback completes shortly after it has begun.
            final String FILENAME = "/sdcard/silence" +
                                    new Random().nextLong() + ".mp3";
            File testFile = new File(FILENAME);
            boolean fileMissing = true;
            try {
                // Opening for reading succeeds only if the file already exists; then fileMissing
                // stays false, no test runs and canSeek stays false.
                new RandomAccessFile(testFile, "r");
                fileMissing = false;
            } catch (Exception e) {
            }
            if (fileMissing) {
                try {
                    testFile.createNewFile();
                    try {
                        FileOutputStream fos = new FileOutputStream(testFile);
                        byte[] data = SeekTest.silenceFrame;
                        for (int i = 0; i < 80; i++) {
                            fos.write(data, 0, data.length);
                        }
                        fos.close();
                        MediaPlayer testPlayer = new MediaPlayer();
                        testPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // With 80 frames written, the played range starts 70 frames in and spans
                        // 10 frames, the last tenth of the file.
                        long start = SeekTest.silenceFrame.length * 70;
                        long length = SeekTest.silenceFrame.length * 10;
                        FileInputStream fis = new FileInputStream(FILENAME);
                        testPlayer.setDataSource(fis.getFD(), start, length);
                        // The player no longer needs the caller's descriptor after setDataSource
                        // returns, so the stream is closed before prepare.
                        fis.close();
                        testPlayer.prepare();
                        // Left-over values from an earlier run would otherwise end the waiting
                        // loops at once.
                        SeekTest.startTime = 0;
                        SeekTest.completionTime = 0;
                        testPlayer.setOnCompletionListener(new SeekTestCompletionListener());
                        testPlayer.start();
                        // Polls every 10 ms, up to 200 times (about two seconds), for the position
                        // to pass 0. An exception records today's date with the earlier result, so
                        // no retest happens for seven days.
                        for (int i = 0; i < 200 && SeekTest.startTime == 0; i++) {
                            try {
                                if (testPlayer.getCurrentPosition() > 0) {
                                    // Has playback begun?
                                    SeekTest.startTime = System.currentTimeMillis();
                                }
                                Thread.sleep(10);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                try {
                                    testFile.delete();
                                } catch (Exception e3) {
                                }
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putLong("seek_test_date", today);
                                editor.putBoolean("seek_test_result", seekTestResult);
                                editor.commit();
                                break seekTest;
                            }
                        }
                        // Waits up to 300 × 10 ms for completion. It passes if completion falls
                        // strictly inside two seconds of start: start 1000 with completion 1400
                        // passes, 3100 fails.
                        if (SeekTest.startTime != 0) {
                            for (int i = 0; i < 300 && SeekTest.completionTime == 0; i++) {
                                Thread.sleep(10);
                            }
                            testPlayer.release();
                            if (SeekTest.completionTime > SeekTest.startTime &&
                                    SeekTest.completionTime < SeekTest.startTime + 2000) {
                                seekTestResult = true;
                            }
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong("seek_test_date", today);
                            editor.putBoolean("seek_test_result", seekTestResult);
                            editor.commit();
                        } else {
                            // Playback never began; the date is still recorded with the unchanged
                            // result, and canSeek stays false.
                            testPlayer.release();
                            try {
                                testFile.delete();
                            } catch (Exception e4) {
                            }
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong("seek_test_date", today);
                            editor.putBoolean("seek_test_result", seekTestResult);
                            editor.commit();
                            break seekTest;
                        }
                    } catch (Exception e) {
                        // A failure while writing or preparing stores no date, so the next run
                        // tests again.
                        testFile.delete();
                        break seekTest;
                    }
                } catch (Exception e6) {
                    break seekTest;
                }
                try {
                    testFile.delete();
                } catch (Exception e5) {
                }
                // Reached only after a finished test, so canSeek takes the result just stored.
                canSeek = seekTestResult;
            }
        } else {
            canSeek = seekTestResult;
        }
        activity.canSeekAccurately = canSeek;

        System.out.println("Seek test done, creating media player.");
        try {
            // The player is stored on the activity only after prepare succeeds. Only an
            // IOException is turned into a posted read error here.
            final MediaPlayer player = new MediaPlayer();
            player.setDataSource(activity.sourceFile.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            activity.player = player;
        } catch (final IOException ex) {
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    Act_Song song = activity;
                    Act_Song.showError(song, "ReadError", song.getResources().getText(R.string.read_error), ex);
                }
            });
        }
    }
}
