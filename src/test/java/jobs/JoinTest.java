/*
 * Robolectric tests of video joining: choosing clips in the multi-select picker and its limits,
 * removing and reordering on the arrange screen, and the merged file that reaches the share
 * screen, checked with ffprobe and ffmpeg through Kit. The helpers at the end dispatch touch
 * events at a view's on-screen centre through the activity, so hit testing, click handling and
 * long-press timing run as they would on a device.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import app.joiner.grid.GridAdapter;

import com.video.acts.GlobalClass;
import com.video.acts.vidjoin.Animation.Act_Multi_Select_Video;
import com.video.acts.vidjoin.Animation.Act_Share;
import com.video.acts.vidjoin.Animation.Act_Swap_Video;
import com.video.acts.vidjoin.MergerVideo.VerticalSlidingPanel.PanelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import video.joiner.adapters.FolderGridAdapter.FolderGridViewHolder;
import video.joiner.adapters.FolderListAdapter.FolderViewHolder;
import video.joiner.adapters.JoinerFileUtils;
import video.joiner.adapters.SelectedImagesAdapter.SelectedImageViewHolder;

@RunWith(RobolectricTestRunner.class)
public class JoinTest {
    /**
     * Compared word for word with the app's toast, spelling included.
     */
    private static final String MAX = "Select maximum 5 video for merge or join";

    @Test
    public void joinsTwoClipsOfTheSameNameFromTwoFoldersIntoOneSquareVideoOnTheShareScreen() {
        Kit.clip("Movies", "one.mp4", 160, 120, 1);
        Kit.clip("DCIM/Camera", "one.mp4", 120, 160, 2);
        Act_Multi_Select_Video pick = picker();
        tap(pick, video(pick, 0).itemView);
        // Position 1 of the album list is the second folder; tapping it switches the grid to that
        // folder's clips.
        FolderViewHolder other = (FolderViewHolder) pick.albumView.findViewHolderForAdapterPosition(1);
        tap(pick, other.itemView);
        assertTrue(other.checkBox.isChecked());
        tap(pick, video(pick, 0).itemView);
        // Two files named one.mp4 from different folders count as two picks, not one.
        assertEquals("2", "" + pick.imageCountText.getText());

        Act_Swap_Video swap = done(pick);
        File out = new File(join(swap).filePath);
        // Progress must have passed 0%: the pattern rejects "0%" and leading zeros.
        assertTrue(("" + swap.percentageText.getText()).matches("[1-9]\\d*%"));
        assertEquals(JoinerFileUtils.appDir, out.getParentFile());
        assertTrue(out.getName(), out.getName().matches("VideoMerge_.*\\.mp4") && out.isFile());
        // Inputs of 160x120 and 120x160 are joined into a 480x480 square.
        assertEquals("480,480", Kit.probe(out, "v:0", "width,height"));
        assertEquals("aac", Kit.probe(out, "a:0", "codec_name"));
        // One second plus two seconds gives three, within 0.3 s.
        assertEquals(3.0, Kit.seconds(out), 0.3);
    }

    @Test
    public void pickerLimitsRefusalsRemoveAndClearKeepCountAndBadgesRight() throws Exception {
        Kit.clip("Movies", "one.mp4", 160, 120, 1);
        Kit.clip("Movies", "two.mp4", 160, 120, 1);
        Files.writeString(new File(Environment.getExternalStorageDirectory(), "Movies/broken.mp4").toPath(), "not a video");
        Act_Multi_Select_Video pick = picker();
        tap(pick, video(pick, index(pick, "broken.mp4")).itemView);
        // The unreadable file is refused with a toast and adds nothing to the count.
        assertEquals("Image currpted or not support.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", "" + pick.imageCountText.getText());

        FolderGridViewHolder one = video(pick, index(pick, "one.mp4")), two = video(pick, index(pick, "two.mp4"));
        tap(pick, one.itemView);
        pick.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        // Done with a single pick is refused.
        assertEquals("Select at list two video for merge or join", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 5; i++) {
            tap(pick, two.itemView);
        }
        // The same clip can be picked more than once: one pick of "one" plus four of "two" reaches
        // the limit of five, and the fifth tap on "two" is refused.
        assertEquals(MAX, ShadowToast.getTextOfLatestToast());
        assertEquals("5", "" + pick.imageCountText.getText());
        // A clip's badge shows how many times it is picked.
        assertEquals("4", "" + two.countView.getText());

        tap(pick, pick.findViewById(R.id.settings_pane_header));
        assertEquals(PanelState.EXPANDED, pick.overviewPanel.slideState);
        assertEquals(5, pick.selectedAdapter.getItemCount());
        // The first selected entry is "one"; removing it clears its badge and leaves "two" at 4.
        tap(pick, ((SelectedImageViewHolder) pick.selectedImagesView.findViewHolderForAdapterPosition(0)).removeButton);
        assertEquals("4", "" + pick.imageCountText.getText());
        assertEquals("", "" + one.countView.getText());
        assertEquals("4", "" + two.countView.getText());
        pick.onBackPressed();
        // Back with the panel expanded only collapses it and keeps the picker open.
        assertTrue(pick.overviewPanel.slideState == PanelState.COLLAPSED && !pick.isFinishing());
        pick.clearButton.performClick();
        assertEquals("0", "" + pick.imageCountText.getText());
        assertEquals("", "" + two.countView.getText());
        tap(pick, pick.findViewById(R.id.settings_pane_header));
        // Clearing and reopening the panel shows its empty view.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.list_empty).getVisibility());

        // Cleared so the check below sees a toast from this done press and not the earlier one.
        ShadowToast.reset();
        for (int i = 0; i < 6; i++) {
            // Six entries are pushed straight into the shared selection, past the tap limit, to
            // check that done enforces the maximum too.
            GlobalClass.selectedVideos.add(pick.app.getVideosInBucket(pick.app.currentBucketId).get(0));
        }
        pick.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        assertEquals(MAX, ShadowToast.getTextOfLatestToast());
        // No dialog has been shown, so done neither started a join nor opened anything.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void arrangeRemovesAndReordersWhatTheJoinUses() {
        Kit.clip("Movies", "wide.mp4", 160, 120, 1);
        Kit.clip("Movies", "tall.mp4", 120, 160, 2);
        Kit.clip("Movies", "dropped.mp4", 160, 120, 3);
        Act_Multi_Select_Video pick = picker();
        for (int i = 0; i < 3; i++) {
            tap(pick, video(pick, i).itemView);
        }
        Act_Swap_Video swap = done(pick);
        // Finds the dropped clip's position in the selection by matching the same folder entry,
        // because selection order and grid order can differ.
        int dropped = GlobalClass.selectedVideos.indexOf(pick.app.getVideosInBucket(pick.app.currentBucketId).get(index(pick, "dropped.mp4")));
        tap(swap, arranged(swap, dropped).removeView);
        assertEquals(2, swap.adapter.getItemCount());
        // With two clips left the first one's remove button is hidden, in line with the two-clip
        // minimum.
        assertEquals(View.GONE, arranged(swap, 0).removeView.getVisibility());

        boolean tallFirst = tall(swap);
        drag(swap, arranged(swap, 0).itemView, arranged(swap, 1).itemView);
        // Dragging the first clip onto the second swaps them, which flips the first thumbnail's
        // orientation.
        assertNotEquals(tallFirst, tall(swap));
        assertTrue(arranged(swap, 0).numberText.isShown() && "1".equals("" + arranged(swap, 0).numberText.getText()));

        File out = new File(join(swap).filePath);
        // Only the 1 s and 2 s clips are joined; with the dropped 3 s clip it would be 6 s.
        assertEquals(3.0, Kit.seconds(out), 0.3);
        // The first frame's picture without the black bars: portrait or landscape.
        String[] size = Kit.run("ffmpeg", "-i", out.getPath(), "-frames:v", "1", "-vf", "cropdetect=round=2:skip=0", "-f", "null", "-")
                .replaceAll("(?s).*crop=(\\d+):(\\d+).*", "$1:$2").split(":");
        // The last crop=W:H ffmpeg prints for the first frame gives the picture without its bars.
        // If the tall clip was first before the drag, the wide one now leads, so the width is not
        // below the height and the check expects false.
        assertEquals(!tallFirst, Integer.parseInt(size[0]) < Integer.parseInt(size[1]));
    }

    /** Home, Video Joining: the picker. */
    private static Act_Multi_Select_Video picker() {
        Activity home = Kit.home();
        home.findViewById(R.id.Video_Joining).performClick();
        return Kit.next(home, Act_Multi_Select_Video.class);
    }

    private static Act_Swap_Video done(Act_Multi_Select_Video pick) {
        pick.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        // The arrange screen's start is polled rather than assumed to have happened when done
        // returns.
        Kit.waitFor(() -> started(Act_Swap_Video.class));
        return Kit.next(pick, Act_Swap_Video.class);
    }

    /** Done on the arranged grid; back while ffmpeg works only asks to wait. */
    private static Act_Share join(Act_Swap_Video swap) {
        swap.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        // Back pressed during the join must show a waiting dialog and leave the screen open.
        swap.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertFalse(swap.isFinishing());
        Kit.waitFor(() -> started(Act_Share.class));
        return Kit.next(swap, Act_Share.class);
    }

    private static boolean started(Class<?> screen) {
        // Peeking leaves the intent queued for the caller to take afterwards.
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // Implicit intents carry no component, so they never count as this screen.
        return last != null && last.getComponent() != null && last.getComponent().getClassName().equals(screen.getName());
    }

    private static FolderGridViewHolder video(Act_Multi_Select_Video pick, int position) {
        // Returns null for a position that is not laid out.
        return (FolderGridViewHolder) pick.imageAlbumView.findViewHolderForAdapterPosition(position);
    }

    private static int index(Act_Multi_Select_Video pick, String name) {
        int i = 0;
        // The name must be in the current folder; otherwise get runs past the end of the list and
        // throws.
        while (!pick.app.getVideosInBucket(pick.app.currentBucketId).get(i).imagePath.endsWith("/" + name)) {
            i++;
        }
        return i;
    }

    private static GridAdapter.ItemViewHolder arranged(Act_Swap_Video swap, int position) {
        return (GridAdapter.ItemViewHolder) swap.videoAlbumList.findViewHolderForAdapterPosition(position);
    }

    /** Whether the arranged grid's first item shows a portrait thumbnail. */
    private static boolean tall(Act_Swap_Video swap) {
        // Expects the thumbnail to be set as a BitmapDrawable.
        Bitmap thumb = ((BitmapDrawable) arranged(swap, 0).thumbView.getDrawable()).getBitmap();
        return thumb.getHeight() > thumb.getWidth();
    }

    /** A finger at the view's centre on screen. */
    private static void touch(Activity activity, int action, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // Dispatching through the activity lets the window route the event to whatever view is
        // under that point, as a finger would.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    private static void tap(Activity activity, View view) {
        touch(activity, MotionEvent.ACTION_DOWN, view);
        touch(activity, MotionEvent.ACTION_UP, view);
        // Idling runs the click work posted after the up event before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Press, hold past the long-press time, move over the target, lift. */
    private static void drag(Activity activity, View from, View to) {
        touch(activity, MotionEvent.ACTION_DOWN, from);
        // Holding 50 ms past the long-press timeout lets the long press fire, which starts the
        // drag before the move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        touch(activity, MotionEvent.ACTION_MOVE, to);
        touch(activity, MotionEvent.ACTION_UP, to);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
