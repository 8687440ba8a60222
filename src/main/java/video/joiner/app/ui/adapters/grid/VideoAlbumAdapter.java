/*
 * Binds a list of saved videos into video_album_item rows, each showing the file's name, its
 * formatted length and a Glide thumbnail loaded from the same path. Each bind attaches a click
 * listener that starts the share screen with that path as EXTRA_TEXT.
 */
package video.joiner.app.ui.adapters.grid;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.video.acts.vidjoin.Animation.Act_Share;

import app.joiner.grid.ActivityStarter;
import video.joiner.adapters.JoinerFileUtils;
import video.joiner.adapters.SavedItemInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists saved videos: thumbnail, file name and length. A tap opens the file on the share screen.
 */
public class VideoAlbumAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Held by reference rather than copied; getItemCount and onBindViewHolder read it directly, so
     * whoever owns the list decides what the grid shows.
     */
    public ArrayList<SavedItemInfo> videos;
    public LayoutInflater inflater;
    /**
     * Glide.with ties the loads to the context's lifecycle, so requests stop when it is destroyed.
     */
    public RequestManager imageLoader;

    public VideoAlbumAdapter(Context context, ArrayList<SavedItemInfo> videos) {
        this.context = context;
        this.videos = videos;
        inflater = LayoutInflater.from(context);
        imageLoader = Glide.with(context);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so layout params resolve.
        return new VideoViewHolder(inflater.inflate(R.layout.video_album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // The path is read once per bind and captured by the click listener below, so a recycled
        // row opens the file it currently shows, not the one it showed before.
        String path = videos.get(position).path;
        viewHolder.name.setText(new File(path).getName());
        // Two-second and one-second clips come out as "00:02" and "00:01".
        viewHolder.duration.setText(JoinerFileUtils.formatDuration(videos.get(position).durationMs));
        // Loading into the same ImageView replaces that view's earlier request, so a quickly
        // recycled row does not end up with a stale thumbnail.
        imageLoader.load(path).into(viewHolder.thumbnail);
        viewHolder.itemView.setOnClickListener(v -> {
            Intent share = new Intent(context, Act_Share.class);
            share.putExtra(Intent.EXTRA_TEXT, path);
            // The tapped view goes along with the intent.
            ActivityStarter.start(v, share);
        });
    }

    /**
     * Looks the three child views up once per holder so binding never searches the layout again.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView name;
        public TextView duration;

        public VideoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.album_thumb);
            name = view.findViewById(R.id.album_name);
            duration = view.findViewById(R.id.album_duration);
        }
    }
}
