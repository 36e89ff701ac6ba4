/*
 * Converts a Parcelable to the raw bytes of a Parcel and rebuilds an object from such bytes
 * through a Creator. The bytes carry no type, so a caller must pair unmarshall with the Creator of
 * the same class that serialize wrote. Both methods return their pooled Parcel in a finally block,
 * even when writing or creating throws.
 */
package torrent.safe.watch.util;

import android.os.Parcel;
import android.os.Parcelable;

/** Turns a Parcelable into bytes to store, and stored bytes back into the object. */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    public static byte[] serialize(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // Unmarshalling leaves the read position at the end of the data, so it is rewound
            // before createFromParcel reads.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
