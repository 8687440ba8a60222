/*
 * Static helpers for the app's folders on external storage: fixed paths under VideoAudioMp313,
 * recursive deletion that tallies the bytes removed, clearing of the temp and merge folders with a
 * media-scanner request for each removed entry, and duration formatting. The static block creates
 * the temp folders when the class is first loaded.
 */
package video.joiner.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class JoinerFileUtils {
    public static File externalStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

    public static File appDir = new File(externalStorageDir, "VideoAudioMp313");

    public static File mergeDir=new File(appDir,"/Video_Merge");

    public static String videoListFileName = "videolist.txt";
    public static File videoListFile = new File(appDir, videoListFileName);

    public static final File tempDir = new File(appDir, ".temp");
    public static final File tempAudioDir = new File(appDir, ".temp_audio");
    public static final File tempVideoDir = new File(tempDir, ".temp_vid");

    /**
     * Running total of the bytes counted by deleteRecursive across all calls; nothing here resets
     * it.
     */
    public static long deletedBytes = 0l;

    static {
        if (!tempDir.exists())

            tempDir.mkdirs();
        if (!tempVideoDir.exists())
            tempVideoDir.mkdirs();

    }

    public static boolean deleteRecursive(File file) {
        if (file == null)
            return false;
        boolean hasDeleted = false;
        if (file.exists()) {

            // Children are deleted first because File.delete fails on a non-empty directory.
            if (file.isDirectory()) {
                File[] files = file.listFiles();

                if (files != null && files.length > 0)
                    for (File child : files) {
                        deleteRecursive(child);
                    }
            }


            // The length is read before delete, since a deleted file reports 0.
            deletedBytes += file.length();
            hasDeleted = file.delete();
        }
        return hasDeleted;
    }

    /**
     * Deletes everything inside tempDir, keeping tempDir itself, and asks the media scanner to
     * rescan each removed path.
     */
    public static void rescanTempFiles(Context context) {
        if (tempDir.exists()) {
            for (File child : tempDir.listFiles()) {
                deleteRecursive(child);
                new MediaScanNotifier(context, child);
            }
        }
    }

    /**
     * Same clearing and rescan as rescanTempFiles, applied to the contents of mergeDir.
     */
    public static void rescanMergeFiles(Context context) {
        if (mergeDir.exists()) {
            for (File child : mergeDir.listFiles()) {
                deleteRecursive(child);
                new MediaScanNotifier(context, child);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    public static String formatDuration(long durationInMS) {


        // Anything under one second, including negative values, formats as "00:00".
        if (durationInMS < 1000) {
            return "00:00";
        }

        durationInMS = durationInMS / 1000;
        long hours = durationInMS / 3600;
        // Worked example for 3,725,000 ms: this gives 3725 s and 1 hour; minutes first holds 120
        // seconds' worth, so seconds is 3725 - 3720 = 5; minutes is then recomputed as 2, giving
        // "01:02:05". Hours are omitted when zero.
        long minutes = (durationInMS - (hours * 3600)) / 60 * 60;
        long seconds = durationInMS - (hours * 3600 + minutes);
        minutes = (durationInMS % 3600) / 60;

        if (hours == 0) {
            return String.format("%02d:%02d", minutes, seconds);
        } else {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }

    }

    /**
     * Connects to the media scanner as soon as it is built, scans the one path once connected, and
     * disconnects when that scan completes.
     */
    public static final class MediaScanNotifier implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection connection;
        public String filePath;

        public MediaScanNotifier(Context context, File file) {
            filePath = file.getAbsolutePath();
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            connection.scanFile(filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }
    }
}
