package video.joiner.adapters;

import java.io.Serializable;

/**
 * Serializable holder for a saved item's time range, file path and title.
 */
public class SavedItemInfo implements Serializable {
    public long startTime;
    public long endTime;

    public String filePath;
    public String title;
}
