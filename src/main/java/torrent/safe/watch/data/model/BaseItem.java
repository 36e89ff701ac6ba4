/*
 * Holds a labeled, ordered entry with a path and hidden and enabled flags, and turns it into and
 * back from an Android Parcel. writeToParcel and the Parcel constructor must handle the five
 * fields in the same order, since a Parcel stores values by position and keeps no field names;
 * CREATOR is the hook the platform uses to rebuild instances through that constructor.
 */
package torrent.safe.watch.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseItem implements Parcelable {
    
    private String label, path;
    
    private boolean hidden, enabled;
    
    private int order;
    
    /**
     * Required by Parcelable: unparceling goes through createFromParcel, and newArray only returns
     * an empty array of the requested length.
     */
    public static final Parcelable.Creator<BaseItem> CREATOR = new Parcelable.Creator<BaseItem>() {
        @Override public BaseItem createFromParcel(final Parcel parcel) {
            return new BaseItem(parcel);
        }

        @Override public BaseItem[] newArray(final int i) {
            return new BaseItem[i];
        }
    };

    public BaseItem() { }
    
    /**
     * Reads hidden, enabled, label, path, order in exactly the order writeToParcel writes them;
     * reordering either side shifts every later read.
     */
    protected BaseItem(final Parcel data) {
        hidden = data.readByte() != 0;
        enabled = data.readByte() != 0;
        label = data.readString();
        path = data.readString();
        order = data.readInt();
    }

    public void setLabel(final String in) {
        label = in;
    }

    public void setHidden(final boolean in) {
        hidden = in;
    }

    public void setPath(final String in) {
        path = in;
    }

    public void setEnabled(final boolean in) {
        enabled = in;
    }

    public String getPath() {
        return path;
    }

    public void setOrder(final int in) {
        order = in;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

    public int getOrder() {
        return order;
    }

    public boolean getHidden() {
        return hidden;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        // Each boolean goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        parcel.writeByte((byte) (hidden ? 1 : 0));
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeString(label);
        parcel.writeString(path);
        parcel.writeInt(order);
    }
}
