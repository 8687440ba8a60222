/*
 * Holds a video's path, folder name and selection count; toString falls back to Object's form when
 * imagePath is null or empty.
 */
package video.joiner.adapters;

import android.text.TextUtils;

public class ImageData {
    public String imagePath;
    public String folderName;
    public int imageCount = 0;

    @Override
    public String toString() {
        if (TextUtils.isEmpty(imagePath))
            return super.toString();
        return new StringBuilder("ImageData { ").append("imagePath=").append(imagePath)
                .append(",folderName=").append(folderName)
                .append(",imageCount=").append(imageCount)
                .append(" }").toString();
    }
}
