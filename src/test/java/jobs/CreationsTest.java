/*
 * Robolectric tests of the My Creations list, the share screen it opens, and the rating dialog the
 * share screen shows. Clips are written with chosen modification times so ordering is predictable,
 * and the list is read back through its view holders as "name duration" strings.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.video.acts.Act_Slash;
import com.video.acts.vidjoin.Animation.Act_Creation;
import com.video.acts.vidjoin.Animation.Act_Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import rating.dialog.Drawables;
import rating.dialog.Ids;
import rating.dialog.RateDialog;
import video.joiner.adapters.JoinerFileUtils;
import video.joiner.app.ui.adapters.grid.VideoAlbumAdapter.VideoViewHolder;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    /** A clip made straight in the app's folder, where the jobs leave their output. */
    private static File made(String name, double secs, long modified) {
        // The clip goes in a storage folder named like appDir; its modification time is then
        // pinned, which sets its place in the list.
        File file = Kit.clip(JoinerFileUtils.appDir.getName(), name, 160, 120, secs);
        file.setLastModified(modified);
        return file;
    }

    private static Act_Creation openCreations(Activity home) {
        home.findViewById(R.id.My_Video_Creation).performClick();
        return Kit.next(home, Act_Creation.class);
    }

    private static List<String> listed(Act_Creation creations) {
        List<String> out = new ArrayList<>();
        // findViewHolderForAdapterPosition returns null for rows not laid out; the few clips made
        // here all fit on screen.
        for (int i = 0; i < creations.videoRecyclerView.getAdapter().getItemCount(); i++) {
            VideoViewHolder item = (VideoViewHolder) creations.videoRecyclerView.findViewHolderForAdapterPosition(i);
            // Every listed row must already carry a thumbnail drawable.
            assertNotNull(item.thumbnail.getDrawable());
            out.add(item.name.getText() + " " + item.duration.getText());
        }
        return out;
    }

    @Test
    public void myCreationsListsMadeVideosNewestFirstAndOneTapSharesIt() throws Exception {
        File newest = made("VideoReverse_1.mp4", 2, 2_000_000_000L);
        made("VideoFast_1.mp4", 1, 1_000_000_000L);
        // A copy of the newest clip outside the app's folder, which must not show up in the list.
        File elsewhere = new File(Environment.getExternalStorageDirectory(), "Movies/other.mp4");
        elsewhere.getParentFile().mkdirs();
        Files.copy(newest.toPath(), elsewhere.toPath());

        Act_Creation creations = openCreations(Kit.home());
        // Newest first: the clip modified at 2,000,000,000 ms comes before the one at
        // 1,000,000,000 ms, and their lengths read 00:02 and 00:01.
        assertEquals(List.of("VideoReverse_1.mp4 00:02", "VideoFast_1.mp4 00:01"), listed(creations));
        assertEquals(View.GONE, creations.findViewById(R.id.list_empty).getVisibility());

        creations.videoRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Act_Share share = Kit.next(creations, Act_Share.class);
        assertEquals(newest.getPath(), share.getIntent().getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("VideoReverse_1.mp4", ((TextView) share.findViewById(R.id.share_name)).getText().toString());

        share.findViewById(R.id.share_send).performClick();
        // The started intent carries the real send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The file is shared as a file Uri of the same path.
        assertEquals(Uri.fromFile(newest), send.getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.share_home).performClick();
        assertTrue(share.isFinishing());
        // Home finishes the share screen and starts the home screen.
        Kit.next(share, Act_Slash.class);
    }

    @Test
    public void deletedVideosDropOutAndAnEmptyFolderShowsTheEmptyViewAndBackGoesHome() {
        File gone = made("VideoMerge_1.mp4", 1, 1_000_000_000L);
        Act_Slash home = Kit.home();
        assertEquals(List.of("VideoMerge_1.mp4 00:01"), listed(openCreations(home)));

        assertTrue(gone.delete());
        // Opening the list again after the delete shows it is rebuilt from the folder each time,
        // not kept from the first visit.
        Act_Creation creations = openCreations(home);
        assertEquals(0, creations.videoRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, creations.findViewById(R.id.list_empty).getVisibility());
        // An empty folder swaps the grid for the empty view.
        assertEquals(View.GONE, creations.videoRecyclerView.getVisibility());

        creations.onBackPressed();
        assertTrue(creations.isFinishing());
        Kit.next(creations, Act_Slash.class);
    }

    @Test
    public void rateDialogStarsRateKeepsTheRatingCloseAsksAgainLaterStopsAsking() {
        // No file is made at this path; only the dialog is under test.
        Intent made = new Intent().putExtra(Intent.EXTRA_TEXT, new File(JoinerFileUtils.appDir, "VideoMerge_1.mp4").getPath());
        Act_Share share = Robolectric.buildActivity(Act_Share.class, made).setup().get();
        // Starting the share screen is enough to show a RateDialog.
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Button rate = dialog.findViewById(Ids.alert_BTN_ok);
        assertFalse(rate.isEnabled());

        dialog.findViewById(Ids.alert_BTN_star_5).performClick();
        // Picking 5 and then 3 leaves 3, so a later pick can lower the rating.
        dialog.findViewById(Ids.alert_BTN_star_3).performClick();
        assertTrue(rate.isEnabled());
        assertTrue(rate.getText().toString().startsWith("3/5"));
        int[] stars = {Ids.alert_BTN_star_1, Ids.alert_BTN_star_2, Ids.alert_BTN_star_3, Ids.alert_BTN_star_4, Ids.alert_BTN_star_5};
        for (int i = 0; i < 5; i++) {
            ImageButton star = dialog.findViewById(stars[i]);
            // Stars one to three show the active drawable and four and five the inactive one.
            assertEquals(i < 3 ? Drawables.ic_star_active : Drawables.ic_star_deactive, shadowOf(star.getDrawable()).getCreatedFromResId());
        }
        rate.performClick();
        assertFalse(dialog.isShowing());
        SharedPreferences prefs = share.getSharedPreferences("SP_RATE_LIBRARY", Activity.MODE_PRIVATE);
        assertEquals(3, prefs.getInt("SP_KEY_RATING", 0));

        // A new share screen still asks after a rating has been saved.
        Robolectric.buildActivity(Act_Share.class, made).setup();
        RateDialog closed = (RateDialog) ShadowDialog.getLatestDialog();
        closed.findViewById(Ids.alert_BTN_stop).performClick();
        assertFalse(closed.isShowing());

        // After stop, the next share screen shows a fresh dialog, so stop only closes this one.
        Robolectric.buildActivity(Act_Share.class, made).setup();
        RateDialog later = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(later != closed && later.isShowing());
        later.findViewById(Ids.alert_BTN_later).performClick();
        assertFalse(later.isShowing());
        Robolectric.buildActivity(Act_Share.class, made).setup();
        // After later, no new dialog appears: the latest one is still the one that was dismissed.
        assertSame(later, ShadowDialog.getLatestDialog());
    }
}
