/*
 * Lists the media store's audio files by title. A tap leads to loadSong, which starts two threads
 * at once, SeekTestThread for the MediaPlayer and SoundLoader for the frames, behind a cancelable
 * progress dialog. All positions are waveform pixels, one per frame: onWaveformTouch changes
 * startPos, endPos and offset, and updateDisplay passes them to WaveformView. While something
 * plays, updateDisplay also polls the player every 100 ms. saveSong hands the range to
 * AudioWriterThread, and afterSaving returns the new path as the result.
 */
package com.video.acts.vidjoin.Animation;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.google.android.gms.ads.MobileAds;
import com.video.acts.GlobalClass;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.joiner.grid.SoundFile;
import app.main.ui.joiner.util.media.WaveformView;
import app.model.parcel.MediaItem;
import app.ui.audio.AudioWriterThread;
import app.ui.audio.CancelListener;
import app.ui.audio.FinishOnClickListener;
import app.ui.audio.ProgressUpdater;
import app.ui.audio.SeekTestThread;
import app.ui.audio.SongItemClickListener;
import app.ui.audio.SongProgressListener2;
import app.ui.audio.SoundLoader;
import video.joiner.adapters.JoinerFileUtils;

/**
 * The song editor: lists the device's audio files, loads the tapped one, shows its waveform (one
 * pixel per frame) with a start and an end marker to drag, plays the part between them and saves
 * that part, whose path goes back to Act_Change_Song as EXTRA_SONG_PATH.
 */
public class Act_Song extends AppCompatActivity {
    /**
     * The extra under which Act_Change_Song reads the chosen song in onActivityResult.
     */
    public static final String EXTRA_SONG_PATH = "song_path";

