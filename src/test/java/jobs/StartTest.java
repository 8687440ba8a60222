/*
 * Checks how the app starts and how it lists videos. The tests cover the launcher's grant and
 * refusal paths, the home screen's tool buttons, network detection and its exit dialog, and how
 * GlobalClass.loadVideos groups clips by folder. Files are made with ffmpeg under external storage
 * before the home screen or loadVideos scans them. The grouping is read back through the static
 * videosByBucket and the instance fields bucketIds and currentBucketId.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.video.acts.Act_Slash;
import com.video.acts.GlobalClass;
import com.video.acts.vidreverse.activity.Act_Permission0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import video.joiner.adapters.ImageData;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherGrantedOpensHomeWithToolsAndFoldersAndBackAsksToExit() {
        // The clips are put in two folders, which gives the two buckets expected further down.
        Kit.clip("Movies", "a.mp4", 160, 120, 1);
        Kit.clip("DCIM/Camera", "b.mp4", 160, 120, 1);
        Act_Slash home = Kit.home();

        int[] tools = {R.id.Video_Joining, R.id.Video_SidebySide, R.id.Video_Converter_Format, R.id.Change_Video_Music,
                R.id.Reverse_Video_fast, R.id.Slow_Motion_Video, R.id.Fast_Speed_Video, R.id.Cut_Trim_Video,
                R.id.Compress_Your_Video, R.id.My_Video_Creation};
        // Each of the ten tool buttons must be visible, show an image and have a click listener.
        for (int id : tools) {
            ImageView tool = home.findViewById(id);
            assertEquals(View.VISIBLE, tool.getVisibility());
            assertNotNull(tool.getDrawable());
            assertTrue(tool.hasOnClickListeners());
        }
        assertEquals(2, GlobalClass.videosByBucket.size());

        // Wifi on a device with no mobile radio is a network too.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A connected wifi entry is set while the mobile entry is null, so a true result can only
        // come from the wifi or the active network.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(network).setActiveNetworkInfo(wifi);
        assertTrue(GlobalClass.isNetworkConnected(home));

        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button is labelled No and only closes the dialog; leaving is on the
        // negative button.
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so that the dismissal and any finish() take effect before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void refusedAccessKeepsThePermissionScreen() {
        // The launcher is built directly rather than through Kit.home, so the test can answer with
        // a denial.
        Activity launcher = Robolectric.buildActivity(Act_Permission0.class).setup().get();
        launcher.findViewById(R.id.btnAllowPermission).performClick();
        // 1000 is the request code, and the denial below is sent back under it.
        assertEquals(1000, shadowOf(launcher).getLastRequestedPermission().requestCode);
        launcher.onRequestPermissionsResult(1000, Kit.STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(launcher.isFinishing());
        // Drains every started intent; each must have no component, so no explicit screen of the
        // app is opened after a refusal.
        for (Intent started; (started = shadowOf(launcher).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    @Test
    public void loadVideosGroupsByFolderNewestFirstSkipsGifAndDropsVanishedFolders() {
        // Two folders, Old and New, with the newest clip and a GIF in New.
        File old = Kit.clip("Old", "old.mp4", 160, 120, 1);
        File newer = Kit.clip("New", "new.mp4", 160, 120, 1);
        File newest = Kit.clip("New", "newest.mp4", 160, 120, 1);
        File gif = new File(newest.getParentFile(), "moving.gif");
        Kit.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=32x32:rate=5:duration=1", gif.getPath());
        // Modified times are fixed so that order depends on them and not on when the files were
        // made. The GIF gets the latest time, so leaving it out can only mean it is skipped.
        old.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);
        newest.setLastModified(3_000_000L);
        gif.setLastModified(4_000_000L);

        // The application object, used to rescan and to read the bucket fields.
        GlobalClass app = GlobalClass.instance;
        app.loadVideos();
        assertEquals(2, GlobalClass.videosByBucket.size());
        // After a scan the current bucket is the first one listed.
        assertEquals(app.bucketIds.get(0), app.currentBucketId);
        // The first bucket is New, the one holding the most recent clip, and inside it the newest
        // comes first and the GIF is absent.
        List<String> inNew = paths(app.getVideosInBucket(app.bucketIds.get(0)));
        assertEquals(List.of(newest.getPath(), newer.getPath()), inNew);
        assertEquals(List.of(old.getPath()), paths(app.getVideosInBucket(app.bucketIds.get(1))));

        // Deleting Old's only clip leaves that folder with no videos, so the next scan drops its
        // bucket.
        old.delete();
        app.loadVideos();
        assertEquals(1, GlobalClass.videosByBucket.size());
        assertTrue(app.getVideosInBucket(app.bucketIds.get(0)).size() == 2);
    }

    /**
     * Keeps the list order, so the order of the items can be compared as paths.
     */
    private static List<String> paths(List<ImageData> items) {
        List<String> out = new ArrayList<>();
        for (ImageData item : items) {
            out.add(item.imagePath);
        }
        return out;
    }
}
