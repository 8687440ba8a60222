/*
 * Carries a map of string keys to Bundles alongside a view's parent saved state through a Parcel.
 * writeToParcel emits the parent state, then a count, then the keys as a string array, then the
 * Bundles as a typed array. The Parcel constructor reads them back in that same order, so the two
 * sides must change together. CREATOR lets the platform build an instance with or without a class
 * loader.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import android.util.ArrayMap;

public class ExtendableSavedState extends android.view.AbsSavedState {
    /**
     * Keys and Bundles are written and read back by position, so the i-th key is paired with the
     * i-th Bundle.
     */
    public final ArrayMap<String, Bundle> stateMap;

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // The count written before both arrays sizes them, because readStringArray and
        // readTypedArray fill arrays of a given length.
        int size = source.readInt();
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] values = new Bundle[size];
        source.readTypedArray(values, Bundle.CREATOR);
        stateMap = new ArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            stateMap.put(keys[i], values[i]);
        }
    }

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            // Used when the platform supplies no class loader; null is passed on to the parent
            // constructor.
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent state goes first because the constructor's super call reads it first.
        dest.writeParcelable(getSuperState(), flags);
        int size = stateMap.size();
        dest.writeInt(size);
        String[] keys = new String[size];
        Bundle[] values = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = stateMap.keyAt(i);
            values[i] = stateMap.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(values, 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ExtendableSavedState{");
        // The identity hash in hex tells apart instances whose maps print alike.
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" states=");
        sb.append(stateMap);
        sb.append("}");
        return sb.toString();
    }
}
