/*
 * Plain holder for a media item's size, name and path.
 */
package video.joiner.adapters;

public class MediaItemInfo {
    public long size;
    public String name;
    public String path;
}
