/*
 * Holds one torrent download's full state as a mutable record that the downloads list shows
 * through Identifiable and Downloadable, and that moves between Android components as a
 * Parcelable. Progress and rating are kept as scaled longs behind float accessors. A title plus
 * optional source info (group, category, subtitle) drives the display name and the directory. The
 * Parcel constructor and writeToParcel must keep the same field order, and copy, equals and
 * hashCode each cover their own set of fields, so a new field must be added to each of them on
 * purpose. Torrent meta info comes from stored parcel bytes when present, otherwise from the URI.
 */
package torrent.safe.watch.data.torrent_downloader.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;

import torrent.safe.watch.TorrentMetaInfo;
import torrent.safe.watch.data.GenreMapper;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.ui.SwitchStateHolder;
import torrent.safe.watch.ui.downloads_list.Downloadable;
import torrent.safe.watch.ui.downloads_list.Identifiable;
import torrent.safe.watch.util.ParcelUtils;

public class TorrentItem implements Parcelable, Identifiable, Downloadable {

  public long downloadId;
  public String infoHash;
  public Uri uri;
  public String fileName;
  public String directory;
  public File file; //backing file
  public String comment;
  public int status;
  public long sizeBytes;
  public String tracker;
  public boolean paused;
  public String mimeType;

  /**
   * Raw hash bytes; getHashId reads the first eight of them, and equals compares them only when
   * hashRequired is set.
   */
  public byte[] hashBytes;
  public boolean hashRequired;
  public boolean readOnly;
  public boolean privateTorrent;
  public boolean autoStart;
  public boolean dhtEnabled;
  public boolean active;
  public boolean sequential;
  public boolean finished;

  public String title;
  public String subtitle;
  public String category;
  public String group;
  public int priority;
  public String pathList;
  public String fileIndexes;
  public String webSeedUrl;
  public String tag;
  public String notes;
  /**
   * UI selection flag; it is not written to the parcel, not carried by copy and not part of
   * equals, so it comes back false after either path.
   */
  private boolean selected;

  public String magnet;
  public String subPath;
  public String extension;
  public String extraData;
  public String errorMessage;

  public long downloadedBytes;
  public long addedAt;
  public long lastUpdated;

  //stored state backing fields
  private long progressRaw;
  /**
   * Rating in tenths, so 3.7 is stored as 37; setRating and getRating do the scaling.
   */
  public long rating;
  /**
   * Parcel bytes of a TorrentMetaInfo; getMetainfo unmarshalls them when they are non-empty.
   */
  public byte[] metadata;
  public TorrentItem() {
    tag = SwitchStateHolder.xorText("");
  }

  /**
   * Resets subtitle, category and group to empty, so setSourceInfo must be called after this, not
   * before, or the source info is lost and hasSourceInfo turns false.
   */
  public void setTitle(String title) {
    this.title = title;
    this.subtitle = "";
    this.category = "";
    this.group = "";
  }
  /**
   * A non-empty group or category here makes hasSourceInfo true, which switches getFormattedName
   * and getDirectory to their source-info branches.
   */
  public void setSourceInfo(String subtitle, String category, String group) {
    this.subtitle = subtitle;
    this.category = category;
    this.group = group;
  }
  public void setMetadata(byte[] metadata) {
    this.metadata = metadata;
  }
  /**
   * Stores progress in ten-thousandths, truncating toward zero: 0.25 becomes 2500, which
   * getProgress turns back into 0.25.
   */
  public void setProgress(float progress) {
    progressRaw = (long) (progress * 10_000);
  }
  /**
   * Truncates to tenths: 3.75 gives 37.5, stored as 37, and getRating then returns 3.7.
   */
  public void setRating(float rating) {
    this.rating = (long) (rating * 10);
  }
  public void setPriority(int priority) {
    this.priority = priority;
  }
  public void setProgressRaw(long raw) {
    this.progressRaw = raw;
  }
  /**
   * With group or category set, fills a format pattern with group and either the subtitle or, if
   * the subtitle is empty, the display name; without source info the result is just the display
   * name.
   */
  public String getFormattedName() {
    if (hasSourceInfo()) {
      return String.format(SwitchStateHolder.xorText(""), group, TextUtils.isEmpty(subtitle) ? getDisplayName() : subtitle);
    }
    return getDisplayName();
  }
  public long getProgressRaw() { return progressRaw; }
  /**
   * Reads the first eight hash bytes as a big-endian long, which is the ByteBuffer default. A null
   * array gives 0, and an array shorter than eight bytes makes ByteBuffer throw
   * BufferUnderflowException.
   */
  public long getHashId() {
    return hashBytes == null ? 0 : ByteBuffer.wrap(hashBytes).getLong();
  }

