/*
 * Handles a tap on a grid cell's remove icon for the position and item captured when the cell was
 * bound. It records the earliest affected index in appState and turns on
 * GlobalClass.multiSelectEnabled. It then removes the entry at the same index from both the
 * selected list and copiedVideoPaths, calls the adapter's optional listener with the removed item,
 * and finally redraws the entire grid.
 */
package app.joiner.grid;

import android.view.View;

import com.video.acts.GlobalClass;

import video.joiner.adapters.ImageData;
import video.joiner.adapters.ItemClickCallback;

public class GridItemClickListener implements View.OnClickListener {
    public final GridAdapter adapter;
    public final int position;
    public final ImageData item;

    public GridItemClickListener(GridAdapter adapter, int position, ImageData item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Keeps the smallest index touched so far, using the slot before the removed one and
        // clamping it at 0. Removing position 3 lowers the stored value to at most 2, and removing
        // position 0 lowers it to 0.
        this.adapter.appState.firstChangedPosition = Math.min(this.adapter.appState.firstChangedPosition,
                Math.max(0, position - 1));
        GlobalClass.multiSelectEnabled = true;
        this.adapter.appState.removeSelectedAt(position);
        // Uses the same index as the removal above so that the two lists stay aligned entry for
        // entry.
        GlobalClass.copiedVideoPaths.remove(position);
        ItemClickCallback<Object> callback = this.adapter.listener;
        if (callback != null) {
            callback.onItemClick(view, item);
        }
        // A full refresh renumbers the remaining cells and re-creates their listeners with shifted
        // positions. Without it, a later tap would carry a stale index.
        adapter.notifyDataSetChanged();
    }
}
