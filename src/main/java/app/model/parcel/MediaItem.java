/*
 * A Parcelable value holding a timestamp, title, path and selection flag, so it can be passed
 * between Android components. writeToParcel writes the fields in a fixed order, the private Parcel
 * constructor reads them back in that same order, and the platform reaches that constructor
 * through CREATOR.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaItem implements Parcelable {

    public long timeStamp;
    public String title;
    public String path;
    public boolean selected;

    public MediaItem(long timeStamp, String title, String path, boolean selected) {
        this.timeStamp = timeStamp;
        this.title = title;
        this.path = path;
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only primitives and strings, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order (long, title, path, selected) must match the read order in the private constructor
        // below.
        parcel.writeLong(this.timeStamp);
        parcel.writeString(this.title);
        parcel.writeString(this.path);
        // Parcel has no boolean write here, so the flag is stored as 1 or 0 and read back as "not
        // zero".
        parcel.writeInt(this.selected ? 1 : 0);
    }

    private MediaItem(Parcel parcel) {
        this.timeStamp = parcel.readLong();
        this.title = parcel.readString();
        this.path = parcel.readString();
        this.selected = parcel.readInt() != 0;
    }

    /**
     * Android finds the unparceling factory through a public static final field that must be named
     * CREATOR. Renaming this field breaks unparceling.
     */
    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel parcel) {
            return new MediaItem(parcel);
        }

        @Override
        public MediaItem[] newArray(int i) {
            return new MediaItem[i];
        }
    };
}