  /**
   * For items with source info, returns the first entry of pathList split on a decoded separator,
   * which String.split treats as a regular expression; an empty pathList or no source info falls
   * back to directory.
   */
  public String getDirectory() {
    if (hasSourceInfo()) {
      if (TextUtils.isEmpty(pathList)) return directory;
      return pathList.split(PrefValue.decodeString(""))[0];
    }
    return directory;
  }

  /**
   * True when every given index occurs in the parsed fileIndexes list, checked by a nested linear
   * scan; an empty array returns true. Asking for more indexes than are stored returns false at
   * once, so a request with repeats, such as [1, 1] against [1], also gives false.
   */
  public boolean containsIndexes(Integer[] indexes) {
    Integer[] arr = GenreMapper.parseIds(fileIndexes);
    if (indexes.length > arr.length) return false;

    for (Integer indice : indexes) {
      boolean isContained = false;
      for (Integer keep : arr) {
        // equals compares the boxed values; == would compare Integer identities and miss values
        // outside the small-integer cache.
        if (keep.equals(indice)) {
          isContained = true;
          break;
        }
      }
      if (!isContained) return false;
    }
    return true;
  }
  /**
   * Only group and category count; a subtitle alone does not make getFormattedName or getDirectory
   * use source info.
   */
  public boolean hasSourceInfo() {
    return !TextUtils.isEmpty(group) || !TextUtils.isEmpty(category);
  }
  /**
   * An empty array counts as absent, so getMetainfo then parses the URI instead.
   */
  public boolean hasMetadata() {
    return metadata != null && metadata.length > 0;
  }
  /**
   * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
   * read. Booleans come back from single bytes, with non-zero meaning true, and file is read as a
   * Serializable.
   */
  protected TorrentItem(Parcel in) {
    tag = PrefValue.decodeString("");
    downloadId = in.readLong();
    infoHash = in.readString();
    uri = in.readParcelable(Uri.class.getClassLoader());
    fileName = in.readString();
    directory = in.readString();
    title = in.readString();
    subtitle = in.readString();
    comment = in.readString();
    status = in.readInt();
    sizeBytes = in.readLong();
    tracker = in.readString();
    magnet = in.readString();
    hashBytes = in.createByteArray();
    paused = in.readByte() != 0;
    mimeType = in.readString();
    subPath = in.readString();
    extension = in.readString();
    autoStart = in.readByte() != 0;
    hashRequired = in.readByte() != 0;
    readOnly = in.readByte() != 0;
    sequential = in.readByte() != 0;
    privateTorrent = in.readByte() != 0;
    dhtEnabled = in.readByte() != 0;
    priority = in.readInt();
    pathList = in.readString();
    category = in.readString();
    group = in.readString();
    fileIndexes = in.readString();
    tag = in.readString();
    progressRaw = in.readLong();
    webSeedUrl = in.readString();
    active = in.readByte() != 0;
    downloadedBytes = in.readLong();
    rating = in.readLong();
    addedAt = in.readLong();
    errorMessage = in.readString();
    lastUpdated = in.readLong();
    finished = in.readByte() != 0;
    notes = in.readString();
    extraData = in.readString();
    metadata = in.createByteArray();
    file = (File) in.readSerializable();
  }

