package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.video.acts.Act_Slash;
import com.video.acts.vidreverse.activity.Act_Permission0;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: media made with ffmpeg, the start as a user runs it, waiting on the app. */
public final class Kit {

    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A test-pattern clip with a tone, w x h, secs long, under external storage's folder. */
    public static File clip(String folder, String name, int w, int h, double secs) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
        file.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=" + w + "x" + h + ":rate=25:duration=" + secs,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + secs, "-shortest", "-c:v", "libx264",
                "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", file.getPath());
        return file;
    }

    /** Runs a command to its end and gives what it printed; fails the test on a non-zero exit. */
    public static String run(String... command) {
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(out, 0, p.waitFor());
            return out.trim();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** ffprobe's answer for one stream entry (e.g. "v:0", "width") or, with stream null, the duration in s. */
    public static String probe(File file, String stream, String entry) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        if (stream != null) {
            cmd.addAll(Arrays.asList("-select_streams", stream, "-show_entries", "stream=" + entry));
        } else {
            cmd.addAll(Arrays.asList("-show_entries", "format=duration"));
        }
        cmd.addAll(Arrays.asList("-of", "csv=p=0", file.getPath()));
        return run(cmd.toArray(new String[0]));
    }

    public static double seconds(File file) {
        return Double.parseDouble(probe(file, null, null));
    }

    /** Lets the main looper run until the condition holds (ffmpeg works on its own thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 180_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts, as the phone does, the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The start: the launcher asks for storage, the user grants it, the home screen opens. */
    public static Act_Slash home() {
        Activity launcher = Robolectric.buildActivity(Act_Permission0.class).setup().get();
        launcher.findViewById(R.id.btnAllowPermission).performClick();
        assertEquals(STORAGE[1], shadowOf(launcher).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        launcher.onRequestPermissionsResult(1000, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(launcher.isFinishing());
        return next(launcher, Act_Slash.class);
    }

    private Kit() {
    }
}
