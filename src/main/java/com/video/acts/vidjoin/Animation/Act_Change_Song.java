/*
 * Lets the user pick a song and a playback speed for the current video, then starts the ffmpeg run
 * that turns the song into the audio track. onCreate reads the video path from GlobalClass, starts
 * the preview and shows the bottom sheet with the speed, music and save buttons. The music button
 * opens Act_Song with request code 1, and onActivityResult keeps the returned path in songPath.
 * save needs songPath: it hides the sheet, names both the output and the temporary audio file from
 * one timestamp, and hands the run to FfmpegRunner. Once save has set saving, the back key only
 * shows a wait dialog.
 */
package com.video.acts.vidjoin.Animation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.video.acts.GlobalClass;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.ui.audio.ChangeSongCallback;
import app.ui.audio.JoinProgressListener;
import app.ui.audio.SheetCallbackAdapter;
import app.ui.audio.SongProgressListener;
import app.ui.audio.SpeedClickListener;
import ffmpeg.FfmpegRunner;
import video.joiner.adapters.JoinerFileUtils;

/**
 * Puts a song under the picked video (GlobalClass.currentFolder): the song is chosen and trimmed
 * in Act_Song, sped up or slowed down (atempo) into mediaFile, then JoinProgressListener puts it
 * under the video into outputPath and opens Act_Share.
 */
