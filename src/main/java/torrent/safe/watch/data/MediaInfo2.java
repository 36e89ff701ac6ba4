/*
 * Holds what is known about one link as a Parcelable, so it can move between Android components,
 * and lets that knowledge grow through merge. The Parcel constructor and writeToParcel move eleven
 * strings and six flags in one fixed order. The two listeners are never written to the parcel.
 * merge takes only non-empty strings and set flags from another instance, then calls the info
 * listener. The resolved flag goes through setResolved, which calls the status listener only when
 * the value changes, while copyFrom overwrites every value without calling either listener.
 */
package torrent.safe.watch.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.ui.lite.InfoReadyListener;

/**
 * What is known about a link the user opens or adds: the link itself, its file name and type, the title and
 * backdrop to show, and the server-side keys that came with it. The info listener hears each merge of new
 * info, the status listener each change of the resolved state.
 */
public class MediaInfo2 implements Parcelable {

    private Uri uri;
    private String fileName;
    private String mimeType;
    private String title;
    private String backdropUrl;
    private String resolvedLink;
    private String metadataKey;
    private String configId;
    private String configType;
    private String locations;
    private String selectedLocation;
    private boolean resolved;
    private boolean urlUpdated;
    private boolean tracked;
    private boolean playable;
    private boolean supported;
    private boolean verified;

    /**
     * Neither listener is written to the parcel or taken by copyFrom, so an instance rebuilt from
     * a parcel has no listeners until the setters are called again.
     */
    private InfoReadyListener infoListener;
    private StateListener<Boolean> statusListener;

    public MediaInfo2() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: the link, then ten strings,
     * then six bytes. Adding a field means adding it at the same position in both methods, or
     * every later value is read into the wrong field.
     */
    protected MediaInfo2(Parcel in) {
        String link = in.readString();
        // The link travels as its string form; a null string stays a null Uri instead of being
        // passed to Uri.parse.
        uri = link != null ? Uri.parse(link) : null;
        fileName = in.readString();
        mimeType = in.readString();
        title = in.readString();
        backdropUrl = in.readString();
        resolvedLink = in.readString();
        metadataKey = in.readString();
        configId = in.readString();
        configType = in.readString();
        locations = in.readString();
        selectedLocation = in.readString();
        // Each flag is one byte, and any non-zero byte reads back as true; writeToParcel only ever
        // writes 0 or 1.
        resolved = in.readByte() != 0;
        urlUpdated = in.readByte() != 0;
        tracked = in.readByte() != 0;
        playable = in.readByte() != 0;
        supported = in.readByte() != 0;
        verified = in.readByte() != 0;
    }

