/*
 * Lists the videos that MediaStore knows under JoinerFileUtils.appDir, newest first, in a
 * one-column grid, and pressing back starts Act_Slash in a fresh task. onCreate first asks the
 * media scanner to look at that directory. It then sets the action bar title, restoring it from
 * the value onSaveInstanceState stores under "actionBarTitle", and applies the status bar and
 * action bar colours. Next it loads a banner ad, or collapses the banner when offline, and finally
 * queries MediaStore and hands the matching files that still exist to VideoAlbumAdapter. The
 * banner's pause, resume and destroy follow the activity's lifecycle callbacks.
 */
package com.video.acts.vidjoin.Animation;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.video.acts.Act_Slash;
import com.video.acts.GlobalClass;
import com.video.acts.vidjoin.MergerVideo.EmptyRecyclerView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import video.joiner.adapters.JoinerFileUtils;
import video.joiner.adapters.SavedItemInfo;
import video.joiner.app.ui.adapters.grid.SpacingItemDecoration;
import video.joiner.app.ui.adapters.grid.VideoAlbumAdapter;

import java.io.File;
import java.util.ArrayList;

public class Act_Creation extends AppCompatActivity {
    public Context activity;
    public AdView adView ;
    public VideoAlbumAdapter videoAlbumAdapter;
    /**
     * Filled once in onCreate and handed as this same instance to VideoAlbumAdapter, so it holds
     * only rows whose file existed at creation time.
     */
    public ArrayList<SavedItemInfo> videoList;
    public EmptyRecyclerView videoRecyclerView;

    public void onBackPressed()
    {
        // Temp files are rescanned before leaving. NEW_TASK together with CLEAR_TASK removes every
        // activity in the current task, so Act_Slash starts as the only one, and finish() closes
        // this screen as well.
        JoinerFileUtils.rescanTempFiles(this);
        Intent intent = new Intent(this, Act_Slash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        try{
            // A MEDIA_MOUNTED broadcast for the output directory is sent before super.onCreate.
            // Any exception here is only printed, so setup continues.
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(JoinerFileUtils.appDir)));
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation1);
        activity = this;
        // getSupportActionBar() can return null, so every use in this block is guarded.
        ActionBar supportActionBar =  getSupportActionBar();
        if (supportActionBar != null)
        {
            supportActionBar.setHomeButtonEnabled(false);
        }
        // On a fresh start the title is the fixed "My Creation". After recreation it is the text
        // saved by onSaveInstanceState.
        if (savedInstanceState == null)
        {
            String title = "My Creation";
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }
        else
        {
            String savedTitle = (String) savedInstanceState.getCharSequence("actionBarTitle");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(savedTitle);
            }
        }
        // The colours and the ad share one try with an empty catch. If any step throws, for
        // example when there is no action bar, the remaining steps in the block are skipped and
        // onCreate carries on.
        try {
            Window srcWindow;
            int color;
            // The getColor overload that takes a Theme exists from API 23 (M). Older devices use
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                srcWindow = getWindow();
                color = getResources().getColor(R.color.colo1, getTheme());
            } else {
                srcWindow = getWindow();
                color = getResources().getColor(R.color.colo1);
            }
            srcWindow.setStatusBarColor(color);

            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));

            adView = (AdView) findViewById(R.id.mainLayout1);
            // When the device is online, requests are tagged as child-directed, MobileAds is
            // initialised and the banner is loaded. When offline, the banner's height is set to 0
            // so it takes no space.
            if (GlobalClass.isNetworkConnected(getApplicationContext())) {
                ArrayList<String> deviceIds = new ArrayList<>();
                MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE).setTestDeviceIds(deviceIds).build());
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    public void onInitializationComplete(InitializationStatus status) {
                    }
                });

                AdRequest.Builder builder = new AdRequest.Builder();

                builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest request = builder.build();

                adView.loadAd(request);

            } else {
                adView.getLayoutParams().height =0;
            }

        }catch (Exception e){}

        videoRecyclerView = (EmptyRecyclerView) findViewById(R.id.rvVideoAlbum);
        videoList = new ArrayList<>();
        // Only indices 0, 3, 4 and 5 of this projection (_data, duration, title, datetaken) are
        // read below.
        String[] projection = new String[]{"_data", "_id", "bucket_display_name", "duration","title","datetaken", "_display_name"};
        // The selection matches any _data that contains the app directory's absolute path as a
        // substring, and "datetaken DESC" puts the newest video first.
        Cursor query = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data like '%" + JoinerFileUtils.appDir.getAbsolutePath() + "%'", null, "datetaken DESC");
        // If there are no rows, moveToFirst is false, the list stays empty and the empty view set
        // below is shown.
        if (query.moveToFirst())
        {
            int durationColumn = query.getColumnIndex(projection[3]);
            int pathColumn = query.getColumnIndex(projection[0]);
            int titleColumn = query.getColumnIndex(projection[4]);
            int dateTakenColumn = query.getColumnIndex(projection[5]);
            do
            {
                SavedItemInfo info = new SavedItemInfo();
                info.durationMs = query.getLong(durationColumn);
                info.title = query.getString(titleColumn);
                info.dateTaken = query.getLong(dateTakenColumn);
                info.path = query.getString(pathColumn);
                File file = new File(info.path);
                // A MediaStore row can remain after its file is deleted, so only paths that exist
                // on disk are listed.
                if (file.exists()) {
                    this.videoList.add(info);
                }
            } while (query.moveToNext());
        }
        query.close();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A span count of 1 makes the grid a single column.
        this.videoRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        this.videoRecyclerView.setEmptyView(findViewById(R.id.list_empty));
        this.videoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.videoRecyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));
        this.videoAlbumAdapter = new VideoAlbumAdapter(this,this.videoList);
        this.videoRecyclerView.setAdapter(this.videoAlbumAdapter);
    }

    public void onSaveInstanceState(Bundle outState)
    {
        // Saves the current title for onCreate to restore. When there is no action bar, the
        // app_name string is stored instead.
        outState.putCharSequence("actionBarTitle", getSupportActionBar() != null ? (String) getSupportActionBar().getTitle() : getString(R.string.app_name));
        super.onSaveInstanceState(outState);
    }

    public View onCreateView(String name, Context context, AttributeSet attrs)
    {
        return super.onCreateView(name, context, attrs);
    }

    public View onCreateView(View parent, String name, Context context, AttributeSet attrs)
    {
        return super.onCreateView(parent, name, context, attrs);
    }

    public void onDestroy()
    {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // Home/up is consumed by returning true, with no navigation.
        if (menuItem.getItemId() == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause() {
        if (this.adView != null) {
            // The ad is paused before super.onPause and resumed after super.onResume.
            this.adView.pause();
        }
        super.onPause();
    }

    public void onResume()
    {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }
}