public class Act_Change_Song extends AppCompatActivity {
    /**
     * One row per value in the speed dialog, in this order: SpeedAdapter binds row i to SPEEDS[i],
     * and getItemCount is this array's length.
     */
    public static final float[] SPEEDS = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};

    public Config config = new Config();
    /**
     * The tempo factor written into the atempo filter by save; it starts at 1 (unchanged) and is
     * shown on the speed button each time the speed dialog closes.
     */
    public float speed = 1f;
    public float totalTime;
    public String videoPath;
    public String joinedVideoPath;
    public String songPath;
    public String command;
    public String outputPath;
    public File mediaFile;
    /**
     * The video's duration as FfmpegRunner.getDuration reports it, read once in onCreate.
     */
    public long duration;
    public Preview preview;
    public TextView progressText;
    public TextView songName;
    public Button speedButton;
    public View host;
    public BottomSheetBehavior<View> sheetBehavior;
    /**
     * Set by save; while it is true, onBackPressed shows the wait dialog instead of leaving.
     */
    public boolean saving;
    /**
     * The ad on screen, kept so that the next loaded ad and onDestroy can destroy it.
     */
    public UnifiedNativeAd nativeAd;

    public static class Config {
        public float speed = 1f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_song);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.cm_title));
        }
        // GlobalClass.currentFolder must hold the video's path before this screen opens, since
        // both the duration and the preview read it here.
        videoPath = GlobalClass.currentFolder;
        duration = FfmpegRunner.getDuration(videoPath);
        host = findViewById(R.id.change_song_root);
        progressText = findViewById(R.id.change_song_progress);
        songName = findViewById(R.id.change_song_name);
        speedButton = findViewById(R.id.change_song_speed);
        preview = new Preview(findViewById(R.id.change_song_preview), videoPath);
        preview.refresh();

        sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.change_song_sheet));
        sheetBehavior.setBottomSheetCallback(new SheetCallbackAdapter(this));
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        speedButton.setOnClickListener(view -> showSpeedDialog());
        // Request code 1 is the one onActivityResult checks before taking the chosen song.
        findViewById(R.id.change_song_music).setOnClickListener(view -> startActivityForResult(new Intent(this, Act_Song.class), 1));
        findViewById(R.id.change_song_save).setOnClickListener(view -> save());

        // Ads are set up only with a network; the request configuration marks requests as
        // child-directed and gives an empty test device list.
        if (GlobalClass.isNetworkConnected(getApplicationContext())) {
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    .setTestDeviceIds(new ArrayList<String>())
                    .build());
            MobileAds.initialize(this, new SongProgressListener(this));
            loadNativeAd();
        }
    }

    /**
     * Builds a plain dialog around a black list of SPEEDS rows. SpeedAdapter receives both this
     * activity and the dialog. However the dialog closes, the dismiss listener relabels the button
     * with the speed string and the current speed, e.g. ending in "1.25x".
     */
    public void showSpeedDialog() {
        Dialog dialog = new Dialog(this);
        RecyclerView list = new RecyclerView(this);
        list.setBackgroundColor(0xFF000000);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SpeedAdapter(this, dialog));
        dialog.setTitle(R.string.cm_speed);
        dialog.setContentView(list);
        dialog.setOnDismissListener(d -> speedButton.setText(getString(R.string.cm_speed) + " " + speed + "x"));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the previous song, and its name, in place.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            songPath = data.getStringExtra(Act_Song.EXTRA_SONG_PATH);
            songName.setText(new File(songPath).getName());
        }
    }

    /** The first command: the song at the chosen speed into mediaFile; JoinProgressListener does the rest. */
    public void save() {
        // Without a chosen song nothing is started and the screen stays as it is.
        if (songPath == null) {
            Toast.makeText(this, R.string.cm_no_song, Toast.LENGTH_SHORT).show();
            return;
        }
        saving = true;
        preview.video.stopPlayback();
        // A bottom sheet goes to STATE_HIDDEN only when it is hideable, so hideable is set first.
        sheetBehavior.setHideable(true);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        progressText.setText("0%");
        progressText.setVisibility(View.VISIBLE);
        // The pattern gives year, English month abbreviation, day, hour, minute and second joined
        // by underscores; the one stamp names both files of this run.
        String stamp = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date());
        outputPath = new File(JoinerFileUtils.appDir, "VideoMusic_" + stamp + ".mp4").getAbsolutePath();
        // The temporary folder is created if absent, before ffmpeg writes mediaFile into it.
        JoinerFileUtils.tempAudioDir.mkdirs();
        mediaFile = new File(JoinerFileUtils.tempAudioDir, "Music_" + stamp + ".m4a");
        String audioPath = mediaFile.getAbsolutePath();
        // atempo changes the tempo and keeps the pitch; AAC can be copied into the mp4 as it is.
        command = "-y -i " + songPath + " -vn -filter:a atempo=" + speed + " -c:a aac " + audioPath;
        // The second argument is the song's duration over the speed, since atempo shortens the
        // audio by that factor: a duration of 60000 at 1.5x gives 40000. The listener gets the
        // audio path for the next step.
        FfmpegRunner.execute(command, (long) (FfmpegRunner.getDuration(songPath) / speed), new JoinProgressListener(this, audioPath));
    }

    @Override
    public void onBackPressed() {
        // The OK button has no listener, so it only closes the dialog and the screen stays.
        if (saving) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.cm_wait)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Requests one native ad. Each loaded ad destroys the one before it, is put into a new
     * ad_unified_275 view with only its headline filled in, and replaces whatever the
     * fl_adplaceholder frame holds. Video ads start muted.
     */
    public final void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ads_native));
        builder.forUnifiedNativeAd(ad -> {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            nativeAd = ad;
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_275, null);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
            adView.setNativeAd(ad);
            FrameLayout frame = findViewById(R.id.fl_adplaceholder);
            frame.removeAllViews();
            frame.addView(adView);
            VideoController controller = ad.getVideoController();
            // Only an ad with video content gets ChangeSongCallback for its video lifecycle.
            if (controller.hasVideoContent()) {
                controller.setVideoLifecycleCallbacks(new ChangeSongCallback(this));
            }
        });
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                .build());
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onDestroy() {
        // The last loaded ad is destroyed along with the screen.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /** The picked video, playing in the preview. */
    public static class Preview {
        public final VideoView video;
        public final String path;

        public Preview(VideoView video, String path) {
            this.video = video;
            this.path = path;
        }

        /** Plays the video again from its start. */
        public void refresh() {
            // Setting the path again before start makes each refresh play the video from its
            // beginning.
            video.setVideoPath(path);
            video.start();
        }
    }

    /** The speeds, in the speed dialog; a tapped one is taken (SpeedClickListener). */
    public static class SpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Act_Change_Song song;
        public final Dialog dialog;

        public SpeedAdapter(Act_Change_Song song, Dialog dialog) {
            this.song = song;
            this.dialog = dialog;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // onBindViewHolder casts itemView to TextView, so the root of cm_row must be a
            // TextView; the anonymous holder adds nothing.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cm_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(SPEEDS[position] + "x");
            // A new listener is made on every bind and carries this row's speed, so a recycled row
            // never keeps an older value.
            holder.itemView.setOnClickListener(new SpeedClickListener(this, SPEEDS[position]));
        }

        @Override
        public int getItemCount() {
            return SPEEDS.length;
        }
    }

    /**
     * Makes the media scanner index one file. The constructor connects, onMediaScannerConnected
     * asks for the scan of filePath, and onScanCompleted disconnects, so building an instance is
     * enough and each instance serves one file.
     */
    public static final class FileScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection connection;
        public String filePath;

        public FileScanner(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            this.connection.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            this.connection.disconnect();
        }
    }
}
