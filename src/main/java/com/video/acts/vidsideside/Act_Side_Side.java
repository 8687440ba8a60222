/*
 * Lets the user pick two videos and combines them into one side-by-side MP4. Each pick arrives in
 * onActivityResult under request code 1 or 2. The pick stores its source path in the static
 * selectedVideoPath and sets isSecondVideo, and a VideoCopyTask then copies the file into the temp
 * folder and writes firstVideoPath or secondVideoPath. The merge reads those static paths and runs
 * three ffmpeg passes chained through success callbacks: the first video into a blurred 480x480
 * clip, then the second, then both joined into a 960x480 frame, with progress shown as 0–40%,
 * 40–80% and 80–100%. It ends by opening the share screen, or in mergeFailed. A native ad is
 * loaded into a placeholder when the network is up.
 */
package com.video.acts.vidsideside;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import callback.ProgressCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.video.acts.vidjoin.Animation.Act_Share;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ffmpeg.FfmpegRunner;

import com.video.acts.GlobalClass;
import video.joiner.adapters.JoinerFileUtils;
import app.joiner.grid.ActivityStarter;
import app.sidebyside.ui.SideSideCallback;
import app.sidebyside.ui.SideTextUpdater;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class Act_Side_Side extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Source path of the latest pick. VideoCopyTask reads it to choose what to copy.
     */
    public static String selectedVideoPath;
    public static String firstVideoPath;
    public static String secondVideoPath;
    /**
     * Name of the latest copy inside copyDir, with its slot prefix and with spaces removed.
     */
    public static String copiedFileName;
    public static File copyDir;
    /**
     * Which slot the running copy fills. It is set before each VideoCopyTask starts and read again
     * in onPostExecute.
     */
    public static Boolean isSecondVideo = false;
    public LinearLayout firstLayout;
    public LinearLayout secondLayout;
    public TextView mergeButton;
    public File mergeDir;
    public File tempVideoDir;
    public Uri firstVideoUri;
    public Uri secondVideoUri;
    public ImageView firstVideoImage;
    public ImageView secondVideoImage;
    /**
     * The intermediate output of the second-video pass, which the final merge reads.
     */
    public File secondCutFile;
    public File firstCutFile;
    public UnifiedNativeAd nativeAd;
    public LinearLayout progressLayout;
    public LottieAnimationView loaderView;
    /**
     * Set when merge is tapped, so onBackPressed keeps the user on the screen while ffmpeg runs.
     */
    public boolean isProcessing = false;
    /**
     * Reassigned before each ffmpeg pass and handed to FfmpegRunner.execute along with that pass's
     * command.
     */
    public long duration = 0;
    public TextView percentageText;

    /**
     * Streams the file in 1 KB chunks until read stops returning bytes. FileOutputStream truncates
     * an existing destination, and try-with-resources closes both streams even when a read or
     * write throws.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        try (InputStream in = new FileInputStream(sourceFile); OutputStream out = new FileOutputStream(destFile)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Posts the text change to the UI thread through SideTextUpdater, so the ffmpeg progress
     * callbacks can call it from any thread.
     */
    public static void updateProgressText(Act_Side_Side schedule, TextView progressText, String infoTextplyaccountedit) {
        schedule.runOnUiThread(new SideTextUpdater(schedule, progressText, infoTextplyaccountedit));

    }

    /**
     * A failed ffmpeg pass ends the merge: the loader goes, the user is told and back leaves again.
     */
    public final void mergeFailed() {
        isProcessing = false;
        progressLayout.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests one native ad for the ad unit id held in resources, with video assets starting
     * muted. Only a successful load changes the screen. A failed load is ignored and leaves the
     * placeholder as it was.
     */
    public final void loadNativeAd() {

        String adUnitId = getResources().getString(R.string.ads_native);
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, adUnitId);
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            @SuppressLint("InflateParams")
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // The previous ad is destroyed before its reference is replaced, so no more than
                // one loaded ad is kept by this screen.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_275, null);
                populateNativeAdView(ad, adView);
                // Clearing the placeholder first keeps it at a single ad view when another ad
                // loads.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        adLoaderBuilder.forUnifiedNativeAd(adLoadedListener);

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions adOptions = adOptionsBuilder.build();
        adLoaderBuilder.withNativeAdOptions(adOptions);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

        };
        adLoaderBuilder.withAdListener(adListener);
        AdLoader adLoader = adLoaderBuilder.build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = requestBuilder.build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Registers each asset view with the ad view, then fills it. An asset the ad lacks is hidden:
     * INVISIBLE keeps its space in the layout, and only the icon uses GONE and collapses.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // The ad is attached only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
        VideoController mediaContent = nativeAd.getVideoController();
        // Video lifecycle callbacks are set only for ads that carry video.
        if (mediaContent.hasVideoContent()) {
            mediaContent.setVideoLifecycleCallbacks(new SideSideCallback(this));

        }
    }

    @Override
    public void onBackPressed() {
        // During a merge, back shows a dialog instead of leaving. OK only closes the dialog, so
        // the merge carries on.
        if (isProcessing) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please wait until video created !!!");
            builder.setCancelable(true);

            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        @SuppressLint("InlinedApi")
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                        }
                    });

            AlertDialog alert11 = builder.create();
            alert11.show();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.parallel_video);
        // Status bar and action bar styling are cosmetic. Any exception here, such as a missing
        // action bar, is swallowed so the rest of setup still runs.
        try {

            percentageText = (TextView) findViewById(R.id.tvPercentage);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colo_side, getTheme()));
            } else {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colo_side));

            }
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#ffffff\">Parallel Videos</font>"));
        } catch (Exception e) {

        }
        this.firstVideoImage = findViewById(R.id.videoimage);
        this.secondVideoImage = findViewById(R.id.videoimage1);
        this.mergeButton = findViewById(R.id.mergevideo123);
        // Merge stays disabled until a second video has been picked, and the second slot until a
        // first one has.
        this.mergeButton.setEnabled(false);
        this.secondVideoImage.setEnabled(false);
        this.firstLayout = findViewById(R.id.ll1);
        this.secondLayout = findViewById(R.id.ll2);
        this.mergeDir = new File(JoinerFileUtils.appDir, "/Video_Merge");

        loaderView = findViewById(R.id.download_loader_view);

        progressLayout = findViewById(R.id.lin_progressview);
        progressLayout.setVisibility(View.GONE);

        try {
            // Ads are configured and requested only when a network is available. Any exception
            // from the ad setup is swallowed.
            if (GlobalClass.isNetworkConnected(getApplicationContext())) {

                ArrayList<String> testDeviceIds = new ArrayList<>();
                RequestConfiguration configuration = new RequestConfiguration.Builder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE).setTestDeviceIds(testDeviceIds).build();

                MobileAds.setRequestConfiguration(configuration);
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
                loadNativeAd();
            }
        } catch (Exception e) {

        }
        // If either output folder cannot be made, no click listeners are attached, so the screen
        // stays inert apart from the toast.
        if (!this.mergeDir.exists() && !this.mergeDir.mkdirs()) {
            Log.d("", "Can't create directory to save image.");
            Toast.makeText(getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_LONG).show();
        } else {
            this.tempVideoDir = new File(JoinerFileUtils.tempDir, "/Temp_Video");
            if (!this.tempVideoDir.exists() && !this.tempVideoDir.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                Toast.makeText(getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_LONG).show();
                return;
            }

            // Request code 1 sends the picked video to the first slot in onActivityResult.
            this.firstVideoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent chooseVideoIntent = new Intent();
                    chooseVideoIntent.setType("video/*");
                    chooseVideoIntent.setAction("android.intent.action.PICK");
                    startActivityForResult(Intent.createChooser(chooseVideoIntent, getApplicationContext().getString(R.string.selectfrom)), 1);

                }
            });
            // Request code 2 sends the picked video to the second slot.
            this.secondVideoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent chooseVideoIntent = new Intent();
                    chooseVideoIntent.setType("video/*");
                    chooseVideoIntent.setAction("android.intent.action.PICK");
                    startActivityForResult(Intent.createChooser(chooseVideoIntent, getApplicationContext().getString(R.string.selectfrom)), 2);


                }
            });
            this.mergeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isProcessing = true;
                    progressLayout.setVisibility(View.VISIBLE);
                    loaderView.setAnimation(R.raw.dwn_video);
                    loaderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    loaderView.setVisibility(View.VISIBLE);
                    loaderView.playAnimation();
                    loaderView.setRepeatCount(LottieDrawable.INFINITE);

                    // The output name carries a timestamp down to the second. Two merges in the
                    // same second get the same name, and the -y in the merge command overwrites
                    // the older file.
                    final String outputPath = new File(JoinerFileUtils.appDir, "VideoDuets_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss",
                            Locale.ENGLISH).format(new Date()) + ".mp4").getAbsolutePath();

                    secondCutFile = new File(tempVideoDir, "TempCutVideo.mp4");
                    firstCutFile = new File(tempVideoDir, "TempCutVideo_1.mp4");

                    // Intermediates left from an earlier merge are deleted, because the cut
                    // commands carry no -y. The scan lets the media store drop the deleted entry.
                    if (firstCutFile.exists()) {
                        firstCutFile.delete();

                        new Act_Side_Side.MediaScanConnector(getApplicationContext(), firstCutFile);

                    }
                    if (secondCutFile.exists()) {
                        secondCutFile.delete();

                        new Act_Side_Side.MediaScanConnector(getApplicationContext(), secondCutFile);

                    }

                    String selectedPath = secondVideoPath;
                    int width = 0;
                    int height = 0;
                    int width1 = 0;
                    int height1 = 0;

                    // Dimensions are read from the copied files. A failed read leaves 0, and with
                    // both values at 0 the width <= height test picks the portrait branch.
                    try {
                        width = getVideoDimension(new File(secondVideoPath), "width");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        height = getVideoDimension(new File(secondVideoPath), "height");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        width1 = getVideoDimension(new File(firstVideoPath), "width");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        height1 = getVideoDimension(new File(firstVideoPath), "height");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.e("size_2", "width_2 " + width + " height_2 " + height);

                    Log.e("size_1", "width_1 " + width1 + " height_1 " + height1);


                    // Each video is fitted into a blurred 480x480 square before both are placed side by side
                    final String secondCutCommand;
                    // A portrait or square clip gets its overlay scaled to 480 high, and a
                    // landscape one gets it scaled to 480 wide, with the other side following the
                    // aspect ratio. For example, 1920x1080 takes the else branch: the overlay
                    // becomes 480x270, centred on the blurred 480x480 background with (480-270)/2
                    // = 105 px bands above and below. Audio is copied unchanged and the frame rate
                    // is set to 25.
                    if (width <= height) {
                        Log.e("size_2", "if");
                        secondCutCommand = "-i " + secondVideoPath + " -filter_complex "
                                + "[0:v]scale=480:480,setdar=1:1,gblur=sigma=20[bg];[0:v]scale=-1:480[ov];"
                                + "[bg][ov]overlay=(W-w)/2:(H-h)/2:0[mix] -map [mix] -r 25 -map 0:a -c:a copy "
                                + secondCutFile.toString();

                    } else {
                        Log.e("size_2", "else");
                        secondCutCommand = "-i " + secondVideoPath + " -filter_complex "
                                + "[0:v]scale=480:480,setdar=1:1,gblur=sigma=20[bg];[0:v]scale=480:-1[ov];"
                                + "[bg][ov]overlay=(W-w)/2:(H-h)/2:0[mix] -map [mix] -r 25 -map 0:a -c:a copy "
                                + secondCutFile.toString();
                    }
                    System.gc();
                    final String selectedPath1 = firstVideoPath;

                    MediaMetadataRetriever retriever_2 = new MediaMetadataRetriever();
                    retriever_2.setDataSource(firstVideoPath);
                    Long.parseLong(retriever_2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    try {
                        retriever_2.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    final String firstCutCommand;
                    // Same fitting as for the second video, applied to the first.
                    if (width1 <= height1) {
                        Log.e("size_1", "if");
                        firstCutCommand = "-i " + firstVideoPath + " -filter_complex "
                                + "[0:v]scale=480:480,setdar=1:1,gblur=sigma=20[bg];[0:v]scale=-1:480[ov];"
                                + "[bg][ov]overlay=(W-w)/2:(H-h)/2:0[mix] -map [mix] -r 25 -map 0:a -c:a copy "
                                + firstCutFile.toString();



                    } else {
                        Log.e("size_1", "else");
                        firstCutCommand = "-i " + firstVideoPath + " -filter_complex "
                                + "[0:v]scale=480:480,setdar=1:1,gblur=sigma=20[bg];[0:v]scale=480:-1[ov];"
                                + "[bg][ov]overlay=(W-w)/2:(H-h)/2:0[mix] -map [mix] -r 25 -map 0:a -c:a copy "
                                + firstCutFile.toString();


                    }

                    duration = FfmpegRunner.getDuration(firstVideoPath);
                    // The second pass starts only inside the first pass's onSuccess, and the merge
                    // only inside the second's. The passes run strictly in order, and a failure at
                    // any stage ends the chain in mergeFailed.
                    FfmpegRunner.execute(firstCutCommand, duration, new ProgressCallback() {
                        @Override
                        public void onSuccess() {

                            duration = FfmpegRunner.getDuration(secondVideoPath);
                            FfmpegRunner.execute(secondCutCommand, duration, new ProgressCallback() {
                                @Override
                                public void onSuccess() {

                                    // pad=iw*2:ih doubles the width of the first 480x480 clip, and
                                    // overlay=w places the second clip at x = 480. This gives a
                                    // 960x480 frame, with the first video on the left and the
                                    // second on the right.
                                    String mergeCommand = "-y -i " + firstCutFile.toString() + " -i " + secondCutFile.toString() +
                                            " -strict experimental -filter_complex [0:v:0]pad=iw*2:ih[bg];" +
                                            "[bg][1:v:0]overlay=w -s 960x480 -r 30 -b 15496k -vcodec mpeg4 -ab 48000 -ac 2 -ar 22050 " + outputPath;

                                    // The merge's duration is the longer of the two sources. For
                                    // example, lengths of 30000 and 45000 give 45000.
                                    long l1 = FfmpegRunner.getDuration(firstVideoPath);
                                    long l2 = FfmpegRunner.getDuration(secondVideoPath);
                                    if (l1 > l2) {
                                        duration = l1;
                                    } else {
                                        duration = l2;
                                    }
                                    FfmpegRunner.execute(mergeCommand, duration, new ProgressCallback() {
                                        @Override
                                        public void onProgress(float v) {
                                            // The final pass fills 80–100%. A v of 0.5 gives
                                            // (int)(50 * 20 / 100) + 80 = 90%.
                                            updateProgressText(Act_Side_Side.this, percentageText, ((int) (((int) (v * 100)) * 20.0f / 100)) + 80 + "%");


                                        }


                                        @Override
                                        public void onFailure() {
                                            mergeFailed();
                                        }

                                        @Override
                                        public void onSuccess() {

                                            // The output is scanned twice, through a scanner
                                            // connection and a scan broadcast. Then the share
                                            // screen opens with the output path in EXTRA_TEXT, and
                                            // this screen finishes.
                                            JoinerFileUtils.rescanMergeFiles(Act_Side_Side.this);
                                            JoinerFileUtils.rescanTempFiles(Act_Side_Side.this);

                                            new Act_Side_Side.MediaScanConnector(getApplicationContext(), new File(outputPath));
                                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            Uri contentUri = Uri.fromFile(new File(outputPath));
                                            mediaScanIntent.setData(contentUri);
                                            sendBroadcast(mediaScanIntent);
                                            Intent lsIntent = new Intent(Act_Side_Side.this, Act_Share.class);
                                            lsIntent.putExtra(Intent.EXTRA_TEXT, outputPath);
                                            lsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            ActivityStarter.start(loaderView, lsIntent);
                                            finish();



                                        }
                                    });
                                }

                                @Override
                                public void onProgress(float v) {
                                    // The second pass fills 40–80%. A v of 0.5 gives 20 + 40 =
                                    // 60%.
                                    updateProgressText(Act_Side_Side.this, percentageText, ((int) (((int) (v * 100)) * 40.0f / 100)) + 40 + "%");

                                }

                                @Override
                                public void onFailure() {
                                    mergeFailed();
                                }
                            });
                        }

                        @Override
                        public void onProgress(float v) {
                            // The first pass fills 0–40%. A v of 0.5 gives (int)(50 * 40 / 100) =
                            // 20%.
                            updateProgressText(Act_Side_Side.this, percentageText, ((int) (((int) (v * 100)) * 40.0f / 100)) + "%");

                        }

                        @Override
                        public void onFailure() {
                            mergeFailed();
                        }
                    });
                }
            });
        }
    }


    /**
     * Scans one file into the media store. Constructing it connects to the scanner, the scan
     * starts once the connection is up, and the connection closes when the scan completes. Callers
     * do not keep the object; the live connection holds the reference to it.
     */
    public static final class MediaScanConnector implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection msc;
        public String path;

        public MediaScanConnector(Context ctx, final File file) {
            path = file.getAbsolutePath();
            msc = new MediaScannerConnection(ctx, this);
            msc.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            msc.scanFile(path, null);
        }

        @Override
        public void onScanCompleted(String pth, Uri uri) {
            msc.disconnect();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the two pickers set up in onCreate. An IOException from a pick
        // handler is only logged, and unknown codes are ignored.
        switch (requestCode) {
            case 1:
                // A cancelled pick leaves the slot unchanged.
                if (resultCode == RESULT_OK) {
                    try {
                        onFirstVideoPicked(data);
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 2:
                if (resultCode == RESULT_OK) {
                    try {
                        onSecondVideoPicked(data);
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            default:
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Releases the loaded ad, if any, when the screen is destroyed. Any exception this
            // throws is swallowed.
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Looks up the file path in the "_data" column and returns it from the first row. managedQuery
     * ties the cursor to this activity's lifecycle. The URI must resolve to at least one row,
     * because getString runs even if moveToFirst finds none.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {"_data"};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Measures a decoded frame rather than reading size metadata. Any "dimenstionType" other than
     * exactly "width" returns the height. A missing file, unreadable video or null frame is logged
     * and yields 0. The retriever and the stream are released in finally, and only an IOException
     * from close escapes.
     */
    public int getVideoDimension(File videoFile, String dimenstionType) throws IOException {
        int size = 0;
        MediaMetadataRetriever retriever = null;
        FileInputStream fis = null;
        try {
            retriever = new MediaMetadataRetriever();


            fis = new FileInputStream(videoFile.getAbsolutePath());
            retriever.setDataSource(fis.getFD());

            Bitmap bitmap = retriever.getFrameAtTime();
            if (dimenstionType.equals("width")) {
                size = bitmap.getWidth();
            } else {
                size = bitmap.getHeight();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            if (retriever != null) {
                retriever.release();
            }
            if (fis != null) {
                fis.close();
            }
        }
        return size;
    }

    public final void onFirstVideoPicked(Intent data) throws IOException {

        // isSecondVideo is cleared before the copy task starts, because the task reads it to
        // choose the slot path and the "1_" prefix.
        this.firstVideoUri = data.getData();
        isSecondVideo = false;
        Uri uri = this.firstVideoUri;

        selectedVideoPath = getRealPathFromUri(uri);

        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(getRealPathFromUri(this.firstVideoUri), MediaStore.Video.Thumbnails.MINI_KIND);
        // requireNonNull makes a failed thumbnail stop the pick here, before the slot is enabled
        // or copied. The play icon is drawn over the thumbnail.
        firstVideoImage.setImageBitmap(overlayThumbnails(Objects.requireNonNull(thumb), BitmapFactory.decodeResource(getResources(), R.drawable.play)));

        // The second slot opens as soon as a first video is picked. If the copy then fails,
        // onPostExecute disables it again.
        this.secondVideoImage.setEnabled(true);
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.addsecond), Toast.LENGTH_SHORT).show();
        // The task ignores its arguments, so an empty array is passed.
        new VideoCopyTask(this).execute(new String[0]);

    }

    public final void onSecondVideoPicked(Intent data) throws IOException {

        // The flag is set first so that the copy task started below fills the second slot.
        isSecondVideo = true;
        this.secondVideoUri = data.getData();
        Uri uri1 = this.secondVideoUri;
        selectedVideoPath = getRealPathFromUri(uri1);
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(getRealPathFromUri(this.secondVideoUri), MediaStore.Video.Thumbnails.MINI_KIND);
        secondVideoImage.setImageBitmap(overlayThumbnails(Objects.requireNonNull(thumb), BitmapFactory.decodeResource(getResources(), R.drawable.play)));

        // Merge is enabled right away. A failed copy disables it again in onPostExecute.
        this.mergeButton.setEnabled(true);
        new VideoCopyTask(this).execute(new String[0]);


    }

    // Copies the picked video into the temp folder and stores the copy's path as first or second video
    public static class VideoCopyTask extends AsyncTask {
        /**
         * Not cancelable, so the user cannot start another pick or a merge while a copy is
         * running.
         */
        public ProgressDialog progressDialog;
        @SuppressLint("StaticFieldLeak")
        public Activity activity;

        @Override
        public Object doInBackground(Object[] objArr) {
            // Copies go straight into tempDir, not into the Temp_Video folder that holds the merge
            // intermediates.
            copyDir = new File(JoinerFileUtils.tempDir.getAbsolutePath());

            if (!copyDir.exists()) {
                copyDir.mkdirs();
            }
            Act_Side_Side.copiedFileName = Act_Side_Side.selectedVideoPath;
            // Only the part after the last "/" is kept. For example, "/x/My Clip.mp4" picked for
            // the second slot becomes "2_MyClip.mp4".
            Act_Side_Side.copiedFileName = Act_Side_Side.copiedFileName.substring(Act_Side_Side.copiedFileName.lastIndexOf("/") + 1);
            // Spaces are removed from the copy's name because the paths are joined into
            // space-separated ffmpeg command strings. Only the file name is changed, not copyDir.
            // The slot's number in front keeps two picks with the same name apart.
            Act_Side_Side.copiedFileName = (Act_Side_Side.isSecondVideo ? "2_" : "1_") + Act_Side_Side.copiedFileName.replace(" ", "");
            try {
                Log.d("PathVideo123", "" + copyDir.getAbsolutePath() + "/" + Act_Side_Side.copiedFileName);
                Act_Side_Side.copyFile(new File(Act_Side_Side.selectedVideoPath),
                        new File(copyDir.getAbsolutePath() + "/" + Act_Side_Side.copiedFileName));

            } catch (IOException e) {
                e.printStackTrace();
                // On failure the task returns before the slot path below is written, so the slot
                // keeps whatever path it held before.
                return 1;
            }
            // The slot path is written only after the copy succeeds, and it points to the copy,
            // not to the gallery file.
            if (Act_Side_Side.isSecondVideo) {
                Act_Side_Side.secondVideoPath = copyDir.getAbsolutePath() + "/" + Act_Side_Side.copiedFileName;
            } else {
                Act_Side_Side.firstVideoPath = copyDir.getAbsolutePath() + "/" + Act_Side_Side.copiedFileName;
            }

            return 0;
        }

        public VideoCopyTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(this.activity, R.style.AlertDialogDanger);
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public void onPostExecute(Object result) {
            // doInBackground returns boxed ints, 0 for success and 1 for a failed copy. This
            // method runs on the UI thread, so it can touch views.
            Integer res = (Integer) result;
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // A failed copy leaves its slot unset, and what needs it stays disabled.
            if (res != 0) {
                Toast.makeText(this.activity, "Something went wrong.", Toast.LENGTH_SHORT).show();
                Act_Side_Side screen = (Act_Side_Side) this.activity;
                (Act_Side_Side.isSecondVideo ? screen.mergeButton : screen.secondVideoImage).setEnabled(false);
            }
        }
    }

    /**
     * Builds a bitmap the size of the first image and draws both layers stretched to those bounds.
     * The second image, the play icon, is scaled to cover the whole thumbnail at alpha 250 out of
     * 255.
     */
    public final Bitmap overlayThumbnails(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap bitmap = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable[] drawImg = new Drawable[]{new BitmapDrawable(bitmap1), new BitmapDrawable(bitmap2)};
        drawImg[1].setAlpha(250);
        LayerDrawable layer = new LayerDrawable(drawImg);
        Canvas canvas = new Canvas(bitmap);
        layer.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        layer.draw(canvas);
        return bitmap;
    }
}
