/*
 * Stand-in for Glide's RequestManager: loads a video's frame, or an image, from a file path into an
 * ImageView, on the calling thread, keeping recent thumbnails by path.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.LruCache;

import java.io.File;
import java.net.URLConnection;

public class RequestManager {
    private static final int THUMB_SIZE = 320;
    private final LruCache<String, Bitmap> cache = new LruCache<>(48);

    /** A request for the file at path; into(imageView) shows it. */
    public RequestBuilder load(String path) {
        return new RequestBuilder(this, path);
    }

    /** The thumbnail for path, or null when the file can't be read or decoded. */
    Bitmap thumbnail(String path) {
        if (path == null || !new File(path).isFile() || !new File(path).canRead()) return null;
        Bitmap thumb = cache.get(path);
        if (thumb != null) return thumb;
        String type = URLConnection.guessContentTypeFromName(path);
        Bitmap full = type != null && type.startsWith("image/") ? BitmapFactory.decodeFile(path) : frameOf(path);
        if (full == null) return null;
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(full.getWidth(), full.getHeight()));
        thumb = Bitmap.createScaledBitmap(full, Math.max(1, Math.round(full.getWidth() * scale)),
                Math.max(1, Math.round(full.getHeight() * scale)), true);
        cache.put(path, thumb);
        return thumb;
    }

    private static Bitmap frameOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
