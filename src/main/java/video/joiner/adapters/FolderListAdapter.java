/*
 * RecyclerView adapter that lists video folders, one row per bucket key in
 * GlobalClass.videosByBucket. The keys are copied once in the constructor and sorted
 * case-insensitively, and the first becomes GlobalClass's currentBucketId, which FolderGridAdapter
 * then reads. Each row shows the first video of its bucket as a sample and checks its box when
 * that bucket is current. Clicks go to FolderItemClickListener.
 */
package video.joiner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.video.acts.GlobalClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FolderListAdapter extends RecyclerView.Adapter {
    public ArrayList<String> bucketIds;
    public LayoutInflater inflater;
    public GlobalClass app = GlobalClass.instance;

    public RequestManager imageLoader;
    public ItemClickCallback<Object> itemClickListener;

    public FolderListAdapter(Context context) {
        // The key list is a copy; buckets added to videosByBucket later are not shown unless a new
        // adapter is built.
        bucketIds = new ArrayList<>(GlobalClass.videosByBucket.keySet());

        // With no buckets, get(0) throws; the catch prints the exception, and the assignments
        // after it, including inflater, are skipped.
        try {
            imageLoader = Glide.with(context);
            Collections.sort(bucketIds, new FolderNameComparator());
            app.currentBucketId = bucketIds.get(0);
            inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return bucketIds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String bucketId = bucketIds.get(position);
        // The bucket's first video supplies the folder name and thumbnail shown for the row.
        ImageData sampleData = (ImageData) app.getVideosInBucket(bucketId).get(0);

        FolderViewHolder viewHolder = (FolderViewHolder) holder;
        viewHolder.folderNameView.setSelected(true);
        viewHolder.folderNameView.setText(sampleData.folderName);
        imageLoader.load(sampleData.imagePath).into(viewHolder.thumbnail);
        // Only the row whose bucket equals currentBucketId is checked.
        viewHolder.checkBox.setChecked(bucketId.equals(app.currentBucketId));
        viewHolder.clickableView.setOnClickListener(new FolderItemClickListener(this, bucketId, sampleData));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new FolderViewHolder(inflater.inflate(R.layout.joiner_video_items, parent, false));
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public CheckBox checkBox;
        public ImageView thumbnail;
        public TextView folderNameView;
        public View clickableView;

        public FolderViewHolder(View view) {
            super(view);
            this.rootView = view;
            checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
            thumbnail = (ImageView) view.findViewById(R.id.imageView1);
            folderNameView = (TextView) view.findViewById(R.id.textView1);
            clickableView = view.findViewById(R.id.clickableView);
        }
    }

    /**
     * Orders bucket ids ignoring case, so "camera" and "Camera" compare equal and "Apps" sorts
     * before "camera".
     */
    public class FolderNameComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            String left = (String) lhs;
            String right = (String) rhs;
            return left.compareToIgnoreCase(right);
        }
    }
}
