/*
 * Shows the entries of the shared static list GlobalClass.selectedVideos as a grid of numbered
 * thumbnails, each with a remove icon. Both the item count and each bound item are read live from
 * that list, so whoever changes the list must then call one of the adapter's notify methods.
 * Binding loads the thumbnail through Glide, numbers the cell from 1, and attaches a
 * GridItemClickListener that carries the cell's position and item. That listener removes the entry
 * and refreshes the whole grid.
 */
package app.joiner.grid;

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

import video.joiner.adapters.ImageData;
import video.joiner.adapters.ItemClickCallback;

/**
 * Declared with the raw RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder
 * and must cast it to ItemViewHolder.
 */
public class GridAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public RequestManager imageLoader;
    /**
     * Optional callback that GridItemClickListener reads after a removal. It stays null until the
     * owner assigns it, and a null value simply skips the callback.
     */
    public ItemClickCallback<Object> listener;

    /**
     * Read once when the adapter is built, so if GlobalClass.instance is reassigned later, this
     * adapter keeps the object it captured.
     */
    public GlobalClass appState = GlobalClass.instance;

    public GridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // Thumbnail requests go through a Glide RequestManager created for the given context, so
        // they follow that context's lifecycle.
        imageLoader = Glide.with(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.joiner_grid_selected_item, parent, false);
        ItemViewHolder vh = new ItemViewHolder(view);
        view.setVisibility(View.VISIBLE);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, final int position) {
        ItemViewHolder holder = (ItemViewHolder) rawHolder;
        holder.rootView.setVisibility(View.VISIBLE);
        final ImageData item;
        // Guards against a position past the end of the list, for example after the list has
        // shrunk but before the grid has refreshed. With size 3 and position 3, an empty ImageData
        // is bound instead of calling get and throwing.
        if (GlobalClass.selectedVideos.size() <= position) {
            item = new ImageData();
        } else {
            item = GlobalClass.selectedVideos.get(position);
        }
        imageLoader.load(item.imagePath).into(holder.thumbView);

        // With 2 or fewer items every remove icon is hidden, and with 3 or more all of them show.
        // Removal through this grid therefore stops once two items are left.
        if (getItemCount() <= 2) {
            holder.removeView.setVisibility(View.GONE);
        } else {
            holder.removeView.setVisibility(View.VISIBLE);
        }
        // Numbers are one-based: position 0 shows "1".
        holder.numberText.setText(String.valueOf(position + 1));

        // A new listener is attached on every bind and captures this bind's position. Because a
        // removal triggers notifyDataSetChanged, every cell is rebound and gets a current index.
        holder.removeView.setOnClickListener(new GridItemClickListener(this, position, item));
    }

    @Override
    public int getItemCount() {
        return GlobalClass.selectedVideos.size();
    }

    /**
     * Looks up the number label, thumbnail and remove icon once per inflated cell so that binding
     * does not repeat findViewById.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView numberText;
        public ImageView thumbView;
        public ImageView removeView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            numberText = itemView.findViewById(R.id.textNumber);
            thumbView = itemView.findViewById(R.id.ivThumb);
            removeView = itemView.findViewById(R.id.ivRemove);
        }
    }
}
