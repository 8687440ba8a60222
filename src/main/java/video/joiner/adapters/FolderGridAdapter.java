/*
 * RecyclerView adapter that shows the videos of the bucket named by GlobalClass.currentBucketId as
 * thumbnails, each with a selection count. Items are re-read from GlobalClass on every count and
 * bind, so changing currentBucketId and calling notifyDataSetChanged switches the grid to another
 * folder. Each bound cell gets an ImageSelectClickListener, which adds the item to the selection
 * and reports it through itemClickListener.
 */
package video.joiner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.video.acts.GlobalClass;

public class FolderGridAdapter extends RecyclerView.Adapter {
    public GlobalClass app = GlobalClass.instance;

    public RequestManager imageLoader;
    public LayoutInflater inflater;
    public ItemClickCallback<Object> itemClickListener;

    public FolderGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        imageLoader = Glide.with(context);
    }

    @Override
    public int getItemCount() {
        // The bucket is looked up on each call, so the count follows whichever bucket is current.
        return app.getVideosInBucket(app.currentBucketId).size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageData data = (ImageData) app.getVideosInBucket(app.currentBucketId).get(position);
        FolderGridViewHolder viewHolder = (FolderGridViewHolder) holder;
        viewHolder.countView.setSelected(true);
        // imageCount is how many times the item has been selected; zero shows an empty label
        // instead of "0".
        viewHolder.countView.setText(data.imageCount == 0 ? "" : String.valueOf(data.imageCount));
        imageLoader.load(data.imagePath).into(viewHolder.thumbnail);
        viewHolder.clickableView.setOnClickListener(new ImageSelectClickListener(this, viewHolder, data, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new FolderGridViewHolder(inflater.inflate(R.layout.joiner_items_by_folder, parent, false));
    }

    /**
     * Caches the thumbnail, count label and click-target views of one joiner_items_by_folder cell.
     */
    public class FolderGridViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView thumbnail;
        public TextView countView;
        public View clickableView;

        public FolderGridViewHolder(View view) {
            super(view);
            this.rootView = view;
            thumbnail = (ImageView) view.findViewById(R.id.imageView1);
            countView = (TextView) view.findViewById(R.id.textView1);
            clickableView = view.findViewById(R.id.clickableView);
        }
    }
}
