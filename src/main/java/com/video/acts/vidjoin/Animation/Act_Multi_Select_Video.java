/*
 * Lets the user collect videos from device folders into the shared GlobalClass.selectedVideos
 * list, then copies between two and five of them into JoinerFileUtils.tempDir and opens
 * Act_Swap_Video. Three lists work together: a vertical folder list, a three-column grid of videos
 * and a four-column strip of selected videos inside a VerticalSlidingPanel. After each click,
 * listeners update the count text and refresh the adapter the click did not come from. Expanding
 * the panel shows every selected item and hides the default panel, and collapsing reverses this.
 * When started with "extra_from_preview", Done and back only return RESULT_OK to the caller.
 */
package com.video.acts.vidjoin.Animation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.video.acts.GlobalClass;
import com.video.acts.vidjoin.MergerVideo.EmptyRecyclerView;
import com.video.acts.vidjoin.MergerVideo.ExpandIconView;
import com.video.acts.vidjoin.MergerVideo.VerticalSlidingPanel;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import video.joiner.adapters.FolderGridAdapter;
import video.joiner.adapters.FolderListAdapter;
import video.joiner.adapters.ItemClickCallback;
import video.joiner.adapters.JoinerFileUtils;
import video.joiner.adapters.SelectedImagesAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Registered as the panel's slide listener in onCreate, so the panel calls onPanelExpanded and
 * onPanelCollapsed here.
 */
public class Act_Multi_Select_Video extends AppCompatActivity implements VerticalSlidingPanel.PanelSlideListener {

    public GlobalClass app;
    public Context context;
    /**
     * These static fields are rewritten by VideoCopyTask on its background thread for each video.
     * After the loop they hold the last copied video's values.
     */
    public static String fileName;
    public Button clearButton;
    public RecyclerView albumView;
    public FolderListAdapter albumAdapter;
    public FolderGridAdapter imageAdapter;
    public SelectedImagesAdapter selectedAdapter;
    public RecyclerView imageAlbumView;
    public TextView imageCountText, createAnimationText;
    public EmptyRecyclerView selectedImagesView;
    public VerticalSlidingPanel overviewPanel;
    /**
     * Set in onCreate only from whether the intent has the "extra_from_preview" key, whatever its
     * value.
     */
    public boolean fromPreview = false;
    /**
     * Set in onPause so that the next onResume refreshes the count and both grids from the shared
     * selection, which another screen may have changed.
     */
    public boolean needsRefresh = false;
    public static File outputDir;
    public static String outputPath;
    public static String sourcePath;
    public View defaultPanel;
    public ExpandIconView expandIcon;
    public AdView adView;

    /**
     * Back works in steps. An expanded panel is collapsed first. In preview mode, RESULT_OK is
     * returned. Otherwise the shared selection state is cleared, videos are reloaded and temp
     * files rescanned before the default back handling.
     */
    public void onBackPressed() {
        if (overviewPanel.slideState == VerticalSlidingPanel.PanelState.EXPANDED) {
            overviewPanel.collapsePanel(0);
        } else if (fromPreview) {
            setResult(RESULT_OK);
            finish();
        } else {
            app.pendingPaths.clear();
            app.pendingPaths.clear();
            GlobalClass.videosByBucket = null;
            GlobalClass.selectedVideos.clear();

            System.gc();
            app.loadVideos();
            JoinerFileUtils.rescanTempFiles(this);
            super.onBackPressed();
        }
    }

    /**
     * Starts the swap screen from the given activity. onPostExecute calls it after every copy has
     * succeeded.
     */
    public static void openSwapActivity(Act_Multi_Select_Video editImage) {
        Intent sec = new Intent(editImage, Act_Swap_Video.class);
        editImage.startActivity(sec);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_videos);
        app = GlobalClass.instance;
        fromPreview = getIntent().hasExtra("extra_from_preview");

