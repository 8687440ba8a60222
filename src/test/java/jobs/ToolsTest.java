/*
 * Checks the picker behind the tool buttons and what each tool makes from a picked clip. Each test
 * builds one 2 s ramp clip, opens a tool through Kit.home, and uses pick to tap the button and
 * then the clip's row. For tools that run inside the picker, share checks that back is refused
 * while the tool runs, then opens the share screen and returns the output file. Outputs are
 * measured with ffmpeg: length through Kit.seconds, mean brightness per frame through signalstats,
 * and loudness through volumedetect, with numbers parsing the printed values. The converter opens
 * its own screen, Act_Video_Convert, and is tested there.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.video.acts.Act_Slash;
import com.video.acts.GlobalClass;
import com.video.acts.vidconvert.Act_Video_Convert;
import com.video.acts.vidjoin.Animation.Act_Change_Song;
import com.video.acts.vidjoin.Animation.Act_Share;
import com.video.acts.vidreverse.activity.Act_Select_Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import video.joiner.adapters.JoinerFileUtils;

/** The picker behind seven home buttons, and the tools it hands the picked video to. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Message of the dialog shown when back is pressed while a tool is still running.
     */
    private static final String WAIT = "Please wait until video created !!!";
    /**
     * A four-digit year, a capitalised three-letter month, then four two-digit fields, each joined
     * by an underscore.
     */
    private static final String STAMP = "\\d{4}_[A-Z][a-z]{2}_\\d{2}_\\d{2}_\\d{2}_\\d{2}";

    @Test
    public void reverseSlowFastAndCompressMakeTheirFilesFromThePickedClip() {
        File clip = rampClip();
        double secs = Kit.seconds(clip);
        Act_Slash home = Kit.home();

        File reversed = share(pick(home, R.id.Reverse_Video_fast, clip), "Reverse");
        assertEquals(secs, Kit.seconds(reversed), 0.15);
        List<Double> source = lumas(clip);
        // Frame luma in the ramp rises from 0 to 196, so the reversed clip should open near the
        // source's last value, within 3.
        assertEquals(source.get(source.size() - 1), lumas(reversed).get(0), 3);
        // The tone fills only the first second, so after reversing, 0 to 0.8 s must be near silent
        // (under -50 dB) and 1.2 to 2.0 s loud (over -20 dB).
        assertTrue("sound reversed", volume(reversed, 0) < -50 && volume(reversed, 1.2) > -20);

        // Slow motion should about double the 2 s clip and fast should halve it, each within 0.15
        // s.
        assertEquals(2 * secs, Kit.seconds(share(pick(home, R.id.Slow_Motion_Video, clip), "SlowMotion")), 0.15);
        assertEquals(secs / 2, Kit.seconds(share(pick(home, R.id.Fast_Speed_Video, clip), "Fast")), 0.15);
        File small = share(pick(home, R.id.Compress_Your_Video, clip), "Compress");
        // The compressed file must be smaller in bytes but keep the clip's length.
        assertTrue(small.length() < clip.length());
        assertEquals(secs, Kit.seconds(small), 0.15);
    }

    @Test
    public void cutRefusesAnEndNotAfterTheStartOrPastTheClipThenKeepsJustThatPart() {
        File clip = rampClip();
        Act_Select_Video picker = pick(Kit.home(), R.id.Cut_Trim_Video, clip);
        // Cut asks for a start and an end in a dialog opened over the picker.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<EditText> fields = new ArrayList<>();
        // Fields are collected depth-first in child order; the first is taken as start and the
        // second as end.
        collect(dialog.getWindow().getDecorView(), fields);
        // Refused pairs: an end equal to the start, an end before the start, and an end of 2.5
        // past the 2 s clip.
        String[][] refused = {{"1", "1"}, {"1.5", "0.5"}, {"0.5", "2.5"}};
        for (int i = 0; i < refused.length; i++) {
            cut(dialog, fields, refused[i][0], refused[i][1]);
            assertTrue(dialog.isShowing());
            assertFalse(picker.isProcessing);
            // Each refusal adds exactly one toast, so the count equals the attempts so far.
            assertEquals(i + 1, ShadowToast.shownToastCount());
        }
        cut(dialog, fields, "0.5", "1.5");
        assertFalse(dialog.isShowing());
        File part = share(picker, "Cut");
        assertEquals(1.0, Kit.seconds(part), 0.15);
        // At 25 fps frame 13 falls at 0.52 s with luma about 52, which should match the first kept
        // frame within 5.
        assertEquals(lumas(clip).get(13), lumas(part).get(0), 5);
    }

    @Test
    public void videoToAudioPreviewsTheClipThenMakesAnMp3WithBackBlockedMeanwhile() {
        File clip = rampClip();
        Act_Select_Video picker = pick(Kit.home(), R.id.Video_Converter_Format, clip);
        // Unlike the other tools, the converter opens its own screen.
        Act_Video_Convert convert = Kit.next(picker, Act_Video_Convert.class);
        ShadowVideoView preview = shadowOf(convert.videoView);
        assertEquals(clip.getPath(), preview.getVideoPath());

        // The listener is called by hand because the shadowed VideoView does not prepare itself.
        preview.getOnPreparedListener().onPrepared(null);
        convert.playButton.performClick();
        assertTrue(convert.videoView.isPlaying());
        assertEquals(View.GONE, convert.playButton.getVisibility());
        // A touch on the video pauses it and shows the play button again.
        convert.videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(convert.videoView.isPlaying());
        assertEquals(View.VISIBLE, convert.playButton.getVisibility());

        convert.playButton.performClick();
        // Next starts the conversion, which stops playback and shows the progress layout.
        convert.findViewById(R.id.ivBtnNext).performClick();
        assertFalse(convert.videoView.isPlaying());
        assertEquals(View.VISIBLE, convert.progressLayout.getVisibility());
        convert.findViewById(R.id.ivBtnBack).performClick();
        assertEquals(WAIT, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(convert.isFinishing());

        Kit.waitFor(convert::isFinishing);
        // The last percentage shown must be a whole number that is not zero.
        assertTrue(convert.percentageView.getText().toString().matches("[1-9]\\d*%"));
        File mp3 = new File(Kit.next(convert, Act_Share.class).getIntent().getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(JoinerFileUtils.appDir, mp3.getParentFile());
        assertTrue(mp3.getName(), mp3.getName().matches("VideoConvert_" + STAMP + "\\.mp3"));
        assertEquals("audio", Kit.probe(mp3, "a", "codec_type"));
        // An empty answer means no video stream, since run trims ffprobe's output.
        assertEquals("", Kit.probe(mp3, "v", "codec_type"));
        assertEquals(Kit.seconds(clip), Kit.seconds(mp3), 0.15);
    }

    @Test
    public void convertScreenBackLeavesWhenIdleOrFailedAndTheNextMenuItemConvertsOnce() {
        File clip = rampClip();
        File silent = new File(clip.getParent(), "silent.mp4");
        // The audio is dropped and the video copied, so this file cannot yield an mp3.
        Kit.run("ffmpeg", "-v", "error", "-i", clip.getPath(), "-an", "-c", "copy", silent.getPath());
        Act_Slash home = Kit.home();
        // Back on a screen that has not started converting leaves at once.
        Act_Video_Convert idle = Kit.next(pick(home, R.id.Video_Converter_Format, clip), Act_Video_Convert.class);
        idle.findViewById(R.id.ivBtnBack).performClick();
        assertTrue(idle.isFinishing());

        // No sound, no mp3: the failure is told and back leaves.
        Act_Video_Convert failed = Kit.next(pick(home, R.id.Video_Converter_Format, silent), Act_Video_Convert.class);
        // The menu item starts the same conversion as the next button.
        failed.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        // A failed conversion never finishes the screen, so the wait is on the converting flag.
        Kit.waitFor(() -> !failed.converting);
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, failed.progressLayout.getVisibility());
        failed.findViewById(R.id.ivBtnBack).performClick();
        assertTrue(failed.isFinishing());

        Act_Video_Convert convert = Kit.next(pick(home, R.id.Video_Converter_Format, clip), Act_Video_Convert.class);
        convert.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        // converting is already set when the call returns, before any work ends.
        assertTrue(convert.converting);
        // The next item is gone from the menu while converting, so a second tap cannot start
        // another run.
        assertTrue(convert.menu.findItem(R.id.action_next) == null);
        Kit.waitFor(convert::isFinishing);
        Kit.next(convert, Act_Share.class);
    }

    @Test
    public void changeMusicOpensItsScreenWithThePickedVideoAndIdleBackLeavesThePicker() {
        File clip = rampClip();
        Act_Select_Video picker = pick(Kit.home(), R.id.Change_Video_Music, clip);
        Act_Change_Song song = Kit.next(picker, Act_Change_Song.class);
        // The picked path is stored in GlobalClass.currentFolder as well as in the screen's
        // videoPath.
        assertEquals(clip.getPath(), GlobalClass.currentFolder);
        assertEquals(clip.getPath(), song.videoPath);
        // With nothing running, back on the picker leaves without a dialog.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    /** 2 s whose brightness rises frame by frame, with a tone in its first second only; a space in its name. */
    private static File rampClip() {
        // The space in the name checks that paths with spaces get through the tools and ffmpeg.
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/my clip.mp4");
        file.getParentFile().mkdirs();
        // geq sets luma to 100 times the frame time, 0 to 196 at 25 fps. The tone is
        // sin(880*PI*t), i.e. 440 Hz, multiplied by lt(t,1), which falls to 0 after the first
        // second.
        Kit.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=s=160x120:r=25:d=2,geq=lum='100*T':cb=128:cr=128",
                "-f", "lavfi", "-i", "aevalsrc='0.5*sin(880*PI*t)*lt(t,1)':d=2", "-c:v", "libx264", "-preset", "ultrafast",
                "-pix_fmt", "yuv420p", "-c:a", "aac", file.getPath());
        return file;
    }

    /** Clicks the home button, opens the picker and taps the clip's row in it. */
    private static Act_Select_Video pick(Act_Slash home, int button, File clip) {
        home.findViewById(button).performClick();
        Act_Select_Video picker = Kit.next(home, Act_Select_Video.class);
        // Rows are matched on the text in textView1 against the file name alone, not the whole
        // path.
        for (int i = 0; i < picker.videoAdapter.getItemCount(); i++) {
            View row = picker.videoRecyclerView.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.textView1)).getText().toString().equals(clip.getName())) {
                row.findViewById(R.id.clickableView).performClick();
                return picker;
            }
        }
        // Reached only when no row shows the clip's name.
        throw new AssertionError("not listed: " + clip);
    }

    /** While the tool runs back is refused; then the share screen opens with the new file. */
    private static File share(Act_Select_Video picker, String tool) {
        // Back is pressed right after the row tap, while the tool is still running.
        picker.onBackPressed();
        assertEquals(WAIT, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(picker.isFinishing());
        Kit.waitFor(() -> !picker.isProcessing);
        // If the picker did not finish, the latest toast is given as the reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), picker.isFinishing());
        assertTrue(picker.percentageText.getText().toString().matches("[1-9]\\d*%"));
        File out = new File(Kit.next(picker, Act_Share.class).getIntent().getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(JoinerFileUtils.appDir, out.getParentFile());
        // Output names are "Video", the tool's word, the stamp and .mp4, e.g. VideoCut_ followed
        // by the stamp.
        assertTrue(out.getName(), out.getName().matches("Video" + tool + "_" + STAMP + "\\.mp4"));
        return out;
    }

    private static void cut(AlertDialog dialog, List<EditText> fields, String start, String end) {
        fields.get(0).setText(start);
        fields.get(1).setText(end);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Walks the view tree depth-first and keeps EditTexts in the order they are met.
     */
    private static void collect(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Mean brightness of each frame. */
    private static List<Double> lumas(File file) {
        // metadata=print writes a YAVG= line for each frame to stdout (file=-), and -f null throws
        // the decoded output away.
        return numbers("YAVG=", Kit.run("ffmpeg", "-v", "error", "-i", file.getPath(), "-vf",
                "signalstats,metadata=print:key=lavfi.signalstats.YAVG:file=-", "-f", "null", "-"));
    }

    /** Mean loudness in dB of 0.8 s of sound from the given second. */
    private static double volume(File file, double from) {
        // -nostats without -v error keeps volumedetect's summary, which reaches the text because
        // run merges stderr into it.
        return numbers("mean_volume: ", Kit.run("ffmpeg", "-nostats", "-ss", "" + from, "-t", "0.8", "-i", file.getPath(),
                "-vn", "-af", "volumedetect", "-f", "null", "-")).get(0);
    }

    /**
     * The label is used as a regex prefix, and the group takes a signed decimal, e.g. -91.0 from
     * "mean_volume: -91.0".
     */
    private static List<Double> numbers(String label, String text) {
        List<Double> out = new ArrayList<>();
        for (Matcher m = Pattern.compile(label + "(-?[\\d.]+)").matcher(text); m.find(); ) {
            out.add(Double.parseDouble(m.group(1)));
        }
        return out;
    }
}
