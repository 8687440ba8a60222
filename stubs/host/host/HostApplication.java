/*
 * Stand-in for the phone around the app: the app's own GlobalClass plus the phone's parts that
 * Robolectric leaves empty, set up before GlobalClass.onCreate queries them: the media store
 * (MediaStoreProvider) and MediaPlayer's knowledge of a file's length (ffprobe's, through
 * ShadowMediaRetriever). Named by application= in robolectric.properties.
 */
package host;

import android.provider.MediaStore;

import com.video.acts.GlobalClass;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import video.joiner.adapters.JoinerFileUtils;

public class HostApplication extends GlobalClass {
    @Override
    public void onCreate() {
        // A phone keeps one storage folder, and the app keeps the first it sees (JoinerFileUtils);
        // Robolectric makes a new one for each test: point storage back at the app's and empty it,
        // all but the app's hidden work folders, which JoinerFileUtils makes only once.
        File storage = JoinerFileUtils.externalStorageDir;
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        for (File file : storage.listFiles()) {
            if (!file.equals(JoinerFileUtils.appDir)) {
                JoinerFileUtils.deleteRecursive(file);
            }
        }
        for (File file : JoinerFileUtils.appDir.listFiles(file -> !file.getName().startsWith("."))) {
            JoinerFileUtils.deleteRecursive(file);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // A MediaPlayer given a file descriptor knows the file by its path
        DataSource.setFileDescriptorTransform((fd, offset) -> ShadowMediaRetriever.pathOf(fd));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = ShadowMediaRetriever.pathOf(this, ReflectionHelpers.getField(source, "dataSource"));
            long ms = ShadowMediaRetriever.durationMs(ShadowMediaRetriever.probe(path));
            return ms < 0 ? new ShadowMediaPlayer.MediaInfo() : new ShadowMediaPlayer.MediaInfo((int) ms, 0);
        });
        super.onCreate();
    }
}
