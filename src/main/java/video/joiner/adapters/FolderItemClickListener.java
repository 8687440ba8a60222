package video.joiner.adapters;

import android.view.View;

public class FolderItemClickListener implements View.OnClickListener {
    public final FolderListAdapter adapter;

    public final String folderName;
    public final ImageData item;

    public FolderItemClickListener(FolderListAdapter adapter,
                                   String folderName, ImageData item) {
        this.adapter = adapter;
        this.folderName = folderName;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The bucket is switched before the callback, so the callback already sees the new folder.
        adapter.app.currentBucketId = folderName;
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(v, item);

        // Rebinding moves the checkbox to the tapped folder.
        adapter.notifyDataSetChanged();
    }

}
