/*
 * Starts the home activity through Kit under native graphics on a 360x640 dp xhdpi screen, walks
 * the window's view tree to print each visible non-empty text, and reports how many video buckets
 * GlobalClass found. It then draws the decor view onto a white bitmap and writes it out as PNG.
 */
package jobs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.acts.Act_Slash;
import com.video.acts.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the app as the phone does (launcher, storage granted as a user grants it),
 * prints what the home screen shows and saves its picture as target/home_screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenLauncher {

    @Test
    public void start() throws Exception {
        Act_Slash home = Kit.home();
        // The decor view holds the whole window, title bar included, so both the printout and the
        // picture cover all of it.
        View root = home.getWindow().getDecorView();
        System.out.println("Home screen: " + home.getTitle());
        print(root);
        System.out.println("Video folders found: " + GlobalClass.videosByBucket.size());
        // Sized from the laid-out root; a root of zero width or height would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Painting white first keeps transparent areas white in the PNG instead of black or clear.
        picture.eraseColor(Color.WHITE);
        root.draw(new Canvas(picture));
        // Resolved against the working directory the tests run in.
        File file = new File("target/home_screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture saved: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // Text is printed in depth-first view order, skipping hidden and empty views.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
