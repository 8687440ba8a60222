/*
 * Click handler for a folder row: it makes that folder's bucket current, reports the row's sample
 * item to the optional callback, and rebinds the whole list so the checkbox moves to the new
 * folder.
 */
package video.joiner.adapters;

import android.view.View;

public class FolderItemClickListener implements View.OnClickListener {
    public final FolderListAdapter adapter;

    public final String bucketId;
    public final ImageData item;

    public FolderItemClickListener(FolderListAdapter adapter,
                                   String bucketId, ImageData item) {
        this.adapter = adapter;
        this.bucketId = bucketId;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.app.currentBucketId = bucketId;
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(v, item);

        adapter.notifyDataSetChanged();
    }

}
