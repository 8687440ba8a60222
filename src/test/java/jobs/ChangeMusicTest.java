/*
 * End-to-end Robolectric tests of the change-music flow and of SoundFile. They drive the home,
 * picker, song and change screens with clicks and synthetic touches, hand activity results back by
 * hand, and check the produced files with ffmpeg and ffprobe run through Kit. Test songs are mp3s
 * that ffmpeg synthesises from lavfi sources, so their lengths, rates and loud parts are known
 * beforehand.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.video.acts.Act_Slash;
import com.video.acts.GlobalClass;
import com.video.acts.vidjoin.Animation.Act_Change_Song;
import com.video.acts.vidjoin.Animation.Act_Share;
import com.video.acts.vidjoin.Animation.Act_Song;
import com.video.acts.vidreverse.activity.Act_Select_Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.joiner.grid.SoundFile;

@RunWith(RobolectricTestRunner.class)
public class ChangeMusicTest {

    @Test
    public void songPartPutUnderThePickedClipOpensShare() {
        // A 160x120 clip two seconds long, whose size must survive into the output.
        Kit.clip("Movies", "clip.mp4", 160, 120, 2);
        // silent for 2 s, then a tone: only a part taken from 2 s on is loud
        song("tune.mp3", "sine=frequency=600:duration=6,volume=volume=0:enable='lt(t,2)'");
        Act_Slash home = Kit.home();
        home.findViewById(R.id.Change_Video_Music).performClick();
        Act_Select_Video picker = Kit.next(home, Act_Select_Video.class);
        picker.findViewById(R.id.clickableView).performClick();
        Act_Change_Song change = Kit.next(picker, Act_Change_Song.class);

        change.findViewById(R.id.change_song_music).performClick();
        // The result-bound intent is taken before Kit.next so the song screen's result can later
        // be delivered against it with receiveResult.
        Intent toSong = shadowOf(change).getNextStartedActivityForResult().intent;
        Act_Song song = Kit.next(change, Act_Song.class);
        row(song.findViewById(R.id.song_list), "tune").performClick();
        // Markers can only be dragged once the song is loaded: endPos is set and a player exists.
        Kit.waitFor(() -> song.endPos > 0 && song.player != null);
        // the markers: start from 0 s to 2 s, end from the song's end to 3 s
        int twoSeconds = song.waveformView.secondsToPixels(2), threeSeconds = song.waveformView.secondsToPixels(3);
        drag(song.waveformView, 0, twoSeconds);
        // The end marker starts at endPos, the song's end, and is pulled back to 3 s, leaving a
        // one-second part.
        drag(song.waveformView, song.endPos, threeSeconds);
        assertEquals("2.01 s - 3.00 s", ((TextView) song.findViewById(R.id.song_range)).getText().toString());
        song.findViewById(R.id.song_save).performClick();
        Kit.waitFor(song::isFinishing);
        // Robolectric does not route results between activities, so the song screen's result
        // intent is passed back to the change screen explicitly.
        shadowOf(change).receiveResult(toSong, Activity.RESULT_OK, shadowOf(song).getResultIntent());

        change.findViewById(R.id.change_song_speed).performClick();
        // The speed dialog's rows are found by their text inside the dialog's content view.
        row(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "1.0x").performClick();
        change.findViewById(R.id.change_song_save).performClick();
        Kit.waitFor(change::isFinishing);
        Act_Share share = Kit.next(change, Act_Share.class);
        File out = new File(share.getIntent().getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(out.getName().startsWith("VideoMusic_"));
        assertEquals("160,120", Kit.probe(out, "v:0", "width,height"));
        // The 2 s to 3 s part at 1.0x gives one second of audio, within 0.1 s.
        assertEquals(1.0, Double.parseDouble(Kit.probe(out, "a:0", "duration")), 0.1);
        String volume = Kit.run("ffmpeg", "-v", "info", "-i", out.getPath(), "-map", "0:a", "-af", "volumedetect", "-f", "null", "-");
        // volumedetect prints mean_volume; the regex keeps just the number. The first two seconds
        // of the song are muted, so a part starting at 0 s would be near silent and fail the -30
        // dB bound; passing shows the start marker was honoured.
        assertTrue(volume, Double.parseDouble(volume.replaceAll("(?s).*mean_volume: (-?[0-9.]+) dB.*", "$1")) > -30);
    }

    @Test
    public void soundFileCountsFramesWritesWholeFramesAndRefusesWhatItCannotRead() throws Exception {
        for (String rate : new String[]{"44100", "22050"}) { // MPEG-1 (1152 samples a frame) and MPEG-2 (576)
            File mp3 = song("tone" + rate + ".mp3", "sine=frequency=600:sample_rate=" + rate + ":duration=3");
            SoundFile sound = SoundFile.create(mp3.getPath(), null);
            // SoundFile's frame count must match the packets ffprobe reads from the same file.
            assertEquals(packets(mp3), sound.getNumFrames());
            // Frames times samples per frame over the rate gives the length: 3 s at 44100 Hz with
            // 1152 samples a frame is about 115 frames.
            assertEquals(Kit.seconds(mp3), sound.getNumFrames() * (double) sound.getSamplesPerFrame() / sound.getSampleRate(), 0.06);
            File part = new File(mp3.getParent(), "part" + rate + ".mp3");
            // Writes 40 frames starting at frame 20, as the packet count below checks.
            sound.writeFile(part, 20, 40);
            assertEquals(40, packets(part));
            // 40 × 1152 / 44100 and 40 × 576 / 22050 both come to about 1.045 s.
            assertEquals(40.0 * sound.getSamplesPerFrame() / sound.getSampleRate(), Kit.seconds(part), 0.03);
        }
        File text = new File(Environment.getExternalStorageDirectory(), "Music/notes.mp3");
        Files.write(text.toPath(), "not a song".getBytes());
        // Text saved under an .mp3 name still yields null, so the extension alone is not enough.
        assertNull(SoundFile.create(text.getPath(), null));

        File wav = new File(text.getParent(), "voice.wav");
        Kit.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", wav.getPath());
        // A real audio file in wav form is also refused, and the song screen shows this as an
        // error dialog.
        assertNull(SoundFile.create(wav.getPath(), null));
        Act_Song song = Robolectric.buildActivity(Act_Song.class).setup().get();
        row(song.findViewById(R.id.song_list), "voice").performClick();
        Kit.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unsupported file type: wav", shadowOf(error).getMessage().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the button before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(song.isFinishing());
    }

    @Test
    public void speedChosenInTheDialogTimesTheSongInTheFirstCommand() {
        // Set before the screen is built, because this test starts the change screen directly
        // instead of going through home and the picker.
        GlobalClass.currentFolder = Kit.clip("Movies", "clip.mp4", 160, 120, 2).getPath();
        GlobalClass.selectedType = 5;
        Act_Change_Song change = Robolectric.buildActivity(Act_Change_Song.class).setup().get();
        change.findViewById(R.id.change_song_save).performClick();
        assertEquals("Choose the music first", ShadowToast.getTextOfLatestToast());
        // Saving without music shows a toast and builds no command.
        assertNull(change.command);

        change.findViewById(R.id.change_song_music).performClick();
        Intent toSong = shadowOf(change).getNextStartedActivityForResult().intent;
        File tune = song("tune.mp3", "sine=frequency=600:duration=3");
        // Hands over a song path directly, without opening the song screen.
        shadowOf(change).receiveResult(toSong, Activity.RESULT_OK, new Intent().putExtra(Act_Song.EXTRA_SONG_PATH, tune.getPath()));
        change.findViewById(R.id.change_song_speed).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "2.0x").performClick();
        change.findViewById(R.id.change_song_save).performClick();
        // The trailing space pins the value: "atempo=2.05" would not match.
        assertTrue(change.command, change.command.contains("-filter:a atempo=2.0 "));
        Kit.waitFor(change::isFinishing);
        // A 3 s song at 2x should last 1.5 s, within 0.1 s.
        assertEquals(Kit.seconds(tune) / 2, Kit.seconds(change.mediaFile), 0.1);
    }

    private static int packets(File file) {
        // ffprobe counts the packets of the first audio stream and prints the bare number, which
        // parseInt reads.
        return Integer.parseInt(Kit.run("ffprobe", "-v", "error", "-count_packets", "-select_streams", "a:0",
                "-show_entries", "stream=nb_read_packets", "-of", "csv=p=0", file.getPath()));
    }

    /** An mp3 of this lavfi source under external storage's Music folder. */
    private static File song(String name, String source) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), "Music"), name);
        file.getParentFile().mkdirs();
        // -y overwrites, so a name reused across tests is simply replaced.
        Kit.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", source, "-c:a", "libmp3lame", file.getPath());
        return file;
    }

    /** The list row (a TextView) showing this text. */
    private static View row(View list, String text) {
        // Depth-first search that returns the first TextView whose whole text matches, or null
        // when none does.
        if (list instanceof TextView && ((TextView) list).getText().toString().equals(text)) {
            return list;
        }
        // The instanceof check sits in the loop condition, so a leaf that is not a group ends the
        // loop at once.
        for (int i = 0; list instanceof ViewGroup && i < ((ViewGroup) list).getChildCount(); i++) {
            View found = row(((ViewGroup) list).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void drag(View view, int fromX, int toX) {
        // Down at fromX, one move at the midpoint, up at toX, all at y = 20, each with a fresh
        // timestamp as both down and event time.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, fromX}, {MotionEvent.ACTION_MOVE, (fromX + toX) / 2}, {MotionEvent.ACTION_UP, toX}}) {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], step[1], 20, 0));
        }
    }
}
