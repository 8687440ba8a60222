/*
 * Opens on a finished file whose path comes in Intent.EXTRA_TEXT: it shows the file's name and
 * plays it. Its two buttons send the file through the system chooser or go back to Act_Slash. With
 * a network a native ad fills the placeholder, and a rating dialog may show when the screen is
 * first created for a file.
 */
package com.video.acts.vidjoin.Animation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.video.acts.Act_Slash;
import com.video.acts.GlobalClass;

import app.ui.audio.ShareCallback;
import rating.dialog.RateDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Shows a made file (its path in Intent.EXTRA_TEXT): plays it, shares it, or goes back home.
 */
public class Act_Share extends AppCompatActivity {
    public static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "aac", "m4a", "wav", "ogg", "flac");

    public String filePath;
    public VideoView videoView;
    public UnifiedNativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share);
        filePath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        videoView = findViewById(R.id.share_video);
        // When the extra is missing, the name and the player stay empty, shareFile does nothing
        // and no rating dialog is shown.
        if (filePath != null) {
            ((TextView) findViewById(R.id.share_name)).setText(new File(filePath).getName());
            videoView.setVideoPath(filePath);
            videoView.start();
        }
        findViewById(R.id.share_send).setOnClickListener(v -> shareFile());
        findViewById(R.id.share_home).setOnClickListener(v -> goHome());

        if (GlobalClass.isNetworkConnected(getApplicationContext())) {
            loadNativeAd();
        }
        // Asked once per opening with a file, unless the user chose "later" before.
        if (filePath != null && savedInstanceState == null && getSharedPreferences("SP_RATE_LIBRARY", MODE_PRIVATE)
                .getLong("SP_KEY_LAST_ASK_TIME", 0L) != -1L) {
            new RateDialog(this).show();
        }
    }

    public void shareFile() {
        if (filePath == null) {
            return;
        }
        // The extension is whatever follows the last dot, lowercased with the root locale so that
        // the comparison does not depend on the device language.
        String extension = filePath.substring(filePath.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(AUDIO_EXTENSIONS.contains(extension) ? "audio/*" : "video/*");
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        startActivity(Intent.createChooser(send, getString(R.string.share_via)));
    }

    public void goHome() {
        Intent home = new Intent(this, Act_Slash.class);
        // CLEAR_TOP drops the screens above an existing Act_Slash in the task, and finish closes
        // this one as well.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        finish();
    }

    /**
     * Each loaded ad destroys the previous one, gets ShareCallback when it has video, and then
     * replaces the placeholder's content. A failed load goes to an empty onAdFailedToLoad, so the
     * placeholder keeps whatever it showed before.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ads_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_275, null);
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                adView.setNativeAd(ad);
                VideoController vc = ad.getVideoController();
                if (vc.hasVideoContent()) {
                    vc.setVideoLifecycleCallbacks(new ShareCallback(Act_Share.this));
                }
                FrameLayout placeholder = findViewById(R.id.fl_adplaceholder);
                placeholder.removeAllViews();
                placeholder.addView(adView);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onDestroy() {
        // The last loaded ad is destroyed along with the screen.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
