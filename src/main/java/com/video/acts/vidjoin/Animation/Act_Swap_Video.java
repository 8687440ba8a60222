/*
 * An activity that shows the clips in GlobalClass.copiedVideoPaths in a two-column grid, lets the
 * user drag them into a new order, and then joins them into one 480x480 MP4 with an FFmpeg
 * command. onCreate builds the grid and wires SwipeCallback to it. SwipeCallback swaps entries in
 * the static copiedVideoPaths and selectedVideos lists so the two stay index-aligned. The done
 * menu item (or back, when opened from a preview) calls createMergedVideo, which either just
 * returns RESULT_OK or builds the command and hands it to FfmpegRunner with a progress listener.
 * Banner and native ads load only when a network is connected, and are paused, resumed and
 * destroyed with the activity lifecycle.
 */
package com.video.acts.vidjoin.Animation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.video.acts.GlobalClass;
import com.video.acts.vidjoin.MergerVideo.EmptyRecyclerView;

import ffmpeg.FfmpegRunner;

import app.ui.audio.SwapVideoAdCallback;
import app.ui.audio.SwapVideoAdCloseListener;
import app.ui.audio.SwapVideoAdLoadListener;
import app.ui.audio.SwapVideoProgressListener;
import video.joiner.adapters.JoinerFileUtils;
import app.joiner.grid.GridAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class Act_Swap_Video extends AppCompatActivity {
    public UnifiedNativeAd nativeAd;
    /**
     * Becomes true once createMergedVideo starts an FFmpeg run; onBackPressed then shows a wait
     * dialog instead of leaving the screen.
     */
    public boolean isCreating = false;
    /**
     * True when the launching intent carries "extra_from_preview"; in that mode no video is
     * encoded and the reordered static lists are the only result.
     */
    public boolean fromPreview = false;
    /**
     * The grid adapter; SwipeCallback locks on this object while it swaps list entries and
     * notifies the move.
     */
    public GridAdapter adapter;
    public GlobalClass appState;
    public Menu optionsMenu;
    public AdView adView;
    public Context context;
    public EmptyRecyclerView videoAlbumList;
    public LottieAnimationView loaderView;
    public LinearLayout progressView;
    public ItemTouchHelper.Callback swipeCallback = new SwipeCallback();
    /**
     * Starts empty; createMergedVideo appends one "-i <path> " per clip, so clips a.mp4 and b.mp4
     * give "-i a.mp4 -i b.mp4 ", and the filter text is appended right after it.
     */
    public String inputArgs = "";
    public TextView percentageText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation1);

        // Styling is wrapped in a try so that a failure, such as getSupportActionBar returning
        // null, is ignored and the rest of setup still runs.
        try {
            this.percentageText = (TextView) findViewById(R.id.tvPercentage);
            // API 23 and above use the themed getColor overload; older releases fall back to the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colo1, getTheme()));
            } else {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colo1));
            }
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        } catch (Exception e) {
        }

        fromPreview = getIntent().hasExtra("extra_from_preview");
        this.appState = GlobalClass.instance;
        // isLoaded is true while this screen is idle and is set back to false when a merge begins.
        this.appState.isLoaded = true;
        this.progressView = (LinearLayout) findViewById(R.id.lin_progressview);
        // The progress panel stays hidden until createMergedVideo shows it.
        this.progressView.setVisibility(View.GONE);
        this.loaderView = (LottieAnimationView) findViewById(R.id.download_loader_view_album);


        this.context = this;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
        }
        // A fresh start shows the arrange_images title; after recreation the title written by
        // onSaveInstanceState is restored from the "actionBarTitle" key.
        if (savedInstanceState == null) {
            setActionBarTitle(getResources().getString(R.string.arrange_images));
        } else {
            CharSequence title = savedInstanceState.getCharSequence("actionBarTitle");
            setActionBarTitle((String) title);
        }

        // Any exception during ad setup is swallowed, so the activity still opens without ads.
        try {
            adView = findViewById(R.id.mainLayout1);
            // With a connection, ads are set to child-directed treatment, initialized and a banner
            // is requested; without one, the banner height is set to 0 so it takes no space.
            if (GlobalClass.isNetworkConnected(getApplicationContext())) {
                MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                        .setTagForChildDirectedTreatment(RequestConfiguration
                                .TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                        .setTestDeviceIds(new ArrayList<String>())
                        .build());

                MobileAds.initialize(this, new SwapVideoAdLoadListener(this));

                AdRequest request = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();
                adView.loadAd(request);

            } else {
                adView.getLayoutParams().height = 0;
            }

            // The second connected branch applies the same request configuration, initializes with
            // a different listener and then requests the native ad into fl_adplaceholder.
            if (GlobalClass.isNetworkConnected(getApplicationContext())) {
                MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                        .setTagForChildDirectedTreatment(RequestConfiguration
                                .TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                        .setTestDeviceIds(new ArrayList<String>())
                        .build());

                MobileAds.initialize(this, new SwapVideoAdCloseListener(this));
                loadNativeAd();
            }
        } catch (Exception e) {
        }

        this.videoAlbumList = (EmptyRecyclerView) findViewById(R.id.rvVideoAlbum);
        // Two columns; setEmptyView shows list_empty when the adapter has no items.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        this.adapter = new GridAdapter(this);
        this.videoAlbumList.setLayoutManager(layoutManager);
        this.videoAlbumList.setItemAnimator(new DefaultItemAnimator());
        this.videoAlbumList.setEmptyView(findViewById(R.id.list_empty));
        this.videoAlbumList.setAdapter(this.adapter);
        // Attaching the ItemTouchHelper is what makes grid cells draggable; the reorder logic
        // itself lives in SwipeCallback.
        new ItemTouchHelper(this.swipeCallback).attachToRecyclerView(this.videoAlbumList);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        super.onRestart();
        // The grid reads the static lists, which may have changed while the activity was paused,
        // so it is fully redrawn on every resume.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The title is stored under the key that onCreate reads back; without a support action bar
        // the app name is saved instead.
        outState.putCharSequence("actionBarTitle", (getSupportActionBar() != null) ? (String) getSupportActionBar().getTitle() : getString(R.string.app_name));
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts the merge, or in preview mode only returns to the caller; it is reached from the done
     * menu item and, in preview mode, from onBackPressed.
     */
    public final void createMergedVideo() {
        this.appState.isLoaded = false;
        long duration=0L;
        // Preview mode returns RESULT_OK and closes without encoding; the caller sees the new
        // order through the shared GlobalClass lists.
        if (fromPreview) {
            setResult(RESULT_OK);
            finish();
        } else {
            // Any existing list file from an earlier join is removed before a new merge starts.
            if (JoinerFileUtils.videoListFile.exists()) {
                JoinerFileUtils.videoListFile.delete();
            }

            setActionBarTitle(getResources().getString(R.string.saving_video_merge));
            // Set before encoding starts, so that a back press during the run is blocked by
            // onBackPressed.
            isCreating = true;
            this.progressView = (LinearLayout) findViewById(R.id.lin_progressview);
            this.progressView.setVisibility(View.VISIBLE);
            // The loader animation repeats indefinitely until something else stops it or hides the
            // panel.
            this.loaderView.setAnimation(R.raw.dwn_video);
            this.loaderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.loaderView.setVisibility(View.VISIBLE);
            this.loaderView.playAnimation();
            this.loaderView.setRepeatCount(LottieDrawable.INFINITE);

            // Builds one input flag per clip and sums the clip durations; for example, getDuration
            // values of 10000 and 20000 give 30000, which FfmpegRunner receives as the total for
            // progress.
            for (int i = 0; i < GlobalClass.copiedVideoPaths.size(); i++) {
                this.inputArgs += "-i " + GlobalClass.copiedVideoPaths.get(i) + " ";
           duration = duration + FfmpegRunner.getDuration(GlobalClass.copiedVideoPaths.get(i));
                Log.e("inputVideoFile", GlobalClass.copiedVideoPaths.get(i));
            }
            this.inputArgs.replace("null" + "-i", "-i");
            Log.e("inputVideoFile", this.inputArgs);
            GlobalClass.selectedType = 10;
            // Output goes to appDir with a timestamp name at one-second resolution, so two merges
            // within the same second would produce the same file name.
            File file = new File(JoinerFileUtils.appDir, "VideoMerge_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4");
            // currentFolder holds the full output file path and is appended as the last token of
            // the command.
            GlobalClass.currentFolder = file.getAbsolutePath();
            String command="";
                // Each input i is scaled to fit inside 480x480 with its aspect ratio kept, then
                // padded and centred on black as [vi]. The 640x360 case, for example, becomes
                // 480x270 with (480-270)/2 = 105 pixels of padding above and below. concat then
                // joins each [vi] with audio [i:a], so every clip needs an audio stream. Output is
                // stereo AAC-style audio at 22050 Hz and 48000 bit/s, with x264 video at CRF 27 on
                // the ultrafast preset.
                if (GlobalClass.copiedVideoPaths.size() == 2) {
                    command=(this.inputArgs+"-filter_complex [0:v]scale=480:480:force_original_aspect_ratio=decrease,pad=480:480:(ow-iw)/2:(oh-ih)/2:black[v0];[1:v]scale=480:480:force_original_aspect_ratio=decrease,pad=480:480:(ow-iw)/2:(oh-ih)/2:black[v1];[v0][0:a][v1][1:a]concat=n=2:v=1:a=1 -ab 48000 -ac 2 -ar 22050 -s 480x480 -vcodec libx264 -crf 27 -preset ultrafast ") + GlobalClass.currentFolder;
                } else if (GlobalClass.copiedVideoPaths.size() == 3) {
                    command=(this.inputArgs+"-filter_complex [0:v]scale=480:480:force_original_aspect_ratio=decrease,pad=480:480:(ow-iw)/2:(oh-ih)/2:black[v0];[1:v]scale=480:480:force_original_aspect_ratio=decrease,pad=480:480:(ow-iw)/2:(oh-ih)/2:black[v1];[2:v]scale=480:480:force_original_aspect_ratio=decrease,pad=480:480:(ow-iw)/2:(oh-ih)/2:black[v2];[v0][0:a][v1][1:a][v2][2:a]concat=n=3:v=1:a=1 -ab 48000 -ac 2 -ar 22050 -s 480x480 -vcodec libx264 -crf 27 -preset ultrafast ") + GlobalClass.currentFolder;
                } else if (GlobalClass.copiedVideoPaths.size() == 4) {
                    command=(this.inputArgs+"-filter_complex [0:v]scale=480:480:force_original_aspect_ratio=decrease,pad=480:480:(ow-iw)/2:(oh-ih)/2:black[v0];[1:v]scale=480:480:force_original_aspect_ratio=decrease,pad=480:480:(ow-iw)/2:(oh-ih)/2:black[v1];[2:v]scale=480:480:force_original_aspect_ratio=decrease,pad=480:480:(ow-iw)/2:(oh-ih)/2:black[v2];[3:v]scale=480:480:force_original_aspect_ratio=decrease,pad=480:480:(ow-iw)/2:(oh-ih)/2:black[v3];[v0][0:a][v1][1:a][v2][2:a][v3][3:a]concat=n=4:v=1:a=1 -ab 48000 -ac 2 -ar 22050 -s 480x480 -vcodec libx264 -crf 27 -preset ultrafast ") + GlobalClass.currentFolder;
                } else if (GlobalClass.copiedVideoPaths.size() == 5) {
                    command=(this.inputArgs+"-filter_complex [0:v]scale=480:480:force_original_aspect_ratio=decrease,pad=480:480:(ow-iw)/2:(oh-ih)/2:black[v0];[1:v]scale=480:480:force_original_aspect_ratio=decrease,pad=480:480:(ow-iw)/2:(oh-ih)/2:black[v1];[2:v]scale=480:480:force_original_aspect_ratio=decrease,pad=480:480:(ow-iw)/2:(oh-ih)/2:black[v2];[3:v]scale=480:480:force_original_aspect_ratio=decrease,pad=480:480:(ow-iw)/2:(oh-ih)/2:black[v3];[4:v]scale=480:480:force_original_aspect_ratio=decrease,pad=480:480:(ow-iw)/2:(oh-ih)/2:black[v4];[v0][0:a][v1][1:a][v2][2:a][v3][3:a][v4][4:a]concat=n=5:v=1:a=1 -ab 48000 -ac 2 -ar 22050 -s 480x480 -vcodec libx264 -crf 27 -preset ultrafast ") + GlobalClass.currentFolder;
                }else {
                    Toast.makeText(Act_Swap_Video.this, "Something want wrong.", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }

                System.gc();
           // Runs the command with the summed duration; SwapVideoProgressListener is given this
           // activity to report progress and completion.
           FfmpegRunner.execute(command,
                   duration,
                   new SwapVideoProgressListener(Act_Swap_Video.this)
           );

        }
    }

    /**
     * Requests one unified native ad for the ads_native unit, with video starting muted; load
     * failures are ignored and the placeholder stays as it is.
     */
    public final void loadNativeAd() {
        String adUnit = getResources().getString(R.string.ads_native);
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnit);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint("InflateParams")
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Only one native ad is held at a time: the previous one is destroyed before the
                // new one replaces it, and onDestroy frees whichever is current.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                @SuppressLint({"InflateParams"}) UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_275, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                // The placeholder is cleared first so it only ever holds the latest ad view.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build());
    }

    /**
     * Registers each asset view with the ad view and fills it from the ad. The headline is always
     * set. A missing optional asset hides its view: INVISIBLE keeps its layout space, while the
     * icon uses GONE and collapses.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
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

        // The icon is the only asset hidden with GONE, so its space collapses; all other missing
        // assets leave a blank of the same size.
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

        // setNativeAd comes after every asset view is registered and filled, so the SDK binds the
        // complete view.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();
        // Video lifecycle callbacks are attached only when the ad actually carries video.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new SwapVideoAdCallback(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_4 and then drops menu_clear; the menu is kept so onOptionsItemSelected can
        // remove the done item later.
        getMenuInflater().inflate(R.menu.menu_4, menu);
        this.optionsMenu = menu;
        menu.removeItem(R.id.menu_clear);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onDestroy() {
        // Releases the banner and native ad; any exception is ignored so super.onDestroy always
        // runs.
        try {
            if (this.adView != null) {
                this.adView.destroy();
            }
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Preview mode treats back like done: createMergedVideo returns RESULT_OK and finishes.
        if (fromPreview) {
            createMergedVideo();
        } else if (isCreating) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Act_Swap_Video.this);
            builder.setMessage("Please wait until video created !!!");
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        @SuppressLint("InlinedApi")
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert11 = builder.create();
            alert11.show();
        } else {
            // In the normal case, temp files are rescanned before the default back handling closes
            // the screen.
            JoinerFileUtils.rescanTempFiles(this);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done item is removed before merging, so it cannot be tapped a second time for the
        // same run.
        if (item.getItemId() == R.id.menu_done) {
            this.optionsMenu.removeItem(R.id.menu_done);
            createMergedVideo();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass pause, matching the resume in onResume.
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    /**
     * Does nothing when the activity has no support action bar.
     */
    public final void setActionBarTitle(@SuppressLint("SupportAnnotationUsage") String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Scans a single file into the media store. The constructor assigns connection before calling
     * connect, because onMediaScannerConnected uses that field. Once the scan completes, the
     * connection disconnects itself.
     */
    public static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection connection;
        public String filePath;

        @Override
        public void onMediaScannerConnected() {
            this.connection.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String paramString, Uri paramUri) {
            this.connection.disconnect();
        }

        public MediaScanner(Context paramContext, File paramFile) {
            this.filePath = paramFile.getAbsolutePath();
            this.connection = new MediaScannerConnection(paramContext, this);
            this.connection.connect();
        }
    }

    /**
     * Drag-to-reorder handler for the grid; it reorders the shared static lists directly rather
     * than the adapter's own data.
     */
    public class SwipeCallback extends ItemTouchHelper.Callback {

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
            // Returning true accepts every drag step, so onMoved runs each time a dragged cell
            // passes over another.
            return true;
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder src, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            // Both static lists are swapped at the same adapter positions under the adapter lock,
            // so paths and selections stay paired. For example, dragging item 3 over item 1 swaps
            // indices 3 and 1 in each list.
            GridAdapter gridAdapter = Act_Swap_Video.this.adapter;
            int fromPosition = src.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            synchronized (gridAdapter) {
                Collections.swap(GlobalClass.copiedVideoPaths, fromPosition, toPosition);
                Collections.swap(GlobalClass.selectedVideos, fromPosition, toPosition);
                gridAdapter.notifyItemMoved(fromPosition, toPosition);
            }
            // firstChangedPosition only ever decreases, keeping the lowest index touched by any
            // move; for example, a current value of 4 and a move between 3 and 1 leave it at 1.
            Act_Swap_Video.this.appState.firstChangedPosition = Math.min(Act_Swap_Video.this.appState.firstChangedPosition, Math.min(fromPos, toPos));
            GlobalClass.multiSelectEnabled = true;
        }

        // Items can only be dragged (up, down, start, end); swiping is disabled.
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder itemHolder) {
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // When the drag ends and the state returns to idle, every cell is rebound against the
            // reordered lists.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                Act_Swap_Video.this.adapter.notifyDataSetChanged();
            }
        }

        /**
         * This method is required by ItemTouchHelper.Callback; getMovementFlags grants no swipe
         * directions, so it has no work to do.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}
