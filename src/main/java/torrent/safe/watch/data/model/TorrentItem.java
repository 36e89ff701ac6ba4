/*
 * Describes one torrent entry with eight text fields, an index array, an enabled flag, a size and
 * a priority, and moves it across Android Parcels. writeToParcel and the Parcel constructor share
 * one field order, and copyOf returns a duplicate that shares only the index array with its
 * source.
 */
package torrent.safe.watch.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class TorrentItem implements Parcelable {
    
    private String name, title, folder, path, source, description, language, mime;
    
    private int[] indices;
    
    /**
     * Defaults to true for items built with the no-argument constructor; the Parcel constructor
     * replaces it with the parceled value.
     */
    private boolean enabled = true;
    
    private long size;
    
    private int priority;
    
    /**
     * Lets the platform rebuild TorrentItem objects from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<TorrentItem> CREATOR = new Parcelable.Creator<TorrentItem>() {
        @Override public TorrentItem createFromParcel(final Parcel parcel) {
            return new TorrentItem(parcel);
        }

        @Override public TorrentItem[] newArray(final int i) {
            return new TorrentItem[i];
        }
    };

    public TorrentItem() { }
    
    /**
     * Reads in the same order writeToParcel writes: eight strings, the int array, the enabled
     * byte, size, then priority. A change to one side must be made to the other, or every later
     * field is read wrong.
     */
    public TorrentItem(final Parcel data) {
        name = data.readString();
        title = data.readString();
        folder = data.readString();
        path = data.readString();
        source = data.readString();
        description = data.readString();
        language = data.readString();
        mime = data.readString();
        // createIntArray pairs with writeIntArray, which writes the array's length ahead of its
        // elements.
        indices = data.createIntArray();
        enabled = data.readByte() != 0;
        size = data.readLong();
        priority = data.readInt();
    }
    
    /**
     * Copies every field into a new item. Strings are immutable, so sharing them has no effect,
     * but indices is copied by reference, so editing an element through the copy also changes the
     * source. A null input throws NullPointerException.
     */
    public static TorrentItem copyOf(final TorrentItem input) {
        final TorrentItem out = new TorrentItem();
        out.name = input.name;
        out.title = input.title;
        out.folder = input.folder;
        out.path = input.path;
        out.source = input.source;
        out.description = input.description;
        out.language = input.language;
        out.mime = input.mime;
        out.indices = input.indices;
        out.enabled = input.enabled;
        out.size = input.size;
        out.priority = input.priority;
        return out;
    }

    public String getTitle() {
        return title;
    }

    public void setMime(final String in) {
        mime = in;
    }

    public void setEnabled(final boolean in) {
        enabled = in;
    }

    public void setPriority(final int in) {
        priority = in;
    }

    public void setIndices(final int[] in) {
        indices = in;
    }

    public void setSize(final long in) {
        size = in;
    }

    public void setDescription(final String in) {
        description = in;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(final String in) {
        folder = in;
    }

    public void setName(final String in) {
        name = in;
    }

    public int[] getIndices() {
        return indices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getSize() {
        return size;
    }

    public void setPath(final String in) {
        path = in;
    }

    public String getLanguage() {
        return language;
    }

    public void setTitle(final String in) {
        title = in;
    }

    public String getName() {
        return name;
    }

    public void setLanguage(final String in) {
        language = in;
    }

    public String getSource() {
        return source;
    }

    public void setSource(final String in) {
        source = in;
    }

    public String getPath() {
        return path;
    }

    public String getMime() {
        return mime;
    }

    public int getPriority() {
        return priority;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeString(name);
        parcel.writeString(title);
        parcel.writeString(folder);
        parcel.writeString(path);
        parcel.writeString(source);
        parcel.writeString(description);
        parcel.writeString(language);
        parcel.writeString(mime);
        parcel.writeIntArray(indices);
        // One byte, 1 or 0; the reader maps any nonzero byte back to true.
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeLong(size);
        parcel.writeInt(priority);
    }
}
