/*
 * Home screen that offers the video tools, shows one native ad and keeps the shared video index in
 * GlobalClass up to date. Each tool button may first set GlobalClass.selectedType and then calls a
 * static start method. That method clears GlobalClass.selectedVideos, multiSelectEnabled and
 * instance.dataCache before opening a picker, so every tool starts from an empty selection. Ads
 * are set up only when GlobalClass.isNetworkConnected reports a connection. nativeAd holds the ad
 * currently shown; it is destroyed when replaced and in onDestroy. The video index is rebuilt in
 * onCreate, onRestart and after any permission result.
 */
package com.video.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.video.acts.vidjoin.Animation.Act_Creation;
import com.video.acts.vidjoin.Animation.Act_Multi_Select_Video;
import com.video.acts.vidreverse.activity.Act_Select_Video;
import com.video.acts.vidsideside.Act_Side_Side;

import app.ui.slash.SlashCallback;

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

import java.io.File;
import java.util.ArrayList;

public class Act_Slash extends Activity {

    /**
     * The ad currently placed in R.id.fl_adplaceholder, or null until the first ad loads; it is
     * owned here and destroyed before being replaced and in onDestroy.
     */
    public UnifiedNativeAd nativeAd;

    /**
     * Tool buttons looked up from R.layout.home_screen in onCreate; they stay null until then.
     */
    public ImageView cutTrimVideoButton;
    public ImageView videoJoiningButton;
    public ImageView myVideoCreationButton;
    public ImageView compressVideoButton;
    public ImageView changeVideoMusicButton;
    public ImageView videoConverterFormatButton;
    public ImageView videoSideBySideButton;
    public ImageView reverseVideoButton;
    public ImageView slowMotionVideoButton;
    public ImageView fastSpeedVideoButton;


    /**
     * Every start method clears the shared selection state before opening a screen, so items
     * picked in a previous tool do not leak into the next one. This one opens the multi-select
     * screen; GlobalClass.selectedType is left unchanged by its button.
     */
    public static void startVideoJoining(Act_Slash paramAct_Slash)
    {
        GlobalClass.selectedVideos.clear();
        GlobalClass.multiSelectEnabled = false;
        GlobalClass.instance.dataCache = null;
        paramAct_Slash.startActivity(new Intent(paramAct_Slash, Act_Multi_Select_Video.class));
    }
    /**
     * The start methods from here through startFormatConverter all open the same Act_Select_Video
     * screen. The only difference between tools is the GlobalClass.selectedType the button writes
     * before the call: 0 for reverseVideoButton in this case.
     */
    public static void startReverseVideo(Act_Slash paramAct_Slash)
    {
        GlobalClass.selectedVideos.clear();
        GlobalClass.multiSelectEnabled = false;
        GlobalClass.instance.dataCache = null;
        paramAct_Slash.startActivity(new Intent(paramAct_Slash, Act_Select_Video.class));
    }
    /**
     * Reached after slowMotionVideoButton sets selectedType to 1.
     */
    public static void startSlowMotion(Act_Slash paramAct_Slash)
    {
        GlobalClass.selectedVideos.clear();
        GlobalClass.multiSelectEnabled = false;
        GlobalClass.instance.dataCache = null;
        paramAct_Slash.startActivity(new Intent(paramAct_Slash, Act_Select_Video.class));
    }
    /**
     * Reached after fastSpeedVideoButton sets selectedType to 2.
     */
    public static void startFastSpeed(Act_Slash paramAct_Slash)
    {
        GlobalClass.selectedVideos.clear();
        GlobalClass.multiSelectEnabled = false;
        GlobalClass.instance.dataCache = null;
        paramAct_Slash.startActivity(new Intent(paramAct_Slash, Act_Select_Video.class));
    }
    /**
     * Reached after cutTrimVideoButton sets selectedType to 3.
     */
    public static void startCutTrim(Act_Slash paramAct_Slash)
    {
        GlobalClass.selectedVideos.clear();
        GlobalClass.multiSelectEnabled = false;
        GlobalClass.instance.dataCache = null;
        paramAct_Slash.startActivity(new Intent(paramAct_Slash, Act_Select_Video.class));
    }
    /**
     * Reached after compressVideoButton sets selectedType to 4.
     */
    public static void startCompress(Act_Slash paramAct_Slash)
    {
        GlobalClass.selectedVideos.clear();
        GlobalClass.multiSelectEnabled = false;
        GlobalClass.instance.dataCache = null;
        paramAct_Slash.startActivity(new Intent(paramAct_Slash, Act_Select_Video.class));
    }
    /**
     * Reached after changeVideoMusicButton sets selectedType to 5.
     */
    public static void startChangeMusic(Act_Slash paramAct_Slash)
    {
        GlobalClass.selectedVideos.clear();
        GlobalClass.multiSelectEnabled = false;
        GlobalClass.instance.dataCache = null;
        paramAct_Slash.startActivity(new Intent(paramAct_Slash, Act_Select_Video.class));
    }
    /**
     * Reached after videoConverterFormatButton sets selectedType to 6.
     */
    public static void startFormatConverter(Act_Slash paramAct_Slash)
    {
        GlobalClass.selectedVideos.clear();
        GlobalClass.multiSelectEnabled = false;
        GlobalClass.instance.dataCache = null;
        paramAct_Slash.startActivity(new Intent(paramAct_Slash, Act_Select_Video.class));
    }
    /**
     * Opens Act_Side_Side instead of a picker; its button does not touch selectedType, so the
     * value from the last tool used remains.
     */
    public static void startSideBySide(Act_Slash paramAct_Slash)
    {
        GlobalClass.selectedVideos.clear();
        GlobalClass.multiSelectEnabled = false;
        GlobalClass.instance.dataCache = null;
        paramAct_Slash.startActivity(new Intent(paramAct_Slash, Act_Side_Side.class));
    }