    public ArrayList<MediaItem> songList = new ArrayList<>();
    public MediaItem selectedSong;
    public String songPath;
    public File file;
    public File sourceFile;
    public SoundFile soundFile;
    public ProgressDialog progressDialog;
    public Handler handler;
    /**
     * True from loadSong until onDestroy.
     */
    public boolean keepLoading;
    public long lastProgressTime;
    public WaveformView waveformView;
    public TextView rangeText;
    public Button playButton;
    public float density;
    /**
     * The largest position: the end marker is clamped to it, and the scroll to maxPos minus the
     * view's width.
     */
    public int maxPos;
    /**
     * The range last written to rangeText; -1 cannot equal a real position, so the first
     * updateDisplay always writes the text.
     */
    public int lastDisplayedStartPos = -1;
    public int lastDisplayedEndPos = -1;
    public boolean dragging;
    /** What a touch drags: 1 the start marker, 2 the end marker, 0 the waveform itself. */
    public int dragMarker;
    public float touchStartX;
    public int touchStartOffset;
    public int offset;
    /**
     * Set equal to offset after every touch.
     */
    public int offsetGoal;
    public int flingVelocity;
    public int startPos;
    public int endPos;
    public boolean playOnLoad;
    public boolean canSeekAccurately;
    public MediaPlayer player;
    public boolean isPlaying;
    /**
     * The end marker's time in ms, fixed when playback starts, so moving the marker during
     * playback does not move this stop.
     */
    public int playEndMsec;
    /**
     * A single Runnable instance, so that removeCallbacks in updateDisplay and onDestroy cancels
     * exactly what postDelayed queued.
     */
    public final Runnable displayTimer = this::updateDisplay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_song);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.cm_song_title));
        }
        handler = new Handler(Looper.getMainLooper());
        density = getResources().getDisplayMetrics().density;
        waveformView = findViewById(R.id.song_waveform);
        rangeText = findViewById(R.id.song_range);
        playButton = findViewById(R.id.song_play);
        // Returning true claims the whole gesture, so the MOVE and UP events after DOWN also reach
        // onWaveformTouch.
        waveformView.setOnTouchListener((view, event) -> {
            onWaveformTouch(event);
            return true;
        });
        // Stops playback if something plays; otherwise plays from the start marker.
        playButton.setOnClickListener(view -> updatePlayback(this, startPos));
        findViewById(R.id.song_save).setOnClickListener(view -> saveSong());

        // Columns are read back by index in the order asked for: 0 path, 1 title, 2 date taken. A
        // null cursor leaves the list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "title", "datetaken"}, null, null, "title ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                songList.add(new MediaItem(cursor.getLong(2), cursor.getString(1), cursor.getString(0), false));
            }
            cursor.close();
        }
        RecyclerView list = findViewById(R.id.song_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SongAdapter(this));

        if (GlobalClass.isNetworkConnected(getApplicationContext())) {
            MobileAds.initialize(this, new SongProgressListener2(this));
        }
    }

    /** Opens songPath: the player (SeekTestThread) and the frames (SoundLoader), with a progress dialog. */
    public static void loadSong(Act_Song activity) {
        // A player from an earlier song is released before the new one is loaded, so only one is
        // held at a time.
        if (activity.player != null) {
            activity.player.release();
            activity.player = null;
        }
        activity.file = new File(activity.songPath);
        activity.sourceFile = activity.file;
        activity.keepLoading = true;
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setTitle(R.string.cm_loading);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setOnCancelListener(new CancelListener(activity));
        activity.progressDialog.show();
        // Both threads start at once and get this activity to report back to.
        new SeekTestThread(activity).start();
        new SoundLoader(activity, new ProgressUpdater(activity)).start();
    }

    /** A touch near a marker (24 dp) drags it, elsewhere it scrolls the waveform. */
    public void onWaveformTouch(MotionEvent event) {
        if (soundFile == null) {
            return;
        }
        // Position in the whole waveform: the touch x plus the scroll, e.g. x 50 with offset 300
        // is frame 350.
        int x = (int) event.getX() + offset;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int toStart = Math.abs(x - startPos);
            int toEnd = Math.abs(x - endPos);
            // The grab radius is 24 dp in pixels: 48 at density 2. With markers at 100 and 400, a
            // touch at 130 is 30 away and takes the start marker, while one at 250 is 150 from
            // both and scrolls. On a tie with both markers at one place, a touch left of them
            // takes the start and a touch right takes the end, so they can be pulled apart.
            dragMarker = Math.min(toStart, toEnd) > 24 * density ? 0 : toStart < toEnd || (toStart == toEnd && x < startPos) ? 1 : 2;
            dragging = true;
            touchStartX = event.getX();
            touchStartOffset = offset;
        } else if (dragMarker == 1) {
            // The start stays within 0..endPos, so it never passes the end marker.
            startPos = Math.max(0, Math.min(x, endPos));
        } else if (dragMarker == 2) {
            // The end stays within startPos..maxPos.
            endPos = Math.max(startPos, Math.min(x, maxPos));
        } else {
            // The scroll follows the finger: moving 40 px left from offset 100 gives 140. When the
            // waveform is narrower than the view, the upper bound is negative and max(0, ...)
            // keeps the offset at 0.
            offset = Math.max(0, Math.min(touchStartOffset + (int) (touchStartX - event.getX()), maxPos - waveformView.getWidth()));
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        offsetGoal = offset;
        updateDisplay();
    }

    /** Draws the markers and the playback position; while playing, again every 100 ms, stopping at the end marker. */
    public void updateDisplay() {
        if (isPlaying) {
            // The player's ms become a pixel: 2612 ms at 44100 Hz and 1152 samples per frame gives
            // 99.99 + 0.5, so pixel 100.
            int now = player.getCurrentPosition();
            waveformView.playbackPos = waveformView.millisecsToPixels(now);
            // Stops at the end marker's time, or when the player has stopped on its own, e.g. at
            // the end of the file.
            if (now >= playEndMsec || !player.isPlaying()) {
                handlePause();
            }
        }
        waveformView.setParameters(startPos, endPos, offset);
        // rangeText is rewritten only when a marker has moved, not on each 100 ms tick.
        if (startPos != lastDisplayedStartPos || endPos != lastDisplayedEndPos) {
            // Times come from pixels: 100 gives 100 * 1000 * 1152 / 44100 + 0.5, cast to 2612 ms,
            // shown as 2.61 s.
            rangeText.setText(String.format(Locale.ENGLISH, "%.2f s - %.2f s",
                    waveformView.pixelsToMillisecs(startPos) / 1000.0, waveformView.pixelsToMillisecs(endPos) / 1000.0));
            lastDisplayedStartPos = startPos;
            lastDisplayedEndPos = endPos;
        }
        // Removing the callback first keeps at most one tick pending, because a touch during
        // playback calls this method too.
        handler.removeCallbacks(displayTimer);
        if (isPlaying) {
            handler.postDelayed(displayTimer, 100);
        }
    }

    /** Plays from this pixel to the end marker (once SeekTestThread has prepared the player). */
    public void startPlayback(int startPosition) {
        // Until SeekTestThread has set a player, a tap does nothing.
        if (player == null) {
            return;
        }
        // The end is taken once here; startPosition can be any pixel, but playback stops at this
        // time.
        playEndMsec = waveformView.pixelsToMillisecs(endPos);
        player.seekTo(waveformView.pixelsToMillisecs(startPosition));
        player.start();
        isPlaying = true;
        playButton.setText(R.string.cm_stop);
        updateDisplay();
    }

    public void handlePause() {
        // The player is paused only while it plays; isPlaying and the playback line are reset
        // either way.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        isPlaying = false;
        waveformView.playbackPos = -1;
        playButton.setText(R.string.cm_play);
    }

    /** Stops what plays; when nothing plays, plays from startPosition (a negative one only stops). */
    public static void updatePlayback(Act_Song activity, int startPosition) {
        if (activity.isPlaying) {
            activity.handlePause();
        } else if (startPosition >= 0) {
            activity.startPlayback(startPosition);
        }
    }

    /** Writes the frames between the markers to a new file beside the app's temporary files. */
    public void saveSong() {
        // Needs a loaded file and a range of at least one frame.
        if (soundFile == null || endPos <= startPos) {
            return;
        }
        handlePause();
        JoinerFileUtils.tempAudioDir.mkdirs();
        String name = file.getName();
        // The new name keeps the source's extension from its last dot, e.g. "a.b.mp3" gives Song_
        // plus the current millis plus ".mp3".
        String path = new File(JoinerFileUtils.tempAudioDir,
                "Song_" + System.currentTimeMillis() + name.substring(name.lastIndexOf('.'))).getAbsolutePath();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.cm_saving));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The thread gets the marker range in frames, the average bitrate and the song's title, so
        // selectedSong must be set by then.
        new AudioWriterThread(this, path, startPos, endPos, soundFile.getAvgBitrateKbps(), selectedSong.title).start();
    }

    /** Hands the saved part back to the screen that opened this one. */
    public static void afterSaving(Act_Song activity, CharSequence title, String path, File outFile, int bitrate) {
        // Only path is used; it goes back to the screen that started this one for a result, and
        // this screen closes.
        activity.setResult(RESULT_OK, new Intent().putExtra(EXTRA_SONG_PATH, path));
        activity.finish();
    }

    public static void showError(Act_Song activity, String tag, CharSequence message, Exception e) {
        alert(activity, tag, message, e, null);
    }

    /** Like showError, but its button closes the screen. */
    public static void handleFatalError(Act_Song activity, String tag, CharSequence message, Exception e) {
        alert(activity, tag, message, e, new FinishOnClickListener(activity));
    }

    /**
     * Logs under the tag "Act_Song" with the caller's tag in the message, then shows a dialog that
     * only its button can close; with ok null, the button just dismisses it.
     */
    private static void alert(Act_Song activity, String tag, CharSequence message, Exception e, DialogInterface.OnClickListener ok) {
        Log.e("Act_Song", tag + ": " + message, e);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.cm_error)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, ok)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onDestroy() {
        keepLoading = false;
        // Removes the pending tick, which would otherwise call updateDisplay after the screen is
        // gone; the player is released too.
        handler.removeCallbacks(displayTimer);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /** The songs, one selected (highlighted) at a time. */
    public static class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Act_Song activity;
        /**
         * A position stored as true here is drawn dark grey in onBindViewHolder; every other row
         * gets no background colour.
         */
        public final SparseBooleanArray selectedItems = new SparseBooleanArray();
        public int selectedPosition = -1;

        public SongAdapter(Act_Song activity) {
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // onBindViewHolder casts itemView to TextView, so the root of cm_row must be a
            // TextView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cm_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            row.setText(activity.songList.get(position).title);
            row.setBackgroundColor(selectedItems.get(position) ? 0xFF444444 : 0);
            // A new listener is made on every bind and carries this row's position, so a recycled
            // row never keeps an older one.
            row.setOnClickListener(new SongItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return activity.songList.size();
        }
    }
}
