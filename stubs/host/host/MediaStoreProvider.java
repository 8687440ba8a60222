/*
 * Stand-in for the phone's media store (MediaProvider, authority "media"): lists the real video and
 * audio files under external storage, read again from the disk at each query, skipping folders whose
 * name starts with "." as the phone's scanner does. The rows go into an in-memory SQLite table that
 * the caller's projection, selection, arguments and sort order then query. Read-only.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A gif is listed here as a video, with mime type image/gif, while the phone's media store files
 * gifs under images.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final Map<String, String> VIDEO = Map.of("mp4", "video/mp4", "3gp", "video/3gpp",
            "mkv", "video/x-matroska", "webm", "video/webm", "avi", "video/avi", "mov", "video/quicktime",
            "gif", "image/gif");
    private static final Map<String, String> AUDIO = Map.of("mp3", "audio/mpeg", "m4a", "audio/mp4",
            "aac", "audio/aac", "wav", "audio/x-wav", "ogg", "audio/ogg", "flac", "audio/flac");
    private static final Map<String, Long> IDS = new HashMap<>();
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URIS.addURI(MediaStore.AUTHORITY, "external/video/media", 1);
        URIS.addURI(MediaStore.AUTHORITY, "external/video/media/#", 2);
        URIS.addURI(MediaStore.AUTHORITY, "external/audio/media", 3);
        URIS.addURI(MediaStore.AUTHORITY, "external/audio/media/#", 4);
    }

    private SQLiteDatabase db;

    /** The media store uri of a file under external storage, as the gallery picker returns it. */
    public static Uri uriOf(File file) {
        Uri base = AUDIO.containsKey(extension(file.getName()))
                ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(base, idOf(file.getAbsolutePath()));
    }

    /** A file's mime type from its extension; null for a file the media store doesn't list. */
    static String mimeType(String name) {
        String ext = extension(name);
        return VIDEO.containsKey(ext) ? VIDEO.get(ext) : AUDIO.get(ext);
    }

    private static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    /** Ids stay the same for a path within the JVM. */
    private static synchronized long idOf(String path) {
        Long id = IDS.get(path);
        if (id == null) IDS.put(path, id = IDS.size() + 1L);
        return id;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT,"
                + " bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, duration INTEGER, size INTEGER, mime_type TEXT, artist TEXT, album TEXT)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        int match = URIS.match(uri);
        if (match < 0) return null;
        // The table is emptied and refilled from the disk on each query. A file written since the
        // last query is therefore listed at once, while the phone's store lists a file only after
        // it has been scanned or inserted.
        db.delete("media", null, null);
        walk(Environment.getExternalStorageDirectory(), match > 2 ? AUDIO : VIDEO);
        if (match % 2 == 0) {
            selection = "_id = ?" + (selection == null ? "" : " AND (" + selection + ")");
            String[] all = new String[1 + (args == null ? 0 : args.length)];
            all[0] = uri.getLastPathSegment();
            if (args != null) System.arraycopy(args, 0, all, 1, args.length);
            args = all;
        }
        Cursor cursor = db.query("media", projection, selection, args, null, null, sortOrder);
        cursor.getCount(); // reads the rows now, before the next query refills the table
        return cursor;
    }

    private void walk(File dir, Map<String, String> kind) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                if (!name.startsWith(".")) walk(file, kind);
            } else if (kind.containsKey(extension(name))) {
                File parent = file.getParentFile();
                long duration = ShadowMediaRetriever.durationMs(ShadowMediaRetriever.probe(file.getAbsolutePath()));
                ContentValues row = new ContentValues();
                row.put("_id", idOf(file.getAbsolutePath()));
                row.put("_data", file.getAbsolutePath());
                row.put("title", name.substring(0, name.lastIndexOf('.')));
                row.put("_display_name", name);
                row.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase().hashCode()));
                row.put("bucket_display_name", parent.getName());
                row.put("datetaken", file.lastModified());
                row.put("date_added", file.lastModified() / 1000);
                row.put("date_modified", file.lastModified() / 1000);
                row.put("duration", duration < 0 ? null : duration);
                row.put("size", file.length());
                row.put("mime_type", kind.get(extension(name)));
                if (kind == AUDIO) {
                    row.put("artist", "<unknown>");
                    row.put("album", "<unknown>");
                }
                db.insert("media", null, row);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