  /**
   * Lets Parcel rebuild items and arrays of items through the protected Parcel constructor.
   */
  public static final Creator<TorrentItem> CREATOR = new Creator<TorrentItem>() {
    @Override
    public TorrentItem createFromParcel(Parcel source) {
      return new TorrentItem(source);
    }

    @Override
    public TorrentItem[] newArray(int size) {
      return new TorrentItem[size];
    }
  };

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
  public boolean getSelected() {
    return selected;
  }

  @Override
  public long getId() {
    return downloadId;
  }

  /**
   * Never returns null: title, else fileName, else an empty string.
   */
  @Override
  public String getName() {
    if (getDisplayName() != null) return getDisplayName();
    return "";
  }

  /**
   * A null or empty title falls back to fileName, which may itself be null.
   */
  public String getDisplayName() {
    return !TextUtils.isEmpty(title) ? title : fileName;
  }

  @Override
  public long getDate() {
    return addedAt;
  }

  public float getRating() {
    return (float) rating / 10.0f;
  }

  public float getProgress() {
    return (float) progressRaw / 10_000;
  }
  public int getPriority() { return priority; }

  /**
   * Reports downloaded bytes, not sizeBytes, as the size exposed through Downloadable.
   */
  @Override
  public long getSize() {
    return downloadedBytes;
  }
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The order must mirror the Parcel constructor field by field; selected is not written.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(downloadId);
    dest.writeString(infoHash);
    dest.writeParcelable(uri, flags);
    dest.writeString(fileName);
    dest.writeString(directory);
    dest.writeString(title);
    dest.writeString(subtitle);
    dest.writeString(comment);
    dest.writeInt(status);
    dest.writeLong(sizeBytes);
    dest.writeString(tracker);
    dest.writeString(magnet);
    dest.writeByteArray(hashBytes);
    dest.writeByte((byte) (paused ? 1 : 0));
    dest.writeString(mimeType);
    dest.writeString(subPath);
    dest.writeString(extension);
    dest.writeByte((byte) (autoStart ? 1 : 0));
    dest.writeByte((byte) (hashRequired ? 1 : 0));
    dest.writeByte((byte) (readOnly ? 1 : 0));
    dest.writeByte((byte) (sequential ? 1 : 0));
    dest.writeByte((byte) (privateTorrent ? 1 : 0));
    dest.writeByte((byte) (dhtEnabled ? 1 : 0));
    dest.writeInt(priority);
    dest.writeString(pathList);
    dest.writeString(category);
    dest.writeString(group);
    dest.writeString(fileIndexes);
    dest.writeString(tag);
    dest.writeLong(progressRaw);
    dest.writeString(webSeedUrl);
    dest.writeByte((byte) (active ? 1 : 0));
    dest.writeLong(downloadedBytes);
    dest.writeLong(rating);
    dest.writeLong(addedAt);
    dest.writeString(errorMessage);
    dest.writeLong(lastUpdated);
    dest.writeByte((byte) (finished ? 1 : 0));
    dest.writeString(notes);
    dest.writeString(extraData);
    dest.writeByteArray(metadata);
    dest.writeSerializable(file);
  }

  /**
   * Shallow copy: hashBytes, metadata, uri and file are shared references, so changing an array's
   * contents shows in both items, and selected starts false in the copy.
   */
  public TorrentItem copy() {
    TorrentItem copy = new TorrentItem();
    copy.downloadId = downloadId;
    copy.infoHash = infoHash;
    copy.uri = uri;
    copy.fileName = fileName;
    copy.directory = directory;
    copy.title = title;
    copy.subtitle = subtitle;
    copy.file = file;
    copy.comment = comment;
    copy.status = status;
    copy.sizeBytes = sizeBytes;
    copy.tracker = tracker;
    copy.magnet = magnet;
    copy.hashBytes = hashBytes;
    copy.paused = paused;
    copy.mimeType = mimeType;
    copy.subPath = subPath;
    copy.extension = extension;
    copy.autoStart = autoStart;
    copy.hashRequired = hashRequired;
    copy.readOnly = readOnly;
    copy.sequential = sequential;
    copy.privateTorrent = privateTorrent;
    copy.dhtEnabled = dhtEnabled;
    copy.priority = priority;
    copy.pathList = pathList;
    copy.category = category;
    copy.group = group;
    copy.fileIndexes = fileIndexes;
    copy.progressRaw = progressRaw;
    copy.tag = tag;
    copy.webSeedUrl = webSeedUrl;
    copy.active = active;
    copy.downloadedBytes = downloadedBytes;
    copy.rating = rating;
    copy.addedAt = addedAt;
    copy.errorMessage = errorMessage;
    copy.lastUpdated = lastUpdated;
    copy.finished = finished;
    copy.notes = notes;
    copy.extraData = extraData;
    copy.metadata = metadata;
    return copy;
  }

  public void markFinished() {
    finished = true;
  }
  public String getDisplayLabel() {
    return getDisplayName();
  }
  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    TorrentItem item = (TorrentItem) obj;
    return downloadId == item.downloadId
      && status == item.status
      && sizeBytes == item.sizeBytes
      && paused == item.paused
      && hashRequired == item.hashRequired
      && readOnly == item.readOnly
      && sequential == item.sequential
      && privateTorrent == item.privateTorrent
      && dhtEnabled == item.dhtEnabled
      && priority == item.priority
      && ObjectsCompat.equals(infoHash, item.infoHash)
      && ObjectsCompat.equals(category, item.category)
      && ObjectsCompat.equals(group, item.group)
      && ObjectsCompat.equals(pathList, item.pathList)
      && ObjectsCompat.equals(fileIndexes, item.fileIndexes)
      && ObjectsCompat.equals(tag, item.tag)
      && ObjectsCompat.equals(uri, item.uri)
      && ObjectsCompat.equals(fileName, item.fileName)
      && ObjectsCompat.equals(directory, item.directory)
      && ObjectsCompat.equals(title, item.title)
      && ObjectsCompat.equals(subtitle, item.subtitle)
      && ObjectsCompat.equals(file, item.file)
      && ObjectsCompat.equals(comment, item.comment)
      && ObjectsCompat.equals(tracker, item.tracker)
      && (!hashRequired || Arrays.equals(hashBytes, item.hashBytes))
      && Arrays.equals(metadata, item.metadata)
      && ObjectsCompat.equals(mimeType, item.mimeType)
      && progressRaw == item.progressRaw
      && lastUpdated == item.lastUpdated
      && active == item.active
      && downloadedBytes == item.downloadedBytes
      && rating == item.rating
      && finished == item.finished;
  }
  @Override
  public int hashCode() {
    int result = ObjectsCompat.hash(downloadId, infoHash, uri, fileName, directory, pathList, fileIndexes,
      category, group, tag, title, subtitle, file, comment, status, sizeBytes,
      tracker, paused, mimeType, hashRequired, readOnly, sequential, privateTorrent,
      progressRaw, active, downloadedBytes, rating, lastUpdated, finished);
    result = 31 * result + Arrays.hashCode(hashBytes);
    return result;
  }

  /**
   * Prefers the stored metadata bytes, unmarshalled with TorrentMetaInfo.CREATOR; otherwise parses
   * the URI string, so uri must be non-null when metadata is empty.
   */
  public TorrentMetaInfo getMetainfo() {
    if (hasMetadata()) {
      return ParcelUtils.unmarshall(metadata, TorrentMetaInfo.CREATOR);
    }
    else {
      return TorrentMetaInfo.fromUriString(uri.toString());
    }
  }
}
