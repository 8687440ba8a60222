/*
 * Receives the swap-video job's progress, failure and success callbacks and drives Act_Swap_Video
 * from them. Progress updates the percentage label and failure closes the activity. Success
 * registers the output at GlobalClass.currentFolder with the media scanner and opens Act_Share.
 */
package app.ui.audio;

import android.content.Intent;
import android.net.Uri;

import app.joiner.grid.ActivityStarter;

import com.video.acts.GlobalClass;
import com.video.acts.vidjoin.Animation.Act_Share;
import com.video.acts.vidjoin.Animation.Act_Swap_Video;

import java.io.File;

public class SwapVideoProgressListener implements callback.ProgressCallback {
    public final Act_Swap_Video video;

    public SwapVideoProgressListener(Act_Swap_Video video) {
        this.video = video;
    }

    @Override
    public void onProgress(final float progress) {
        // The fraction is scaled and truncated to a whole percent, so 0.456 shows "45%"; the text
        // is set on the UI thread.
        video.runOnUiThread(new SetProgressTextTask(video,
                video.percentageText, "" + (int) (progress * 100) + "%"));
    }

    @Override
    public void onFailure() {
        video.finish();
    }

    @Override
    public void onSuccess() {
        new Act_Swap_Video.MediaScanner(video.getApplicationContext(), new File(GlobalClass.currentFolder));
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(GlobalClass.currentFolder)));
        video.sendBroadcast(intent);

        Intent shareIntent = new Intent(video, Act_Share.class);
        // Act_Share receives the output path as EXTRA_TEXT.
        shareIntent.putExtra(Intent.EXTRA_TEXT, GlobalClass.currentFolder);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityStarter.start(video.loaderView, shareIntent);
        video.finish();
    }
}
