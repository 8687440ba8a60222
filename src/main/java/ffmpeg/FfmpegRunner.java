package ffmpeg;

import android.media.MediaMetadataRetriever;

import callback.ProgressCallback;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * Runs one ffmpeg command given as the callers build it: arguments separated by single spaces,
 * paths without spaces. Progress is measured against durationMs when it is known.
 */
public class FfmpegRunner {

    public static void execute(String command, long durationMs, ProgressCallback callback) {
        String[] commands = ("ffmpeg " + command.trim()).split(" +");
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onProgress(int progress, long progressTime) {
                float fraction = durationMs > 0 ? progressTime / (float) durationMs : progress / 100f;
                callback.onProgress(Math.max(0f, Math.min(1f, fraction)));
            }

            @Override
            public void onFinish() {
                // ffmpeg's last time= is the start of the last frame: the end is the whole run.
                callback.onProgress(1f);
                callback.onSuccess();
            }

            @Override
            public void onCancel() {
                callback.onFailure();
            }

            @Override
            public void onError(String message) {
                callback.onFailure();
            }
        });
    }

    /**
     * The video's length in ms; 0 when it can't be read.
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
