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
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import app.joiner.grid.GridAdapter;

import com.video.acts.GlobalClass;
import com.video.acts.vidjoin.Animation.Act_Multi_Select_Video;
import com.video.acts.vidjoin.Animation.Act_Share;
import com.video.acts.vidjoin.Animation.Act_Swap_Video;
import com.video.acts.vidjoin.MergerVideo.VerticalSlidingPanel;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import video.joiner.adapters.FolderGridAdapter.FolderGridViewHolder;
import video.joiner.adapters.FolderListAdapter.FolderViewHolder;
import video.joiner.adapters.JoinerFileUtils;
import video.joiner.adapters.SelectedImagesAdapter.SelectedImageViewHolder;

@RunWith(RobolectricTestRunner.class)
public class JoinTest {

    @Test
    public void joinsTwoClipsFromTwoFoldersIntoOneSquareVideoOnTheShareScreen() {
        Kit.clip("Movies", "one.mp4", 160, 120, 1);
        Kit.clip("DCIM/Camera", "two.mp4", 120, 160, 2);
        Act_Multi_Select_Video pick = picker();
        tap(pick, video(pick, 0).itemView);
        FolderViewHolder other = (FolderViewHolder) pick.albumView.findViewHolderForAdapterPosition(1);
        tap(pick, other.itemView);
        assertTrue(other.checkBox.isChecked());
        assertFalse(((CheckBox) pick.albumView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbSelect)).isChecked());
        tap(pick, video(pick, 0).itemView);
        assertEquals("2", pick.imageCountText.getText().toString());

        Act_Swap_Video swap = done(pick);
        assertEquals(2, swap.adapter.getItemCount());
        Act_Share share = join(swap);
        assertTrue(swap.percentageText.getText().toString().matches("[1-9]\\d*%"));