        context = this;
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(false);
        }
        // The title uses the same save and restore rule as onSaveInstanceState, with the
        // select_photos string on a fresh start.
        if (savedInstanceState == null) {
            String title = getResources().getString(R.string.select_photos);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        } else {
            String savedTitle = (String) savedInstanceState.getCharSequence("actionBarTitle");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(savedTitle);
            }
        }
        try {
            Window srcWindow;
            int color;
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


        imageCountText = (TextView) findViewById(R.id.tvImageCount);
        createAnimationText = (TextView) findViewById(R.id.txt_create_animation);
        expandIcon = (ExpandIconView) findViewById(R.id.settings_drag_arrow);
        albumView = (RecyclerView) findViewById(R.id.rvAlbum);
        imageAlbumView = (RecyclerView) findViewById(R.id.rvImageAlbum);
        selectedImagesView = (EmptyRecyclerView) findViewById(R.id.rvSelectedImagesList);
        overviewPanel = (VerticalSlidingPanel) findViewById(R.id.overview_panel);
        // The panel is dragged by settings_pane_header, and its slide events come back to this
        // activity.
        overviewPanel.setEnableDragViewTouchEvents(true);
        overviewPanel.setDragView(findViewById(R.id.settings_pane_header));
        overviewPanel.setPanelSlideListener(this);
        defaultPanel = findViewById(R.id.default_home_screen_panel);
        clearButton = (Button) findViewById(R.id.btnClear);

        albumAdapter = new FolderListAdapter(this);
        imageAdapter = new FolderGridAdapter(this);
        selectedAdapter = new SelectedImagesAdapter(this);

        // Orientation 1 is RecyclerView.VERTICAL, not reversed.
        albumView.setLayoutManager(new LinearLayoutManager(getApplicationContext(),1,false));
        albumView.setItemAnimator(new DefaultItemAnimator());
        albumView.setAdapter(albumAdapter);

        imageAlbumView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        imageAlbumView.setItemAnimator(new DefaultItemAnimator());
        imageAlbumView.setAdapter(imageAdapter);

        selectedImagesView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        selectedImagesView.setItemAnimator(new DefaultItemAnimator());
        selectedImagesView.setAdapter(selectedAdapter);
        selectedImagesView.setEmptyView(findViewById(R.id.list_empty));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        // The count starts from the shared list, so picks that survive from earlier visits are
        // shown at once.
        imageCountText.setText(String.valueOf(GlobalClass.selectedVideos.size()));

        // In the wiring below, a folder click refreshes the video grid. A grid click updates the
        // count and the selected strip, and a strip click updates the count and the grid.
        clearButton.setOnClickListener(new ClearButtonListener());
        albumAdapter.itemClickListener = new AlbumChangeListener();
        imageAdapter.itemClickListener = new SelectedCountListener();
        selectedAdapter.itemClickListener = new ImageCountListener();


        // The hint text appears only when videosByBucket has no entries.
        if (GlobalClass.videosByBucket.size() > 0) {

            createAnimationText.setVisibility(View.GONE);


        }else
        {
            createAnimationText.setVisibility(View.VISIBLE);
            createAnimationText.setText(R.string.create_text_ani_first);


        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putCharSequence("actionBarTitle", getSupportActionBar() != null ? (String) getSupportActionBar().getTitle() : getString(R.string.app_name));
        super.onSaveInstanceState(outState);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_4, menu);
        // In preview mode the clear item is removed from the menu.
        if (fromPreview) {
            menu.removeItem(R.id.menu_clear);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @SuppressLint({"ShowToast"})
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_clear:
                clearSelectedVideos();
                break;
            case R.id.menu_done:
                // Only 2 to 5 selected videos go ahead. For example, 1 shows the too-few toast, 6
                // shows the too-many toast and 3 proceeds.
                if (GlobalClass.selectedVideos.size() <= 1) {
                    Toast.makeText(this, "Select at list two video for merge or join", Toast.LENGTH_LONG).show();
                } else if (GlobalClass.selectedVideos.size() >= 6) {
                    Toast.makeText(this, "Select maximum 5 video for merge or join", Toast.LENGTH_LONG).show();
                } else if (fromPreview) {
                    setResult(RESULT_OK);
                    finish();
                    // Returns false right after finishing in preview mode, so
                    // super.onOptionsItemSelected is skipped.
                    return false;
                } else {
                    // A new list for each Done run keeps paths from an earlier copy from piling
                    // up. VideoCopyTask fills it.
                    GlobalClass.copiedVideoPaths = new ArrayList<>();
                    new VideoCopyTask(this).execute(new String[0]);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Set after super.onPause, so the next onResume refreshes the views.
        needsRefresh = true;
    }

    @Override public void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
            imageCountText.setText(String.valueOf(GlobalClass.selectedVideos.size()));
            imageAdapter.notifyDataSetChanged();
            selectedAdapter.notifyDataSetChanged();
        }

        if (adView != null) {
            adView.resume();
        }
    }

    @Override public void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * With showAllItems true, the strip adapter is asked to show every selected item.
     * onPanelCollapsed sets it back to false and shows the default panel again.
     */
    public void onPanelExpanded(View panel) {
        if (defaultPanel != null) {
            defaultPanel.setVisibility(View.GONE);
        }
        selectedAdapter.showAllItems = true;
        selectedAdapter.notifyDataSetChanged();
    }


    /**
     * Anchoring and showing the panel need no action.
     */
    public void onPanelAnchored(View panel) {
    }

    public void onPanelShown(View panel) {
    }

    public void onPanelCollapsed(View panel) {
        if (defaultPanel != null) {
            defaultPanel.setVisibility(View.VISIBLE);
        }
        selectedAdapter.showAllItems = false;
        selectedAdapter.notifyDataSetChanged();
    }

    /**
     * Copies every selected video into JoinerFileUtils.tempDir and records the copies in
     * GlobalClass.copiedVideoPaths. The copy runs off the UI thread, and the dialog can't be cancelled
     * meanwhile.
     */
    public class VideoCopyTask extends AsyncTask {
        public ProgressDialog progressDialog;
        @SuppressLint("StaticFieldLeak")
        public Activity activity;

        public VideoCopyTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            // The dialog uses the AlertVideo style and is shown on the UI thread before
            // doInBackground starts.
            progressDialog = new ProgressDialog(activity, R.style.AlertVideo);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        @Override
        public Integer doInBackground(Object[] params) {
            // Reads the shared selection from the background thread. Each entry's imagePath is the
            // source file.
            for (int i = 0; i < GlobalClass.selectedVideos.size(); i++) {

                sourcePath = GlobalClass.selectedVideos.get(i).imagePath;

                // The temp directory is checked on every pass and created if it is missing.
                outputDir = new File(JoinerFileUtils.tempDir.getAbsolutePath());
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }

                // The name is the position and the last path segment with spaces removed. For
                // example, "/sdcard/My Clip.mp4" picked first becomes "0_MyClip.mp4", so two
                // sources with the same name get their own target files.
                fileName = sourcePath.substring(sourcePath.lastIndexOf("/") + 1);
                fileName = i + "_" + fileName.replace(" ", "");

                try {
                    Log.d("PathVideo123", outputDir.getAbsolutePath() + "/" + fileName);
                    // Copies to "<tempDir>/<i>_<name>". For example, index 2 and "a b.mp4" become
                    // "2_ab.mp4".
                    copyFile(new File(sourcePath), new File(outputDir.getAbsolutePath() + "/" + fileName));
                } catch (IOException e) {
                    e.printStackTrace();
                    // Result 1 stops the loop at the first IOException, and onPostExecute then
                    // shows the failure toast.
                    return 1;
                }


                // A failed copy ends the task, so the list has one entry per copied video, in
                // selection order.
                outputPath = outputDir.getAbsolutePath() + "/" + fileName;

                GlobalClass.copiedVideoPaths.add(outputPath);


            }
            // 0 means every selected video was copied.
            return 0;
        }


        @Override
        public void onPostExecute(Object result) {
            // Runs on the UI thread once every copy is made or one has failed. The swap screen is
            // started before the dialog is dismissed.
            if ((Integer) result == 0) {
                openSwapActivity(Act_Multi_Select_Video.this);
            } else {
                // The toast uses the activity passed to the constructor.
                Toast.makeText(activity, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog.isShowing()) {
                // isShowing is checked so the dialog is dismissed only if it is still shown.
                progressDialog.dismiss();
            }
        }

    }

    public class AlbumChangeListener implements ItemClickCallback<Object> {
        @Override
        public void onItemClick(View v, Object item) {
            // Picking a folder changes what the video grid should show, so only the grid is
            // refreshed.
            imageAdapter.notifyDataSetChanged();
        }

    }

    public class ClearButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clearSelectedVideos();
        }
    }

    /**
     * Walks indices from last to first, so removing entry i never shifts an entry that is still to
     * be visited.
     */
    public final void clearSelectedVideos() {
        for (int i = GlobalClass.selectedVideos.size() - 1; i >= 0; i--) {
            app.removeSelectedAt(i);
        }
        // The count is set to "0" directly and both grids are refreshed to drop their selection
        // marks.
        this.imageCountText.setText("0");
        selectedAdapter.notifyDataSetChanged();
        imageAdapter.notifyDataSetChanged();
    }

    public class SelectedCountListener implements ItemClickCallback<Object> {
        @Override
        public void onItemClick(View v, Object item) {
            // A grid click may add or remove a selection, so the count and the selected strip are
            // brought up to date.
            imageCountText.setText(String.valueOf(GlobalClass.selectedVideos.size()));
            selectedAdapter.notifyDataSetChanged();
        }
    }

    public class ImageCountListener implements ItemClickCallback<Object> {
        @Override
        public void onItemClick(View v, Object item) {
            // A strip click may drop a selection, so the count and the grid are brought up to
            // date.
            imageCountText.setText(String.valueOf(GlobalClass.selectedVideos.size()));
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Streams src into dst in 1024-byte chunks. FileOutputStream creates or truncates dst, and
     * try-with-resources closes both streams even when an IOException is thrown. For example, a
     * 2500-byte file is read as 1024, 1024 and 452 bytes, and the next read returns -1, which ends
     * the loop.
     */
    public static void copyFile(File src, File dst) throws IOException {

        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }
}
