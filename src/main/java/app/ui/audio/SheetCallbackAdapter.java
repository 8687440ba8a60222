/*
 * Bottom sheet callback that keeps a reference to an Act_Change_Song and declares no methods of
 * its own.
 */
package app.ui.audio;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.video.acts.vidjoin.Animation.Act_Change_Song;

public class SheetCallbackAdapter extends BottomSheetBehavior.BottomSheetCallback {
    public final Act_Change_Song song;

    public SheetCallbackAdapter(Act_Change_Song song) {
        this.song = song;
    }
}
