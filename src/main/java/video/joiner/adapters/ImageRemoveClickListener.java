/*
 * Removes one entry from the selected-videos list when its remove button is tapped. It then
 * notifies the callback, warns when the preview minimum is reached, and rebinds the selected-items
 * strip.
 */
package video.joiner.adapters;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.video.acts.GlobalClass;

public class ImageRemoveClickListener implements View.OnClickListener {
    public final SelectedImagesAdapter adapter;
    public final ImageData item;
    public final int position;

    public ImageRemoveClickListener(SelectedImagesAdapter adapter,
                                    ImageData item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        GlobalClass.selectedVideos.indexOf(item);

        // In preview mode, firstChangedPosition drops to at most position - 1, floored at 0: position 4
        // gives at most 3, position 0 gives 0.
        if (adapter.activity.fromPreview) {
            adapter.app.firstChangedPosition = Math.min(adapter.app.firstChangedPosition, Math.max(0, position - 1));
        }

        // Removal is by index, so position must still match the item's place in
        // GlobalClass.selectedVideos when the click arrives.
        adapter.app.removeSelectedAt(position);
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(v, item);

        // The check runs after removal, so with fromPreview set, dropping from 4 to 3 selections
        // shows the toast.
        if (adapter.isMinimumReached()) {
            Toast.makeText(adapter.activity,
                    "At least 3 images require \nif you want to remove this images " +
                            "than add more images.", Toast.LENGTH_LONG).show();
        }


        adapter.notifyDataSetChanged();
    }
}