        File out = new File(share.filePath);
        assertEquals(JoinerFileUtils.appDir, out.getParentFile());
        assertTrue(out.getName(), out.getName().matches("VideoMerge_.*\\.mp4") && out.isFile());
        assertEquals("480,480", Kit.probe(out, "v:0", "width,height"));
        assertEquals("aac", Kit.probe(out, "a:0", "codec_name"));
        assertEquals(3.0, Kit.seconds(out), 0.3);
    }

    @Test
    public void picksAreLimitedToFiveReadableVideosAndDoneWantsTwoToFive() throws Exception {
        Kit.clip("Movies", "one.mp4", 160, 120, 1);
        Kit.clip("Movies", "two.mp4", 160, 120, 1);
        Files.writeString(new File(Environment.getExternalStorageDirectory(), "Movies/broken.mp4").toPath(), "not a video");
        Act_Multi_Select_Video pick = picker();
        FolderGridViewHolder broken = video(pick, index(pick, "broken.mp4"));
        FolderGridViewHolder one = video(pick, index(pick, "one.mp4"));
        tap(pick, broken.itemView);
        assertEquals("Image currpted or not support.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", pick.imageCountText.getText().toString());

        tap(pick, one.itemView);
        pick.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        assertEquals("Select at list two video for merge or join", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 5; i++) {
            tap(pick, one.itemView);
        }
        assertEquals("Select maximum 5 video for merge or join", ShadowToast.getTextOfLatestToast());
        assertEquals("5", pick.imageCountText.getText().toString());
        assertEquals("5", video(pick, index(pick, "one.mp4")).countView.getText().toString());

        ShadowToast.reset();
        GlobalClass.selectedVideos.add(GlobalClass.selectedVideos.get(0));
        pick.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        assertEquals("Select maximum 5 video for merge or join", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void panelRemoveAndClearKeepCountAndBadgesRight() {
        Kit.clip("Movies", "one.mp4", 160, 120, 1);
        Kit.clip("Movies", "two.mp4", 160, 120, 1);
        Act_Multi_Select_Video pick = picker();
        int one = index(pick, "one.mp4"), two = index(pick, "two.mp4");
        tap(pick, video(pick, one).itemView);
        tap(pick, video(pick, two).itemView);
        tap(pick, video(pick, two).itemView);

        tap(pick, pick.findViewById(R.id.settings_pane_header));
        assertEquals(VerticalSlidingPanel.PanelState.EXPANDED, pick.overviewPanel.slideState);
        assertEquals(View.GONE, pick.defaultPanel.getVisibility());
        assertEquals(3, pick.selectedAdapter.getItemCount());
        tap(pick, ((SelectedImageViewHolder) pick.selectedImagesView.findViewHolderForAdapterPosition(1)).removeButton);
        assertEquals("2", pick.imageCountText.getText().toString());
        assertEquals("1", video(pick, one).countView.getText().toString());
        assertEquals("1", video(pick, two).countView.getText().toString());

        pick.onBackPressed();
        assertEquals(VerticalSlidingPanel.PanelState.COLLAPSED, pick.overviewPanel.slideState);
        assertFalse(pick.isFinishing());
        pick.clearButton.performClick();
        assertEquals("0", pick.imageCountText.getText().toString());
        assertEquals("", video(pick, one).countView.getText().toString());
        assertEquals("", video(pick, two).countView.getText().toString());
        tap(pick, pick.findViewById(R.id.settings_pane_header));
        assertEquals(View.VISIBLE, pick.findViewById(R.id.list_empty).getVisibility());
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
        RecyclerView grid = swap.videoAlbumList;
        int dropped = GlobalClass.selectedVideos.indexOf(GlobalClass.instance.getVideosInBucket(
                GlobalClass.instance.currentBucketId).get(index(pick, "dropped.mp4")));
        tap(swap, ((GridAdapter.ItemViewHolder) grid.findViewHolderForAdapterPosition(dropped)).removeView);
        assertEquals(2, swap.adapter.getItemCount());
        assertEquals(View.GONE, ((GridAdapter.ItemViewHolder) grid.findViewHolderForAdapterPosition(0)).removeView.getVisibility());

        boolean tallFirst = tall(grid);
        drag(swap, grid.findViewHolderForAdapterPosition(0).itemView, grid.findViewHolderForAdapterPosition(1).itemView);
        assertNotEquals(tallFirst, tall(grid));
        GridAdapter.ItemViewHolder first = (GridAdapter.ItemViewHolder) grid.findViewHolderForAdapterPosition(0);
        assertTrue(first.numberText.isShown() && first.numberText.getText().toString().equals("1"));

        swap.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        swap.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertFalse(swap.isFinishing());
        File out = new File(join(swap).filePath);
        assertEquals(3.0, Kit.seconds(out), 0.3);
        String crop = Kit.run("ffmpeg", "-i", out.getPath(), "-frames:v", "1", "-vf", "cropdetect=round=2:skip=0", "-f", "null", "-");
        Matcher frame = Pattern.compile("crop=(\\d+):(\\d+)").matcher(crop);
        assertTrue(crop, frame.find());
        assertEquals(!tallFirst, Integer.parseInt(frame.group(1)) < Integer.parseInt(frame.group(2)));
    }

    /** Home, Video Joining: the picker. */
    private static Act_Multi_Select_Video picker() {
        Activity home = Kit.home();
        home.findViewById(R.id.Video_Joining).performClick();
        return Kit.next(home, Act_Multi_Select_Video.class);
    }

    private static Act_Swap_Video done(Act_Multi_Select_Video pick) {
        pick.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        Kit.waitFor(() -> started(Act_Swap_Video.class));
        return Kit.next(pick, Act_Swap_Video.class);
    }

    private static Act_Share join(Act_Swap_Video swap) {
        swap.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        Kit.waitFor(() -> started(Act_Share.class));
        return Kit.next(swap, Act_Share.class);
    }

    private static boolean started(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName());
    }

    private static FolderGridViewHolder video(Act_Multi_Select_Video pick, int position) {
        return (FolderGridViewHolder) pick.imageAlbumView.findViewHolderForAdapterPosition(position);
    }

    private static int index(Act_Multi_Select_Video pick, String name) {
        int i = 0;
        while (!pick.app.getVideosInBucket(pick.app.currentBucketId).get(i).imagePath.endsWith("/" + name)) {
            i++;
        }
        return i;
    }

    /** Whether the first item of the arranged grid shows a portrait thumbnail. */
    private static boolean tall(RecyclerView grid) {
        Bitmap thumb = ((BitmapDrawable) ((GridAdapter.ItemViewHolder) grid.findViewHolderForAdapterPosition(0)).thumbView.getDrawable()).getBitmap();
        return thumb.getHeight() > thumb.getWidth();
    }

    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    private static void touch(Activity activity, int action, float[] at) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0], at[1], 0));
    }

    private static void tap(Activity activity, View view) {
        touch(activity, MotionEvent.ACTION_DOWN, centre(view));
        touch(activity, MotionEvent.ACTION_UP, centre(view));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Press, hold past the long-press time, move over the target, lift. */
    private static void drag(Activity activity, View from, View to) {
        touch(activity, MotionEvent.ACTION_DOWN, centre(from));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        float[] target = centre(to);
        touch(activity, MotionEvent.ACTION_MOVE, target);
        touch(activity, MotionEvent.ACTION_UP, target);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
