package com.video.acts.vidreverse.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import app.joiner.grid.ActivityStarter;

import callback.ProgressCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.video.acts.GlobalClass;
import com.video.acts.vidconvert.Act_Video_Convert;
import com.video.acts.vidjoin.Animation.Act_Change_Song;
import com.video.acts.vidjoin.Animation.Act_Share;
import com.video.acts.vidjoin.MergerVideo.EmptyRecyclerView;
import com.video.acts.vidsideside.Act_Side_Side;

import ffmpeg.FfmpegRunner;

import video.joiner.adapters.ImageData;
import video.joiner.adapters.JoinerFileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The picker behind seven home buttons. GlobalClass.selectedType decides what a tapped video is
 * for: 0 reverse, 1 slow motion, 2 fast, 3 cut/trim, 4 compress (run here through ffmpeg),
 * 5 change music and 6 format converter (handed to their own screens).
 */
public class Act_Select_Video extends AppCompatActivity {
    /**
     * Every re-encoding tool ends with these codec options. "-map 0:a?" keeps the sound only when
     * the video has some, so a silent clip works too.
     */
    public static final String MAPS = "-map 0:v -map 0:a?";
    public static final String ENCODE = " -c:v libx264 -preset ultrafast -c:a aac";

    public AdView adView;
    public EmptyRecyclerView videoRecyclerView;
    public VideoAdapter videoAdapter;
    public ArrayList<ImageData> videoList = new ArrayList<>();
    public LinearLayout progressLayout;
    public LottieAnimationView loaderView;
    public TextView percentageText;
    public boolean isProcessing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation1);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Select Video");
        }
        progressLayout = findViewById(R.id.lin_progressview);
        progressLayout.setVisibility(View.GONE);
        loaderView = findViewById(R.id.download_loader_view_album);
        percentageText = findViewById(R.id.tvPercentage);

        try {
            adView = findViewById(R.id.mainLayout1);
            if (GlobalClass.isNetworkConnected(getApplicationContext())) {
                adView.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
            } else {
                // Without a network connection the ad view collapses instead of loading.
                adView.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
        }

        loadVideoList();
        videoRecyclerView = findViewById(R.id.rvVideoAlbum);
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        videoRecyclerView.setEmptyView(findViewById(R.id.list_empty));
        videoAdapter = new VideoAdapter();
        videoRecyclerView.setAdapter(videoAdapter);
    }

    /**
     * Reloads the device's videos (storage access may have been granted after the app started),
     * then lists every bucket's videos in GlobalClass's order: buckets by their newest video.
     */
    public void loadVideoList() {
        videoList.clear();
        try {
            GlobalClass.instance.loadVideos();
        } catch (Exception e) {
        }
        if (GlobalClass.videosByBucket == null || GlobalClass.instance.bucketIds == null) {
            return;
        }
        for (String bucketId : GlobalClass.instance.bucketIds) {
            videoList.addAll(GlobalClass.instance.getVideosInBucket(bucketId));
        }
    }

    public void onVideoPicked(String path) {
        if (isProcessing) {
            return;
        }
        switch (GlobalClass.selectedType) {
            case 6:
                Intent convertIntent = new Intent(this, Act_Video_Convert.class);
                convertIntent.putExtra("VideoPath", path);
                convertIntent.putExtra("VideoName", new File(path).getName());
                startActivity(convertIntent);
                break;
            case 5:
                // Act_Change_Song reads the picked video from GlobalClass.currentFolder.
                GlobalClass.currentFolder = path;
                startActivity(new Intent(this, Act_Change_Song.class));
                break;
            case 0:
                runTool(path, "", MAPS + " -vf reverse -af areverse" + ENCODE, "Reverse", 1f);
                break;
            case 1:
                runTool(path, "", MAPS + " -vf setpts=2.0*PTS -af atempo=0.5" + ENCODE, "SlowMotion", 2f);
                break;
            case 2:
                // passthrough keeps every frame; at the source's frame rate half of them would be
                // dropped and the last one stretched.
                runTool(path, "", MAPS + " -vf setpts=0.5*PTS -af atempo=2.0 -fps_mode passthrough" + ENCODE, "Fast", 0.5f);
                break;
            case 3:
                showCutDialog(path);
                break;
            case 4:
                // Wider than 640 px is halved; every width is rounded down to an even number,
                // as libx264 needs. The filter's quotes keep its commas inside one expression.
                runTool(path, "", MAPS + " -vf scale='trunc(if(gt(iw,640),iw/4,iw/2))*2':-2"
                        + " -c:v libx264 -crf 30 -preset veryfast -c:a aac -b:a 64k", "Compress", 1f);
                break;
            default:
        }
    }

    /**
     * Asks a start and an end in seconds. The dialog stays open (with a toast) until the end is
     * after the start and not past the clip; Cancel closes it.
     */
    public void showCutDialog(final String path) {
        final long durationMs = FfmpegRunner.getDuration(path);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText startText = secondsField(layout, "Start (seconds)", "0");
        final EditText endText = secondsField(layout, "End (seconds)", String.valueOf(durationMs / 1000.0));

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Cut video (" + JoinerFileUtils.formatDuration(durationMs) + ")")
                .setView(layout)
                .setPositiveButton("Cut", null)
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
        // Set after show() so that a refused entry doesn't close the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            double start;
            double end;
            try {
                start = Double.parseDouble(startText.getText().toString().trim());
                end = Double.parseDouble(endText.getText().toString().trim());
            } catch (NumberFormatException e) {
                start = -1;
                end = -1;
            }
            if (start < 0 || end <= start || (durationMs > 0 && Math.round(end * 1000) > durationMs)) {
                Toast.makeText(Act_Select_Video.this, "End must be after start and within the video", Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            double length = end - start;
            runTool(path, "-ss " + start + " ", "-t " + length + " " + MAPS + ENCODE, "Cut",
                    (float) (length * 1000 / Math.max(1, durationMs)));
        });
    }

    public EditText secondsField(LinearLayout layout, String hint, String text) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        field.setText(text);
        layout.addView(field);
        return field;
    }

    /**
     * Runs "-y [beforeInput]-i input [afterInput] output" with the percentage shown, then hands
     * the new Video[tool]_... .mp4 to the share screen. lengthFactor turns the source's duration
     * into the output's, which the progress is measured against.
     */
    public void runTool(String path, String beforeInput, String afterInput, String tool, float lengthFactor) {
        String input;
        try {
            input = spaceFreePath(path);
        } catch (IOException e) {
            Toast.makeText(this, "Can't read the video.", Toast.LENGTH_SHORT).show();
            return;
        }
        final File outFile = new File(JoinerFileUtils.appDir, "Video" + tool + "_"
                + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4");
        String command = "-y " + beforeInput + "-i " + input + " " + afterInput + " " + outFile.getAbsolutePath();
        long durationMs = (long) (FfmpegRunner.getDuration(input) * lengthFactor);

        isProcessing = true;
        percentageText.setText("0%");
        progressLayout.setVisibility(View.VISIBLE);
        loaderView.setAnimation(R.raw.dwn_video);
        loaderView.setVisibility(View.VISIBLE);
        loaderView.playAnimation();
        loaderView.setRepeatCount(LottieDrawable.INFINITE);

        FfmpegRunner.execute(command, durationMs, new ProgressCallback() {
            @Override
            public void onProgress(final float progress) {
                runOnUiThread(() -> percentageText.setText((int) (progress * 100) + "%"));
            }

            @Override
            public void onSuccess() {
                isProcessing = false;
                JoinerFileUtils.rescanTempFiles(Act_Select_Video.this);
                new JoinerFileUtils.MediaScanNotifier(getApplicationContext(), outFile);
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(outFile));
                sendBroadcast(scanIntent);

                Intent shareIntent = new Intent(Act_Select_Video.this, Act_Share.class);
                shareIntent.putExtra(Intent.EXTRA_TEXT, outFile.getAbsolutePath());
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityStarter.start(loaderView, shareIntent);
                finish();
            }

            @Override
            public void onFailure() {
                isProcessing = false;
                progressLayout.setVisibility(View.GONE);
                JoinerFileUtils.rescanTempFiles(Act_Select_Video.this);
                Toast.makeText(Act_Select_Video.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * FfmpegRunner splits its command on spaces, so a path with spaces is copied into tempDir
     * under its name without them (as Act_Side_Side.VideoCopyTask does); rescanTempFiles later
     * removes the copy.
     */
    public String spaceFreePath(String path) throws IOException {
        if (!path.contains(" ")) {
            return path;
        }
        JoinerFileUtils.tempDir.mkdirs();
        File copy = new File(JoinerFileUtils.tempDir, new File(path).getName().replace(" ", ""));
        Act_Side_Side.copyFile(new File(path), copy);
        return copy.getAbsolutePath();
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked while ffmpeg runs; the dialog's only action closes it.
        if (isProcessing) {
            new AlertDialog.Builder(this)
                    .setMessage("Please wait until video created !!!")
                    .setCancelable(true)
                    .setPositiveButton("OK", (dialog, id) -> dialog.cancel())
                    .create().show();
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * One thumbnail with the file's name per video; a tap picks it.
     */
    public class VideoAdapter extends RecyclerView.Adapter {
        public RequestManager imageLoader = Glide.with(Act_Select_Video.this);

        @Override
        public int getItemCount() {
            return videoList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.joiner_items_by_folder, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ImageData data = videoList.get(position);
            VideoHolder videoHolder = (VideoHolder) holder;
            imageLoader.load(data.imagePath).into(videoHolder.thumbnail);
            videoHolder.nameView.setText(new File(data.imagePath).getName());
            videoHolder.clickableView.setOnClickListener(view -> onVideoPicked(data.imagePath));
        }
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameView;
        public View clickableView;

        public VideoHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imageView1);
            nameView = view.findViewById(R.id.textView1);
            clickableView = view.findViewById(R.id.clickableView);
        }
    }
}
