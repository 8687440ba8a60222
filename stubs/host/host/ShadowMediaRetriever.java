/*
 * Stand-in for the phone's media framework behind android.media.MediaMetadataRetriever: answers from
 * the real file with this machine's ffprobe (metadata) and ffmpeg (frames). It replaces Robolectric's
 * own shadow (registered with shadows= in robolectric.properties). The public frame getters, close()
 * and getEmbeddedPicture() keep their framework code, which lands in the natives answered here or in
 * Robolectric's empty natives (no embedded picture, nothing to release).
 */
package host;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(MediaMetadataRetriever.class)
public class ShadowMediaRetriever {
    private static final Map<String, JSONObject> PROBES = new ConcurrentHashMap<>();
    private String path;
    private JSONObject info;

    @Implementation
    protected void setDataSource(String path) {
        open(pathOf(RuntimeEnvironment.getApplication(), path));
    }

    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) {
        open(pathOf(fd));
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri) {
        open(pathOf(context, uri.toString()));
    }

    private void open(String path) {
        info = probe(path);
        if (info == null) throw new IllegalArgumentException("setDataSource failed: " + path);
        this.path = path;
    }

    @Implementation
    protected String nativeExtractMetadata(int key) {
        JSONObject video = stream(info, "video");
        // Only the keys below are answered. Any other key, such as the bitrate or title, gives
        // null here, while the phone reports what the file holds.
        switch (key) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                long ms = durationMs(info);
                return ms < 0 ? null : String.valueOf(ms);
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return video == null ? null : video.optString("width");
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return video == null ? null : video.optString("height");
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
                return video == null ? null : String.valueOf(rotation(video));
            case MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO:
                return video == null ? null : "yes";
            case MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO:
                return stream(info, "audio") == null ? null : "yes";
            case MediaMetadataRetriever.METADATA_KEY_MIMETYPE:
                // The mime type comes from the file's name extension, not from its contents as on
                // the phone.
                return MediaStoreProvider.mimeType(path);
            default:
                return null;
        }
    }

    /** Every getFrameAtTime/getScaledFrameAtTime ends here; dstWidth -1 means unscaled. */
    @Implementation
    protected Bitmap _getFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight,
                                     MediaMetadataRetriever.BitmapParams params) {
        if (stream(info, "video") == null) return null;
        // The option argument is ignored. ffmpeg decodes the frame at the given time itself,
        // rather than picking the previous, next or closest sync frame that the option asks for on
        // the phone.
        byte[] png = run("ffmpeg", "-nostdin", "-v", "error", "-ss", String.format(Locale.ROOT, "%.6f", Math.max(timeUs, 0) / 1e6),
                "-i", path, "-frames:v", "1", "-f", "image2pipe", "-vcodec", "png", "-");
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (params != null) options.inPreferredConfig = params.getPreferredConfig();
        Bitmap frame = png.length == 0 ? null : BitmapFactory.decodeByteArray(png, 0, png.length, options);
        if (frame == null || dstWidth <= 0) return frame;
        float scale = Math.min((float) dstWidth / frame.getWidth(), (float) dstHeight / frame.getHeight());
        return Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)),
                Math.max(1, Math.round(frame.getHeight() * scale)), true);
    }

    /** ffprobe's description of the file (format and streams), or null when it can't be read. */
    static JSONObject probe(String path) {
        if (path == null) return null;
        File file = new File(path);
        String key = path + ":" + file.lastModified() + ":" + file.length();
        JSONObject info = PROBES.get(key);
        if (info != null) return info;
        byte[] out = run("ffprobe", "-v", "error", "-print_format", "json", "-show_format", "-show_streams", path);
        try {
            info = new JSONObject(new String(out, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
        if (!info.has("format")) return null;
        PROBES.put(key, info);
        return info;
    }

    /** The length in ms, -1 when unknown. */
    static long durationMs(JSONObject info) {
        double seconds = info == null ? Double.NaN : info.optJSONObject("format").optDouble("duration");
        return Double.isNaN(seconds) ? -1 : (long) (seconds * 1000);
    }

    /** The first stream of the type; a cover picture doesn't count as video. */
    private static JSONObject stream(JSONObject info, String type) {
        JSONArray streams = info == null ? null : info.optJSONArray("streams");
        for (int i = 0; streams != null && i < streams.length(); i++) {
            JSONObject stream = streams.optJSONObject(i);
            JSONObject disposition = stream.optJSONObject("disposition");
            if (type.equals(stream.optString("codec_type"))
                    && (disposition == null || disposition.optInt("attached_pic") == 0)) return stream;
        }
        return null;
    }

    /** Clockwise degrees as the phone reports them; ffprobe's display matrix rotation is counter-clockwise. */
    private static int rotation(JSONObject video) {
        JSONArray sideData = video.optJSONArray("side_data_list");
        for (int i = 0; sideData != null && i < sideData.length(); i++) {
            if (sideData.optJSONObject(i).has("rotation")) {
                return (360 - sideData.optJSONObject(i).optInt("rotation") % 360) % 360;
            }
        }
        return 0;
    }

    /** A file:// or content:// (media store) uri, or a plain path, as a path; null when not found. */
    static String pathOf(Context context, String source) {
        Uri uri = Uri.parse(source);
        if ("file".equals(uri.getScheme())) return uri.getPath();
        if (!"content".equals(uri.getScheme())) return source;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** The file an open descriptor points at (needs java.io opened to reflection). */
    static String pathOf(FileDescriptor fd) {
        try {
            Field field = FileDescriptor.class.getDeclaredField("fd");
            field.setAccessible(true);
            return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + field.getInt(fd))).toString();
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] out = process.getInputStream().readAllBytes();
            process.waitFor();
            return out;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new byte[0];
        }
    }
}
