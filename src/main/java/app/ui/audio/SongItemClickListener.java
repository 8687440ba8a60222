/*
 * Click handler for one row of Act_Song's song list: it makes that row the only selected item,
 * reloads the song only when a different row is chosen, and asks for playback once loading
 * finishes.
 */
package app.ui.audio;

import android.view.View;

import com.video.acts.vidjoin.Animation.Act_Song;

public class SongItemClickListener implements View.OnClickListener {

    public final Act_Song.SongAdapter owner;

    public final int position;

    public SongItemClickListener(Act_Song.SongAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Clearing before the put leaves this row as the only entry in selectedItems.
        owner.selectedItems.clear();

        owner.selectedItems.put(position, true);
        Act_Song.updatePlayback(owner.activity, -1);
        if (owner.selectedPosition != position) {
            owner.activity.selectedSong = owner.activity.songList.get(position);
            owner.activity.songPath = owner.activity.selectedSong.path;
            Act_Song.loadSong(owner.activity);
        }

        owner.selectedPosition = position;
        // SoundLoader's SoundLoadedRunnable reads playOnLoad when loading finishes and starts
        // playback from startPos when it is true.
        owner.activity.playOnLoad = true;
        owner.notifyDataSetChanged();
    }

}
