package video.joiner.adapters;

import java.io.Serializable;

/**
 * Serializable holder for a saved item's date taken, duration, title and file path.
 */
public class SavedItemInfo implements Serializable {
    public long dateTaken;
    public long durationMs;

    public String title;
    public String path;
}
