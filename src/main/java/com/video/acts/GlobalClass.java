/*
 * Application object that holds the app-wide state shared by the screens. It stores a static
 * instance and application context, which other classes such as Act_Slash use. It also keeps an
 * index of device videos grouped by MediaStore bucket id, plus the current selection and selected
 * tool type. onCreate publishes instance and appContext first, then loads the video index only if
 * storage permission is granted or not needed. It also records the first launch time. Static
 * helpers report network connectivity and log memory use.
 */
package com.video.acts;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.provider.MediaStore;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import video.joiner.adapters.ImageData;
import video.joiner.adapters.MediaItemInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/** @noinspection ALL */
public class GlobalClass
        extends MultiDexApplication
{

    /**
     * Bucket ids in the order their first row appears in the date-descending query; rebuilt from
     * empty on every loadVideos call.
     */
    public ArrayList<String> pendingPaths = new ArrayList();
    public boolean isInitialized;
    public static String currentFolder;
    public String currentBucketId;
    public boolean isLoaded;
    /**
     * Reset to false by every Act_Slash start method.
     */
    public static boolean multiSelectEnabled;
    /**
     * Set to null by every Act_Slash start method before a tool screen opens.
     */
    public MediaItemInfo dataCache;

    public static int screenHeight = 854;
    public static int screenWidth = 480;

    public float scaleFactor;
    public float maxZoom;
    public int firstChangedPosition;

    /**
     * Maps bucket id to that bucket's non-GIF videos, newest first; replaced with a new map on
     * every loadVideos call.
     */
    public static HashMap<String, ArrayList<ImageData>> videosByBucket;
    public static ArrayList<String> copiedVideoPaths = new ArrayList<>();
    public ArrayList<String> bucketIds;
    /**
     * Shared selection list, cleared by every Act_Slash start method; removeSelectedAt takes items
     * out of it.
     */
    public static ArrayList<ImageData> selectedVideos = new ArrayList<>();
    /**
     * Tool code written by Act_Slash buttons: 0 reverse, 1 slow motion, 2 fast speed, 3 cut/trim,
     * 4 compress, 5 change music, 6 format converter.
     */
    public static int selectedType = 0;

    public static Context appContext = null;

    public static GlobalClass instance;

    public void loadVideos()
    {
        bucketIds = new ArrayList<>();
        videosByBucket = new HashMap<>();
        String[] projection = new String[]{"_data", "_id", "bucket_display_name", "bucket_id", "datetaken"};
        // Newest first, so each bucket's list is date-descending. For rows A (bucket 1), B (bucket
        // 2), C (bucket 1), bucketIds is [1, 2] and the map is {1: [A, C], 2: [B]}.
        Cursor cursor = this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "datetaken DESC");

        if(cursor.moveToFirst()) {
            int folderNameColumn = cursor.getColumnIndex("bucket_display_name");
            int bucketIdColumn = cursor.getColumnIndex("bucket_id");
            // Taken from the first row, the newest video, before the GIF filter, so it can name a
            // bucket whose only file is a GIF.
            currentBucketId = cursor.getString(bucketIdColumn);
            do
            {
                ImageData imageData = new ImageData();
                imageData.imagePath = cursor.getString(cursor.getColumnIndex("_data"));
                // GIF files are skipped
                if(!imageData.imagePath.endsWith(".gif"))
                {
                    String folderName = cursor.getString(folderNameColumn);
                    String bucketId = cursor.getString(bucketIdColumn);
                    if(!this.bucketIds.contains(bucketId))
                        this.bucketIds.add(bucketId);
                    ArrayList<ImageData> bucketVideos = videosByBucket.get(bucketId);
                    if(bucketVideos == null)
                    {
                        bucketVideos = new ArrayList<>();
                    }
                    imageData.folderName = folderName;
                    bucketVideos.add(imageData);
                    // Re-putting the same list is harmless; it stores the list the first time a
                    // bucket is seen.
                    videosByBucket.put(bucketId, bucketVideos);
                }
            } while(cursor.moveToNext());
        }
        cursor.close();
    }
    public ArrayList<ImageData> getVideosInBucket(String paramString)
    {
        // Returns the live list held in the map when the bucket exists. Otherwise it returns a new
        // empty list, so the result is never null, even before the first load.
        ArrayList localArrayList = videosByBucket == null ? null : (ArrayList)videosByBucket.get(paramString);
        if (localArrayList == null) {
            localArrayList = new ArrayList();
        }
        return localArrayList;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Set before anything else so isNetworkConnected and code that uses GlobalClass.instance
        // work as soon as the application exists.
        appContext = getApplicationContext();
        instance = this;
        android.preference.PreferenceManager.getDefaultSharedPreferences(this);

        // Videos are only read when storage access is already granted
        boolean permissionDenied = false;
        // Below API 23 no runtime check is made, so the videos always load.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 no check is made, so the videos always load.
            if(this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionDenied = true;
            }
        }

        if(!permissionDenied)
        {
            this.loadVideos();
        }

        SharedPreferences preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Written once: the first launch's millisecond time is kept and later launches leave it
        // unchanged.
        if(!preferences.contains("FIRST_LAUNCH")) {
            preferences.edit().putLong("FIRST_LAUNCH", new Date().getTime()).apply();
        }
        MultiDex.install(this);
    }



    /**
     * Keeps only the first date stored; later calls with another value leave it unchanged.
     */
    public static void saveReferrerDate(Context paramContext, long paramLong)
    {
        SharedPreferences localSharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(paramContext.getApplicationContext());
        if (!localSharedPreferences.contains("REFERRER_DATE")) {
            localSharedPreferences.edit().putLong("REFERRER_DATE", paramLong).apply();
        }
    }

    public void removeSelectedAt(int paramInt)
    {
        // Indices at or past the list size are ignored. The removed item's imageCount drops by
        // one, so a video selected twice keeps a count for its remaining copy.
        if (paramInt < selectedVideos.size())
        {
            ImageData localImageData = (ImageData)selectedVideos.remove(paramInt);
            localImageData.imageCount -= 1;
        }
    }

    /**
     * Default zoom settings are scale 2 and maximum 8. firstChangedPosition starts at
     * Integer.MAX_VALUE, above any real index.
     */
    public GlobalClass() {
        new ArrayList<>();
        isInitialized = false;
        firstChangedPosition = Integer.MAX_VALUE;
        maxZoom = 8.0F;
        scaleFactor = 2.0F;
        currentBucketId = "";
    }


    public static void logMemoryUsage() {
        // Estimated free memory in MiB is max heap minus used Java heap (total minus free) minus
        // native allocation. For example, 256 max, 64 total, 16 free and 32 native gives 256 - 48
        // - 32 = 176.
        Log.e("TAG", "free memory own method = "+(((double)Runtime.getRuntime().maxMemory()
                - ((double)Runtime.getRuntime().totalMemory()
                - (double)Runtime.getRuntime().freeMemory())
                - (double)Debug.getNativeHeapAllocatedSize())
                / (1024.0*1024.0)));

    }

    // Uses the application context stored in onCreate, not the given one
    public static boolean isNetworkConnected(final Context context){
        // Requires GlobalClass.onCreate to have run first, since appContext is null before then.
        ConnectivityManager conMgr =  (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connInfo = conMgr.getActiveNetworkInfo();
        boolean isNetworkAvailable = false;
        try {
            // A true result needs mobile or wifi CONNECTED and the active network connected too. A
            // device without one of the two radios has no NetworkInfo for it.
            NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) && connInfo != null && connInfo.isConnected())
                isNetworkAvailable = true;
        } catch (Exception e) {

        } finally {

        }
        return isNetworkAvailable;
    }

    public static void logHeapUsage() {
        // Native heap figures are converted from bytes to MiB as doubles, so fractions survive.
        double heapSizeInMB = Double.valueOf(Debug.getNativeHeapAllocatedSize()) / (1024.0 * 1024.0);
        double maxHeapSizeInMB = Double.valueOf(Debug.getNativeHeapSize()) / (1024.0 * 1024.0);
        double heapFreeInMB = Double.valueOf(Debug.getNativeHeapFreeSize()) / (1024.0 * 1024.0);

        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);

        Log.d("tag", "debug. =================================");
        Log.d("tag", "debug.heap native: allocated " + df.format(heapSizeInMB) + "MB of " + df.format(maxHeapSizeInMB) + "MB (" + df.format(heapFreeInMB) + "MB free)");
        // These Java-heap values are divided as longs before conversion, so they print whole
        // megabytes. For example, 3,000,000 bytes gives 2 and prints "2.00".
        Log.d("tag", "debug.memory: allocated: " + df.format(Double.valueOf(Runtime.getRuntime().totalMemory() / 1048576L)) + "MB of " + df.format(Double.valueOf(Runtime.getRuntime().maxMemory() / 1048576L)) + "MB (" + df.format(Double.valueOf(Runtime.getRuntime().freeMemory() / 1048576L)) + "MB free)");
    }
}
