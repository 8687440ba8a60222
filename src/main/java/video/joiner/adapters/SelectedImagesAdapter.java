/*
 * RecyclerView adapter for the strip of currently selected videos in Act_Multi_Select_Video, read
 * live from GlobalClass.selectedVideos. Unless showAllItems is set, it reports 20 extra positions
 * that bind as invisible placeholders. Each visible cell loads its thumbnail and wires a remove
 * button to ImageRemoveClickListener; the button is hidden while isMinimumReached holds.
 */
package video.joiner.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.video.acts.GlobalClass;
import com.video.acts.vidjoin.Animation.Act_Multi_Select_Video;

import java.util.ArrayList;

public class SelectedImagesAdapter extends RecyclerView.Adapter {

    public GlobalClass app;
    public LayoutInflater inflater;
    public RequestManager imageLoader;
    public ItemClickCallback<Object> itemClickListener;
    public Act_Multi_Select_Video activity;
    public boolean showAllItems;

    public SelectedImagesAdapter(Act_Multi_Select_Video activity) {
        this.showAllItems = false;
        this.activity = activity;
        app = GlobalClass.instance;
        inflater = LayoutInflater.from(activity);
        imageLoader = Glide.with(activity);
    }

    @Override
    public int getItemCount() {
        // With 3 selected and showAllItems false, the count is 23: positions 0 to 2 are videos and
        // 3 to 22 are placeholders.
        return GlobalClass.selectedVideos.size() + (showAllItems ? 0 : 20);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a real cell and type 1 is a placeholder; with showAllItems set, every position
        // is type 0.
        return (showAllItems || position < GlobalClass.selectedVideos.size()) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        SelectedImageViewHolder viewHolder = (SelectedImageViewHolder) holder;
        if (getItemViewType(position) == 1) {
            // Placeholders stay INVISIBLE rather than GONE, so they keep their space in the
            // layout.
            viewHolder.rootView.setVisibility(View.INVISIBLE);
            return;
        }
        viewHolder.rootView.setVisibility(View.VISIBLE);

        ImageData data = null;

        ArrayList<ImageData> chosenImages = GlobalClass.selectedVideos;

        // A position beyond the list binds an empty ImageData, so Glide receives a null path.
        if (chosenImages.size() <= position)
            data = new ImageData();
        else
            data = chosenImages.get(position);

        imageLoader.load(data.imagePath).into(viewHolder.thumbnail);

        if (isMinimumReached())
            viewHolder.removeButton.setVisibility(View.GONE);
        else
            viewHolder.removeButton.setVisibility(View.VISIBLE);

        viewHolder.removeButton.setOnClickListener(new ImageRemoveClickListener(this, data, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View inflatedView = inflater.inflate(R.layout.joiner_grid_selected_item, parent, false);
        SelectedImageViewHolder viewHolder = new SelectedImageViewHolder(inflatedView);

        if (getItemViewType(position) == 1)
            inflatedView.setVisibility(View.INVISIBLE);
        else
            inflatedView.setVisibility(View.VISIBLE);

        return viewHolder;

    }

    /**
     * True only in preview mode with three or fewer selections, which is when cells hide their
     * remove button.
     */
    public final boolean isMinimumReached() {
        return GlobalClass.selectedVideos.size() <= 3 && activity.fromPreview;
    }

    /**
     * Caches the thumbnail, remove button and click target of one joiner_grid_selected_item cell.
     */
    public class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView thumbnail;
        public ImageView removeButton;
        public View clickableView;

        public SelectedImageViewHolder(View view) {
            super(view);
            this.rootView = view;
            thumbnail = (ImageView) view.findViewById(R.id.ivThumb);
            removeButton = (ImageView) view.findViewById(R.id.ivRemove);
            clickableView = view.findViewById(R.id.clickableView);
        }
    }
}
