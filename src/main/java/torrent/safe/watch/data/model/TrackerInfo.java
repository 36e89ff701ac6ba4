/*
 * Holds a tracker's URL, host, port and secure and active flags, and carries them across Android
 * Parcels. The Parcel constructor must read url, secure, port, host, active in the same order
 * writeToParcel writes them, since a Parcel stores values by position only.
 */
package torrent.safe.watch.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackerInfo implements Parcelable {
    
    private String url, host;
    
    private boolean secure, active;
    
    private int port;
    
    /**
     * Used by the platform to rebuild instances; newArray returns an empty array of the requested
     * length.
     */
    public static final Parcelable.Creator<TrackerInfo> CREATOR = new Parcelable.Creator<TrackerInfo>() {
        @Override public TrackerInfo createFromParcel(final Parcel parcel) {
            return new TrackerInfo(parcel);
        }

        @Override public TrackerInfo[] newArray(final int i) {
            return new TrackerInfo[i];
        }
    };

    public TrackerInfo() { }
    
    /**
     * Interleaves strings, bytes and an int in the written order; swapping two reads, such as port
     * and host, would misread the stream.
     */
    public TrackerInfo(final Parcel data) {
        url = data.readString();
        secure = data.readByte() != 0;
        port = data.readInt();
        host = data.readString();
        active = data.readByte() != 0;
    }

    public String getHost() {
        return host;
    }

    public void setPort(final int in) {
        port = in;
    }

    public void setUrl(final String in) {
        url = in;
    }

    public void setSecure(final boolean in) {
        secure = in;
    }

    public void setHost(final String in) {
        host = in;
    }

    public void setActive(final boolean in) {
        active = in;
    }

    public boolean getActive() {
        return active;
    }

    public boolean getSecure() {
        return secure;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPort() {
        return port;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeString(url);
        // Each boolean travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte((byte) (secure ? 1 : 0));
        parcel.writeInt(port);
        parcel.writeString(host);
        parcel.writeByte((byte) (active ? 1 : 0));
    }
}
