/*
 * Plays a video passed in by path and converts its audio track to an MP3 file with FFmpeg, then
 * hands the new file to a share screen. onCreate reads the "VideoPath" extra, sets up the
 * VideoView, the toolbar buttons and a hidden progress panel, and loads a native ad when the
 * network is connected. The next button or the menu action pauses playback and calls
 * startConversion. That call builds a timestamped output path and runs FFmpeg asynchronously,
 * shows the percentage as it runs, and on success rescans media, starts Act_Share and finishes.
 * The converting flag links startConversion, its callbacks and onBackPressed, and a wake lock is
 * held only between onResume and onPause.
 */
package com.video.acts.vidconvert;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.gms.ads.formats.MediaView;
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
import com.video.acts.GlobalClass;
import utils.SizeUtils;
import video.joiner.adapters.JoinerFileUtils;
import app.joiner.grid.ActivityStarter;
import app.ui.video.VideoCallback;
import app.ui.video.ThemedTextAdapter;
import app.ui.video.ProgressStarter;
import app.ui.video.SetTextRunnable;
import app.ui.video.VideoCompletionListener;
import app.ui.video.VideoErrorListener;
import app.ui.video.VideoPreparedListener;
import app.ui.video.VideoTouchListener;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressLint({"NewApi"})
public class Act_Video_Convert extends AppCompatActivity implements View.OnClickListener {
    public Bundle extras;
    // startConversion sets this to true, and onError or onCancel sets it back to false. On success
    // the activity finishes while it is still true.
    public boolean converting = false;
    // Each startConversion call adds the source file size to this value, and nothing in this class
    // resets it.
    public long totalSize;
    public ImageButton backButton, nextButton;
    public TextView titleView;
    public Menu menu;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    // videoPath comes from the launching intent. sourcePath copies it when a conversion starts.
    // outputPath is the timestamped base name with no extension, and mp3Path is that base plus
    // ".mp3".
    public String videoPath, sourcePath, outputPath, mp3Path;
    public VideoView videoView;
    public Button playButton;
    public UnifiedNativeAd nativeAd;

    public LottieAnimationView loaderView;
    public LinearLayout progressLayout;

    public TextView percentageView;
    public Boolean playing = Boolean.FALSE;
    // Created with the activity, so it is bound to the main thread's looper.
    public PlaybackHandler progressHandler = new PlaybackHandler();

    // The Handler made here is not stored anywhere.
    public Act_Video_Convert() {
        new Handler();
    }

    // Each message clears pending. While the video is playing, it reposts playbackChecker 50 ms
    // later, so checks keep repeating until playback stops. playbackChecker is built with this
    // handler and the activity.
    public class PlaybackHandler extends Handler {
        public boolean pending = false;
        public Runnable playbackChecker = new ProgressStarter(this, Act_Video_Convert.this);

        PlaybackHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            pending = false;
            if (videoView.isPlaying()) {
                postDelayed(playbackChecker, 50);
                return;
            }
            if (videoView.isPlaying()) {
                videoView.pause();
                playing = Boolean.FALSE;
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The video is paused before the converting check, so playback stops even when the wait
        // dialog is shown instead of leaving.
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
            this.playing = Boolean.FALSE;
            this.playButton.setVisibility(View.VISIBLE);
        }
        // During a conversion the dialog's OK button only dismisses it, and the user stays on this
        // screen.
        if (converting){
            AlertDialog.Builder builder = new AlertDialog.Builder(Act_Video_Convert.this);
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
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must provide every id looked up below, or the findViewById casts and calls
        // fail.
        setContentView(R.layout.all_format_convert);
        // onDestroy clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The styling calls are wrapped so that any exception is swallowed, for example
        // getSupportActionBar returning null under a theme without an action bar. The screen then
        // opens unstyled.
        try {
            percentageView = (TextView) findViewById(R.id.tvPercentage);
            // Resources.getColor(int, Theme) exists only from API 23. Older releases use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colo2, getTheme()));
            } else {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colo2));
            }
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
            // The HTML font tag colours the action bar title white against the black background
            // set above.
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#ffffff\">Video to Audio</font>"));
        } catch (Exception unused2) {
        }
        this.powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // It is acquired in onResume and released in onPause, so it is held only while this screen
        // is in the foreground.
        this.wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        // getExtras returns null when the intent carries no extras, which would throw here.
        // Callers must supply at least "VideoPath".
        this.extras = getIntent().getExtras();
        // The "VideoName" value is read but its result is discarded.
        this.extras.getString("VideoName");
        this.videoPath = this.extras.getString("VideoPath");
        this.videoView = (VideoView) findViewById(R.id.videoView_convert);
        this.playButton = (Button) findViewById(R.id.btn_play_convert);
        // The adapter is built and given a drop-down layout, but it is not attached to any view in
        // this class.
        ThemedTextAdapter createFromResource = new ThemedTextAdapter(this, this,
                R.layout.convert_format_spinner_items, null);
        createFromResource.setDropDownViewResource(R.layout.convert_format_spinner_items);
        this.videoView.requestFocus();
        this.videoView.setVideoPath(this.videoPath);
        // Positions playback 100 ms into the clip before it is started.
        this.videoView.seekTo(100);
        this.videoView.setOnErrorListener(new VideoErrorListener(this));
        this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
        this.videoView.setOnTouchListener(new VideoTouchListener(this));
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
        this.backButton = (ImageButton) findViewById(R.id.ivBtnBack);
        this.nextButton = (ImageButton) findViewById(R.id.ivBtnNext);
        this.titleView = (TextView) findViewById(R.id.toolbar_title);
        this.titleView.setText(getResources().getString(R.string.slowportionvideo));
        // -1 is 0xFFFFFFFF, which is opaque white.
        this.titleView.setTextColor(-1);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playing = Boolean.FALSE;
                    playButton.setVisibility(View.VISIBLE);
                }
                startConversion();
        }});

        this.loaderView = (LottieAnimationView) findViewById(R.id.download_loader_view);
        this.progressLayout = (LinearLayout) findViewById(R.id.lin_progressview);
        // The progress panel stays hidden until startConversion shows it.
        this.progressLayout.setVisibility(View.GONE);

        try {
            // Ads are only requested with a network connection. Any exception during ad setup is
            // swallowed, so the converter screen still works.
            if (GlobalClass.isNetworkConnected(getApplicationContext())) {
                ArrayList<String> testDeviceIds = new ArrayList<String>();
                // Requests are tagged as child-directed, and the test device list is empty.
                RequestConfiguration requestConfiguration =
                        new RequestConfiguration.Builder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE).setTestDeviceIds(testDeviceIds).build();
                MobileAds.setRequestConfiguration(requestConfiguration);
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

                // The ad load starts right away and does not wait for the initialization callback,
                // which does nothing.
                loadNativeAd();


            }
        } catch (Exception unused) {
        }
    }

    public final void startConversion() {
        // While this is true, back press shows the wait dialog instead of the exit flow. A failed
        // run sets it back to false.
        converting = true;

        this.progressLayout.setVisibility(View.VISIBLE);
        // The loader animation repeats indefinitely. It keeps running until the panel is hidden on
        // error or the activity finishes.
        loaderView.setAnimation(R.raw.dwn_video);
        loaderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        loaderView.setVisibility(View.VISIBLE);
        loaderView.playAnimation();
        loaderView.setRepeatCount(LottieDrawable.INFINITE);

        sourcePath = videoPath;
        // This adds whatever SizeUtils.getSize reports for the source path.
        totalSize += SizeUtils.getSize(sourcePath);
        // Names take the form VideoConvert_ followed by year, short month name, day, hour, minute
        // and second, separated by underscores. Locale.ENGLISH keeps the month names the same in
        // every device language. Two runs started in the same second get the same name, and -y
        // lets FFmpeg overwrite the earlier file.
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH);
        File file = new File(JoinerFileUtils.appDir, "VideoConvert_" + format.format(new Date()));
        outputPath = file.getAbsolutePath();
        Log.e("Format", "Final Video===" + outputPath + "" + ".mp3");
        this.mp3Path = outputPath + ".mp3";
        // This joined string is only used for the log line after subscribing. The array below is
        // what actually runs.
        final String sb = "ffmpeg -y -i " + sourcePath + " -f mp3 -ab 192000 -vn " + mp3Path;
        System.gc();
        // Paths are passed as single arguments so that spaces in them are kept.
        String[] commands = {"ffmpeg", "-y", "-i", sourcePath, "-f", "mp3", "-ab", "192000", "-vn", mp3Path};
        // The run is asynchronous, so startConversion returns right after subscribing. Its result
        // arrives only through these callbacks.
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                // The scans, the share launch and finish() all run only on success; onError and
                // onCancel hide the progress view and say so.
                JoinerFileUtils.rescanTempFiles(Act_Video_Convert.this);
                JoinerFileUtils.rescanMergeFiles(Act_Video_Convert.this);

                // The MediaScanner connects in its own constructor and disconnects after scanning.
                // No reference to it is kept.
                new MediaScanner(getApplicationContext(), new File(mp3Path));
                // The scan-file broadcast with a file URI is sent in addition to the direct
                // MediaScannerConnection scan of the same path.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                File file = new File(mp3Path);
                intent.setData(Uri.fromFile(file));
                Act_Video_Convert.this.sendBroadcast(intent);
                // Act_Share receives the MP3 path in EXTRA_TEXT. CLEAR_TOP removes any activities
                // above an existing Act_Share instance in its task.
                Intent intent2 = new Intent(Act_Video_Convert.this, Act_Share.class);
                intent2.putExtra(Intent.EXTRA_TEXT, mp3Path);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityStarter.start(Act_Video_Convert.this.loaderView, intent2);
                // Finishing here means going back from the share screen does not return to this
                // converter.
                finish();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                // The multiplications by 1 leave the value unchanged, so the text is the progress
                // truncated to an int. For example, progress 37 shows as "37%". runOnUiThread
                // routes the text update to the UI thread.
                runOnUiThread(new SetTextRunnable(Act_Video_Convert.this, percentageView, (int) (((float) (((float) progress) * (1.0f / 1.0f))) * 1.0f) + "%"));
            }

            @Override
            public void onCancel() {
                // A cancel goes through the same path as an error, so the user sees the same
                // toast.
                onError("Cancelled");
            }

            @Override
            public void onError(String message) {
                // Clearing the flag lets back press leave the screen again. The message argument
                // is not shown to the user.
                converting = false;
                progressLayout.setVisibility(View.GONE);
                Toast.makeText(Act_Video_Convert.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
        });

        Log.e("Command", "Final Command===" + sb);
        System.gc();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_2, menu);
        // The menu is kept so onOptionsItemSelected can remove action_next. It stays null until
        // this callback has run.
        this.menu = menu;
        return true;
    }

    @Override
    public void onDestroy() {
        // Cleared here as the counterpart to the flag set in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            // The last loaded native ad is destroyed with the activity. Any exception from that
            // call is ignored so super.onDestroy still runs.
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception unused) {
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The next action is removed before converting, so it cannot be chosen again from this
        // menu.
        if (menuItem.getItemId() == R.id.action_next) {
            if (videoView.isPlaying()) {
                videoView.pause();
                playing = Boolean.FALSE;
                playButton.setVisibility(View.VISIBLE);
            }
            this.menu.removeItem(R.id.action_next);
            startConversion();
        }
        // The superclass result is returned even after handling action_next.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        // WakeLock.release throws if the lock is not held, so this must stay paired with the
        // acquire in onResume.
        this.wakeLock.release();
        super.onPause();
    }

    @Override
    public void onResume() {
        // acquire() has no timeout, so the lock is held until onPause releases it.
        this.wakeLock.acquire();
        super.onResume();
    }

    // Both onCreateView overloads only delegate to the superclass.
    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    @Override
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    // The constructor starts the connection, onMediaScannerConnected scans the single stored path,
    // and onScanCompleted disconnects. One instance serves exactly one file.
    public static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection connection;
        public String path;

        public MediaScanner(Context context, File file) {
            this.path = file.getAbsolutePath();
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type leaves the scanner to infer the type from the file extension.
            this.connection.scanFile(this.path, null);
        }

        @Override
        public void onScanCompleted(String str, Uri uri) {
            this.connection.disconnect();
        }
    }

    // Builds and starts a native ad request.
    public final void loadNativeAd() {
        // The ad unit id is read from the ads_native string resource.
        String string = getResources().getString(R.string.ads_native);
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, string);
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @SuppressLint("InflateParams")
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Release the previously shown ad before replacing it.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;

                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                // The placeholder background is set to opaque white (-1) once an ad arrives.
                frameLayout.setBackgroundColor(-1);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_275, null);
                populateNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        };
        loaderBuilder.forUnifiedNativeAd(loadedListener);

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video creatives start muted.
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions adOptions = adOptionsBuilder.build();

        loaderBuilder.withNativeAdOptions(adOptions);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };
        loaderBuilder.withAdListener(adListener);
        AdLoader adLoader = loaderBuilder.build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = requestBuilder.build();

        adLoader.loadAd(adRequest);
    }

    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Each asset view is registered with the ad view before its content is filled in below.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing text asset makes its view INVISIBLE, which keeps its layout space. Only the
        // icon uses GONE, which collapses its space.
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

        // This is called only after every asset view is assigned and filled, so the SDK binds the
        // complete view.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();

        // Lifecycle callbacks are attached only when the ad carries video content.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoCallback(this));
        }
    }

}