    /**
     * Android calls this creator to rebuild instances and arrays when the parcel is read back.
     */
    public static final Creator<MediaInfo2> CREATOR = new Creator<MediaInfo2>() {
        @Override
        public MediaInfo2 createFromParcel(Parcel in) {
            return new MediaInfo2(in);
        }

        @Override
        public MediaInfo2[] newArray(int size) {
            return new MediaInfo2[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Uri is flattened to its string, with null written as null, to match the parse in the
        // Parcel constructor.
        dest.writeString(uri != null ? uri.toString() : null);
        dest.writeString(fileName);
        dest.writeString(mimeType);
        dest.writeString(title);
        dest.writeString(backdropUrl);
        dest.writeString(resolvedLink);
        dest.writeString(metadataKey);
        dest.writeString(configId);
        dest.writeString(configType);
        dest.writeString(locations);
        dest.writeString(selectedLocation);
        dest.writeByte((byte) (resolved ? 1 : 0));
        dest.writeByte((byte) (urlUpdated ? 1 : 0));
        dest.writeByte((byte) (tracked ? 1 : 0));
        dest.writeByte((byte) (playable ? 1 : 0));
        dest.writeByte((byte) (supported ? 1 : 0));
        dest.writeByte((byte) (verified ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no special objects such as file descriptors.
        return 0;
    }

    // Takes every value of the other info (its listeners stay its own).
    public MediaInfo2 copyFrom(MediaInfo2 other) {
        uri = other.uri;
        fileName = other.fileName;
        mimeType = other.mimeType;
        title = other.title;
        backdropUrl = other.backdropUrl;
        resolvedLink = other.resolvedLink;
        metadataKey = other.metadataKey;
        configId = other.configId;
        configType = other.configType;
        locations = other.locations;
        selectedLocation = other.selectedLocation;
        // resolved is assigned directly instead of through setResolved, so the status listener is
        // not told even when the value changes.
        resolved = other.resolved;
        urlUpdated = other.urlUpdated;
        tracked = other.tracked;
        playable = other.playable;
        supported = other.supported;
        verified = other.verified;
        return this;
    }

    // Takes what the other info knows (its non-empty values and its set flags) and tells the info listener.
    public void merge(MediaInfo2 other) {
        // A null argument leaves every field as it is and does not call the info listener.
        if (other == null) {
            return;
        }
        // A null link from the other instance keeps the current link, just as pick keeps the
        // current string.
        if (other.uri != null) uri = other.uri;
        fileName = pick(other.fileName, fileName);
        mimeType = pick(other.mimeType, mimeType);
        title = pick(other.title, title);
        backdropUrl = pick(other.backdropUrl, backdropUrl);
        resolvedLink = pick(other.resolvedLink, resolvedLink);
        metadataKey = pick(other.metadataKey, metadataKey);
        configId = pick(other.configId, configId);
        configType = pick(other.configType, configType);
        locations = pick(other.locations, locations);
        selectedLocation = pick(other.selectedLocation, selectedLocation);
        // A false resolved in the other instance never clears this one. Going from false to true
        // goes through setResolved, so the status listener hears it once.
        if (other.resolved) setResolved(true);
        // Merged flags are OR-ed, so merge can only turn a flag on. Only the setters turn one off.
        urlUpdated |= other.urlUpdated;
        tracked |= other.tracked;
        playable |= other.playable;
        supported |= other.supported;
        verified |= other.verified;
        // Called after every non-null merge, even when nothing changed, with this instance holding
        // the merged values.
        if (infoListener != null) {
            infoListener.onInfoReady(this);
        }
    }

    /**
     * Keeps the old value when the new one is null or "": pick(null, "a") and pick("", "a") both
     * give "a", and pick("b", "a") gives "b".
     */
    private static String pick(String newValue, String oldValue) {
        return TextUtils.isEmpty(newValue) ? oldValue : newValue;
    }

    public void setInfoListener(InfoReadyListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setStatusListener(StateListener<Boolean> statusListener) {
        this.statusListener = statusListener;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    // The link as the main screen's resolver reads it: the same as getUri().
    public Uri getLink() {
        return uri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackdropUrl() {
        return backdropUrl;
    }

    public void setBackdropUrl(String backdropUrl) {
        this.backdropUrl = backdropUrl;
    }

    // The link the info was resolved to.
    public String getUrl() {
        return resolvedLink;
    }

    public void setResolvedLink(String resolvedLink) {
        this.resolvedLink = resolvedLink;
    }

    public String getMetadataKey() {
        return metadataKey;
    }

    public String getConfigId() {
        return configId;
    }

    public String getConfigType() {
        return configType;
    }

    public String getLocations() {
        return locations;
    }

    public String getSelectedLocation() {
        return selectedLocation;
    }

    public void setResolved(boolean resolved) {
        // The listener is called only on a real change. With resolved false, setResolved(true)
        // calls accept(true), but a second setResolved(true) calls nothing.
        boolean changed = this.resolved != resolved;
        this.resolved = resolved;
        if (changed && statusListener != null) {
            statusListener.accept(resolved);
        }
    }

    public void setUrlUpdated(boolean urlUpdated) {
        this.urlUpdated = urlUpdated;
    }

    public void setTracked(boolean tracked) {
        this.tracked = tracked;
    }

    public boolean isPlayable() {
        return playable;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public boolean isVerified() {
        return verified;
    }
}