    /**
     * Builds a native ad loader for the unit id in R.string.ads_native, then registers the
     * loaded-ad listener, the video options and an ad listener before sending one request.
     */
    public final void loadNativeAd() {
        String UNIT_ID = getResources().getString(R.string.ads_native);

        AdLoader.Builder loaderManager = new AdLoader.Builder(this, UNIT_ID);

        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onUnifiedNativeAdLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            @SuppressLint("InflateParams")
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                // Show the ad.
                if(nativeAd != null){
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                // Inflated with no parent; the view is attached to the placeholder only at the
                // end, after every asset has been bound.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_275, null);
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                if (unifiedNativeAd.getBody() == null) {
                    // Missing text assets become INVISIBLE so they keep their space in the layout;
                    // only the icon below uses GONE and collapses.
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                }
                if (unifiedNativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                }
                // For example, an ad with no icon hides the icon view entirely, while an ad with
                // no price still leaves the price slot's space empty.
                if (unifiedNativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                }
                if (unifiedNativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                }
                if (unifiedNativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Called after all asset views are registered and filled, so the ad is bound to a
                // fully populated view.
                adView.setNativeAd(unifiedNativeAd);
                VideoController videoController = unifiedNativeAd.getVideoController();
                // SlashCallback bound to this activity is attached only when the ad has video content.
                if (videoController.hasVideoContent()) {
                    videoController.setVideoLifecycleCallbacks(new SlashCallback(Act_Slash.this));
                }
                // Clearing first keeps the placeholder to a single ad view when a later ad
                // replaces an earlier one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        };

        loaderManager.forUnifiedNativeAd(onUnifiedNativeAdLoadedListener);

        // VideoOptions will allow us to ask for a muted (or unmuted) video when we request an
        // ad. Note that these values will only be used if the ad is a video ad.
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video ads begin without sound.
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions adOptions = adOptionsBuilder.build();

        loaderManager.withNativeAdOptions(adOptions);

        // Nothing is done on failure, so the placeholder keeps whatever the layout put in it.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };

        loaderManager.withAdListener(adListener);

        AdLoader adloader = loaderManager.build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = requestBuilder.build();
        // One request per call; each call to loadNativeAd fetches at most one new ad.
        adloader.loadAd(adRequest);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen);

        //admob
        try {

            // Ads are skipped entirely when offline. Any exception in this block is swallowed, so
            // the button setup below always runs.
            if (GlobalClass.isNetworkConnected(getApplicationContext())) {

                ArrayList<String> testDeviceIds = new ArrayList<>();
                // Marks requests for child-directed treatment and passes an empty test device
                // list.
                MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE).setTestDeviceIds(testDeviceIds).build());
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus status) {

                    }
                });

                // Requested right after initialize without waiting for its empty completion
                // callback.
                loadNativeAd();
            }
        } catch (Exception ex) {
        }

        // These lookups must come after setContentView; the listeners below depend on them.
        this.cutTrimVideoButton = ((ImageView)findViewById(R.id.Cut_Trim_Video));
        this.videoJoiningButton = ((ImageView)findViewById(R.id.Video_Joining));
        this.reverseVideoButton = ((ImageView)findViewById(R.id.Reverse_Video_fast));
        this.slowMotionVideoButton = ((ImageView)findViewById(R.id.Slow_Motion_Video));
        this.fastSpeedVideoButton = ((ImageView)findViewById(R.id.Fast_Speed_Video));

        this.compressVideoButton = ((ImageView)findViewById(R.id.Compress_Your_Video));
        this.changeVideoMusicButton = ((ImageView)findViewById(R.id.Change_Video_Music));
        this.videoConverterFormatButton = ((ImageView)findViewById(R.id.Video_Converter_Format));
        this.videoSideBySideButton = ((ImageView)findViewById(R.id.Video_SidebySide));

        this.myVideoCreationButton = ((ImageView)findViewById(R.id.My_Video_Creation));

        // Rebuilds GlobalClass's bucket index each time the home screen is created. This relies on
        // GlobalClass.instance, which the application's onCreate sets.
        GlobalClass.instance.loadVideos();

        videoJoiningButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                try
                {
                    // Each listener swallows exceptions, so a failed launch leaves the user on the
                    // home screen with no message.
                    Act_Slash.startVideoJoining(Act_Slash.this);
                    return;
                }
                catch (Exception localException)
                {
                }
            }
        });
        reverseVideoButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                try
                {
                    GlobalClass.selectedType = 0;
                    Act_Slash.startReverseVideo(Act_Slash.this);
                    return;
                }
                catch (Exception localException)
                {
                }
            }
        });
        slowMotionVideoButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                try
                {
                    GlobalClass.selectedType = 1;
                    Act_Slash.startSlowMotion(Act_Slash.this);
                    return;
                }
                catch (Exception localException)
                {
                }
            }
        });
        fastSpeedVideoButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                try
                {
                    GlobalClass.selectedType = 2;
                    Act_Slash.startFastSpeed(Act_Slash.this);
                    return;
                }
                catch (Exception localException)
                {
                }
            }
        });

        cutTrimVideoButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                try
                {
                    GlobalClass.selectedType = 3;
                    Act_Slash.startCutTrim(Act_Slash.this);
                    return;
                }
                catch (Exception localException)
                {
                }
            }
        });

        compressVideoButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                try
                {
                    GlobalClass.selectedType = 4;
                    Act_Slash.startCompress(Act_Slash.this);
                    return;
                }
                catch (Exception localException)
                {
                }
            }
        });
        this.changeVideoMusicButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                try
                {
                    GlobalClass.selectedType = 5;
                    Act_Slash.startChangeMusic(Act_Slash.this);
                    return;
                }
                catch (Exception localException)
                {
                }
            }
        });
        this.videoConverterFormatButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                try
                {
                    GlobalClass.selectedType = 6;
                    Act_Slash.startFormatConverter(Act_Slash.this);
                    return;
                }
                catch (Exception localException)
                {
                }
            }
        });
        this.videoSideBySideButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                try
                {
                    Act_Slash.startSideBySide(Act_Slash.this);
                    return;
                }
                catch (Exception localException)
                {
                }
            }
        });

        myVideoCreationButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                try
                {
                    // Opens the creations screen directly, without resetting the shared selection
                    // state.
                    startActivity(new Intent(Act_Slash.this, Act_Creation.class));
                    return;
                }
                catch (Exception localException)
                {
                }
            }
        });

        try {
            // Uses the first entry of the app's external media directories. An empty array or any
            // other failure is caught and ignored.
            File fullPathFile = new File(getExternalMediaDirs()[0].getAbsolutePath());
            // Sends ACTION_MEDIA_MOUNTED with a file URI for that directory and logs its path.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + fullPathFile.getAbsolutePath())));
            Log.d("Your Video", "Path==" + fullPathFile.getAbsolutePath());
        }
        catch (Exception localException) { }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Reloads the video index whatever the grant results are, including for denied requests.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GlobalClass.instance.loadVideos();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Rebuilding on restart lets videos added while another screen was in front appear when
        // the user comes back.
        GlobalClass.instance.loadVideos();
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            // The positive button is labelled "No" and the negative one "Yes"; each label is
            // paired with the listener whose behaviour it matches.
            new AlertDialog.Builder(this, R.style.Theme_MovieMaker_AlertDialog).setTitle("Exit Application!").setMessage("Are you sure you want to exit this app?").setPositiveButton("No", new PositiveClickListener()).setNegativeButton("Yes", new NegativeClickListener()).create().show();
            return;
        }
        catch (Exception localException){}
    }

    /**
     * "No" path: cancels notification id 1001 and leaves the activity open.
     */
    public class PositiveClickListener
            implements DialogInterface.OnClickListener
    {
        public PositiveClickListener() {}

        @Override
        public void onClick(DialogInterface paramDialogInterface, int paramInt)
        {
            ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1001);
        }
    }

    /**
     * "Yes" path: cancels the same notification id 1001, then closes this activity.
     */
    public class NegativeClickListener
            implements DialogInterface.OnClickListener
    {
        public NegativeClickListener() {}

        @Override
        public void onClick(DialogInterface paramDialogInterface, int paramInt)
        {
            ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1001);
            finish();
        }
    }

    /**
     * Both onCreateView overrides only delegate to the superclass.
     */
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
        try{
            // Destroys the last shown ad before the activity is torn down; errors here are ignored
            // so super.onDestroy always runs.
            if(this.nativeAd != null){
                nativeAd.destroy();
            }
        }catch (Exception ex){}
        super.onDestroy();
    }
    @Override
    public void onResume() {
        Context localcon = getApplicationContext();
        // Writes memory and heap figures to the log on every resume.
        GlobalClass.logMemoryUsage();
        GlobalClass.logHeapUsage();
        super.onResume();
    }

}
