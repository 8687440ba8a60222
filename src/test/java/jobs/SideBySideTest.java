/*
 * Drives the side-by-side tool from the launcher to the share screen, with clips made by ffmpeg.
 * Each test opens the tool through Kit.home and the home button, then fills the two slots. tap
 * clicks a slot and checks the pick request it sends; pick answers that request with RESULT_OK and
 * waits for the copy, and cancel answers it with RESULT_CANCELED. The copied paths are read from
 * static fields of the screen class, so each check reads them right after its own pick. A merged
 * file is checked with ffprobe for its size and length, and by sampling pixels of one frame saved
 * as PNG.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.video.acts.vidjoin.Animation.Act_Share;
import com.video.acts.vidsideside.Act_Side_Side;

import host.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SideBySideTest {

    @Test
    public void twoPicksMergeIntoOneSquarePerClipFirstOnTheLeftAndOpenTheShareScreen() {
        File red = clip("red", 320, 240, 1); // landscape
        File blue = clip("blue", 120, 160, 2); // portrait
        Act_Side_Side screen = open();
        // Request codes 1 and 2 tie each answer to its slot, and pick uses the code to choose
        // which static copy path to check.
        pick(screen, R.id.videoimage, 1, red);
        pick(screen, R.id.videoimage1, 2, blue);

        screen.findViewById(R.id.mergevideo123).performClick();
        // After a successful merge the screen finishes itself, so waiting on isFinishing covers
        // both the ffmpeg thread and the start of the share screen.
        Kit.waitFor(screen::isFinishing);
        assertEquals("100%", screen.percentageText.getText().toString());
        Act_Share share = Kit.next(screen, Act_Share.class);
        // The share screen receives the output path as EXTRA_TEXT.
        File out = new File(share.getIntent().getStringExtra(Intent.EXTRA_TEXT));
        // The stamp is a four-digit year, three word characters for the month, then four two-digit
        // fields.
        assertTrue(out.getName(), out.getName().matches("VideoDuets_\\d{4}_\\w{3}_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.mp4"));
        // Two 480 squares side by side give 960x480, whatever sizes the inputs had.
        assertEquals("960,480", Kit.probe(out, "v:0", "width,height"));
        // The red clip lasts 1 s and the blue one 2 s, so the merge is expected to last as long as
        // the longer clip.
        assertEquals(2, Kit.seconds(out), 0.2);

        // Each clip is fitted whole into its 480 square: the landscape one 480x360 from y=60, the
        // portrait one 360x480 from x=480+60, so their white borders show there.
        assertRedLeftBlueRightWhiteAt(out, 240, 66, 552, 240);
        assertTrue(share.videoView.isPlaying());
    }

    @Test
    public void mergeWaitsForBothPicksACancelledPickKeepsItsSlotAFailedMergeSaysSoAndBackLeaves() {
        // The red clip's video stream is copied with -an, so this file has no audio track.
        File a = new File(Environment.getExternalStorageDirectory(), "Movies/silent.mp4");
        Kit.run("ffmpeg", "-v", "error", "-i", clip("red", 160, 120, 1).getPath(), "-an", "-c", "copy", a.getPath());
        File b = clip("blue", 160, 120, 1);
        Act_Side_Side screen = open();
        ImageView first = screen.findViewById(R.id.videoimage);
        // The placeholder drawable is kept so that assertSame can show a cancelled pick leaves the
        // very same object in the slot.
        Drawable empty = first.getDrawable();
        // Before any pick, both merge and the second slot are disabled, so the slots have to be
        // filled in order.
        assertFalse(screen.mergeButton.isEnabled());
        assertFalse(screen.secondVideoImage.isEnabled());
        cancel(screen, R.id.videoimage);
        assertSame(empty, first.getDrawable());

        pick(screen, R.id.videoimage, 1, a);
        Drawable picked = first.getDrawable();
        // Remembered to show that a cancelled second tap on a filled slot neither clears nor
        // replaces its copy.
        String copy = Act_Side_Side.firstVideoPath;
        assertFalse(screen.mergeButton.isEnabled());
        assertTrue(screen.secondVideoImage.isEnabled());
        cancel(screen, R.id.videoimage1);
        assertFalse(screen.mergeButton.isEnabled());
        cancel(screen, R.id.videoimage);
        assertSame(picked, first.getDrawable());
        assertEquals(copy, Act_Side_Side.firstVideoPath);

        pick(screen, R.id.videoimage1, 2, b);
        assertTrue(screen.mergeButton.isEnabled());
        // The first clip has no sound, so its pass fails.
        screen.mergeButton.performClick();
        // A failed merge leaves the screen open, so the wait is on isProcessing rather than on
        // isFinishing.
        Kit.waitFor(() -> !screen.isProcessing);
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.progressLayout.getVisibility());
        // With no run in progress, back leaves at once without the wait dialog.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void portraitFirstAndLandscapeSecondFitTooAndBackWhileMergingAsksToWait() {
        File red = clip("red", 120, 160, 1);
        File blue = clip("blue", 160, 120, 1);
        Act_Side_Side screen = open();
        pick(screen, R.id.videoimage, 1, red);
        pick(screen, R.id.videoimage1, 2, blue);
        screen.findViewById(R.id.mergevideo123).performClick();
        // Back is pressed right after the merge starts, while it is still running.
        screen.onBackPressed();
        AlertDialog wait = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Please wait until video created !!!", shadowOf(wait).getMessage().toString());
        // The positive button only closes the dialog; the merge goes on and the screen stays.
        wait.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper has to run before the dismissal takes effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
        assertFalse(screen.isFinishing());

        Kit.waitFor(screen::isFinishing);
        // 360x480 from x=60 on the left, 480x360 from y=60 on the right
        assertRedLeftBlueRightWhiteAt(new File(Kit.next(screen, Act_Share.class).filePath), 72, 240, 720, 72);
    }

    /** A solid-colour clip with a white border and a tone. */
    private static File clip(String colour, int w, int h, int secs) {
        // The name holds colour and size, so the red and blue clips and their sizes never
        // overwrite one another.
        File file = new File(new File(Environment.getExternalStorageDirectory(), "Movies"), colour + w + "x" + h + ".mp4");
        file.getParentFile().mkdirs();
        // drawbox with t=8 draws an 8-pixel white frame inside the clip's edge. Scaled into a 480
        // square, a 320x240 clip grows by 1.5, so the border becomes 12 px; placed from y=60 it
        // covers y 60 to 72, and that range holds the check at y=66.
        Kit.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=" + colour + ":size=" + w + "x" + h
                        + ":rate=25:duration=" + secs + ",drawbox=c=white:t=8", "-f", "lavfi", "-i", "sine=duration=" + secs,
                "-shortest", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", file.getPath());
        return file;
    }

    /**
     * Goes through Kit.home, so the storage grant and the home screen run first on every test.
     */
    private static Act_Side_Side open() {
        Activity home = Kit.home();
        home.findViewById(R.id.Video_SidebySide).performClick();
        return Kit.next(home, Act_Side_Side.class);
    }

    /** Taps the slot, answers the gallery picker with the file, waits for the copy; the slot shows its frame. */
    private static void pick(Act_Side_Side screen, int slot, int requestCode, File file) {
        ShadowActivity.IntentForResult asked = tap(screen, slot);
        assertEquals(requestCode, asked.requestCode);
        // The answer carries the clip only as a data Uri, which the screen copies into a file of
        // its own.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(MediaStoreProvider.uriOf(file)));
        // Copying shows a dialog, and its closing marks the end of the copy.
        Kit.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        String copy = requestCode == 1 ? Act_Side_Side.firstVideoPath : Act_Side_Side.secondVideoPath;
        assertEquals(file.length(), new File(copy).length());
        // A copy is named from the request code, an underscore and the original name, e.g.
        // 1_red320x240.mp4.
        assertEquals(requestCode + "_" + file.getName(), new File(copy).getName());
        Bitmap thumb = ((BitmapDrawable) ((ImageView) screen.findViewById(slot)).getDrawable()).getBitmap();
        // The thumbnail has the clip's own width and height, joined as "w,h" to match ffprobe's
        // csv output.
        assertEquals(Kit.probe(file, "v:0", "width,height"), thumb.getWidth() + "," + thumb.getHeight());
    }

    private static void cancel(Act_Side_Side screen, int slot) {
        shadowOf(screen).receiveResult(tap(screen, slot).intent, Activity.RESULT_CANCELED, null);
    }

    private static ShadowActivity.IntentForResult tap(Act_Side_Side screen, int slot) {
        screen.findViewById(slot).performClick();
        // The started intent wraps the real pick request in EXTRA_INTENT, so the checks are made
        // on that inner intent.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        Intent pick = asked.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(pick);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());
        return asked;
    }

    /** A frame has red in the left square's middle, blue in the right's, and white at the two points. */
    private static void assertRedLeftBlueRightWhiteAt(File video, int x1, int y1, int x2, int y2) {
        // The same frame.png is written over on each call, because of -y.
        File png = new File(Environment.getExternalStorageDirectory(), "frame.png");
        // -ss 0.5 before the input seeks to half a second, which lies inside even the 1 s clips.
        Kit.run("ffmpeg", "-y", "-v", "error", "-ss", "0.5", "-i", video.getPath(), "-frames:v", "1", png.getPath());
        Bitmap frame = BitmapFactory.decodeFile(png.getPath());
        // The points (240,240) and (720,240) are the centres of the left and right 480 squares.
        assertColour(Color.RED, frame.getPixel(240, 240));
        assertColour(Color.BLUE, frame.getPixel(720, 240));
        assertColour(Color.WHITE, frame.getPixel(x1, y1));
        assertColour(Color.WHITE, frame.getPixel(x2, y2));
    }

    private static void assertColour(int expected, int actual) {
        // Sums the absolute channel differences, out of 765 at most. A limit of 120 lets codec
        // colour shift pass: pure red against (230,20,10) gives 25+20+10=55.
        int error = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        // On failure the message shows the sampled colour in hex.
        assertTrue(Integer.toHexString(actual), error < 120);
    }
}
