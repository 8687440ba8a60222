/*
 * Adds a tapped grid video to GlobalClass.selectedVideos, but refuses when its thumbnail never
 * loaded or when five videos are already selected.
 */
package video.joiner.adapters;

import android.view.View;
import android.widget.Toast;

import com.video.acts.GlobalClass;

public class ImageSelectClickListener implements View.OnClickListener {
    public final FolderGridAdapter adapter;
    public final FolderGridAdapter.FolderGridViewHolder holder;
    public final ImageData item;
    public final int position;

    public ImageSelectClickListener(FolderGridAdapter adapter, FolderGridAdapter.FolderGridViewHolder holder,
                                       ImageData item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null drawable means Glide put no image into the cell, and the file is then treated as
        // unreadable.
        if (holder.thumbnail.getDrawable() == null) {
            Toast.makeText(adapter.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
        } else if (GlobalClass.selectedVideos.size() == 5) {
            Toast.makeText(adapter.app, "Select maximum 5 video for merge or join", Toast.LENGTH_LONG).show();
        } else {
            GlobalClass.selectedVideos.add(item);
            // The same item can be added more than once; imageCount tracks how many times, and
            // notifyItemChanged redraws its count label.
            item.imageCount++;
            adapter.notifyItemChanged(position);
            if (adapter.itemClickListener != null)
                adapter.itemClickListener.onItemClick(v, item);
        }
    }

}
