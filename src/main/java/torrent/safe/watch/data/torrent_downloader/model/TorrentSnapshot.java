/*
 * Captures a flattened set of a TorrentItem's fields as a Parcelable value, with the file and URI
 * held as strings, the formatted name, and a done flag. The item constructor copies the fields. A
 * snapshot built with no arguments or from a null item keeps downloadId at -1, so isValid reports
 * false. The Parcel constructor and writeToParcel share one field order.
 */
package torrent.safe.watch.data.torrent_downloader.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import torrent.safe.watch.data.torrent_downloader.TorrentStates;

public class TorrentSnapshot implements Parcelable {

  /**
   * -1 marks an empty snapshot; isValid needs a value above zero, so 0 is invalid too.
   */
  public long downloadId = -1L;
  public String infoHash;
  public String filePath;
  public String comment;
  public String uri;
  public String displayName;
  public String fileName;
  public String directory;
  public byte[] hashBytes;
  public String mimeType;
  public String subPath;

  public boolean complete;
  public boolean hashRequired;
  public String tracker;
  public boolean readOnly;
  public boolean paused;
  public boolean privateTorrent;
  public float progress;

  public TorrentSnapshot() {
  }
  /**
   * Needs download.file and download.uri set, since both are dereferenced; hashBytes is shared,
   * not copied. complete comes from TorrentStates.isDone on the status, and progress is the
   * scaled-back float from getProgress.
   */
  public TorrentSnapshot(TorrentItem download) {
    if (download != null) {
      downloadId = download.downloadId;
      infoHash = download.infoHash;
      filePath = download.file.getAbsolutePath();
      comment = download.comment;
      uri = download.uri.toString();
      displayName = download.getFormattedName();
      fileName = download.fileName;
      directory = download.directory;
      hashBytes = download.hashBytes;
      mimeType = download.mimeType;
      subPath = download.subPath;

      paused = download.paused;
      tracker = download.tracker;
      hashRequired = download.hashRequired;
      readOnly = download.readOnly;
      complete = TorrentStates.isDone(download.status);
      privateTorrent = download.privateTorrent;

      progress = download.getProgress();
    }
  }
  /**
   * Reads in writeToParcel order; booleans are true only for byte value 1.
   */
  private TorrentSnapshot(Parcel in) {
    downloadId = in.readLong();
    infoHash = in.readString();
    filePath = in.readString();
    comment = in.readString();
    uri = in.readString();
    displayName = in.readString();
    fileName = in.readString();
    directory = in.readString();
    hashBytes = in.createByteArray();
    mimeType = in.readString();
    subPath = in.readString();
    tracker = in.readString();
    hashRequired = in.readByte() == 1;
    readOnly = in.readByte() == 1;
    complete = in.readByte() == 1;
    privateTorrent = in.readByte() == 1;
    paused = in.readByte() == 1;
    progress = in.readFloat();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(downloadId);
    dest.writeString(infoHash);
    dest.writeString(filePath);
    dest.writeString(comment);
    dest.writeString(uri);
    dest.writeString(displayName);
    dest.writeString(fileName);
    dest.writeString(directory);
    dest.writeByteArray(hashBytes);
    dest.writeString(mimeType);
    dest.writeString(subPath);
    dest.writeString(tracker);
    dest.writeByte((byte) (hashRequired ? 1 : 0));
    dest.writeByte((byte) (readOnly ? 1 : 0));
    dest.writeByte((byte) (complete ? 1 : 0));
    dest.writeByte((byte) (privateTorrent ? 1 : 0));
    dest.writeByte((byte) (paused ? 1 : 0));
    dest.writeFloat(progress);
  }
  @Override
  public int describeContents() {
    return 0;
  }
  public static final Creator<TorrentSnapshot> CREATOR = new Creator<TorrentSnapshot>() {

    @Override
    public TorrentSnapshot createFromParcel(Parcel in) {
      return new TorrentSnapshot(in);
    }

    @Override
    public TorrentSnapshot[] newArray(int size) {
      return new TorrentSnapshot[size];
    }
  };

  public boolean isValid() {
    return downloadId > 0;
  }
  /**
   * Falls back to fileName when the formatted name is empty, so the result can still be null.
   */
  public String getName() {
    if (!TextUtils.isEmpty(displayName)) return displayName;
    return fileName;
  }
}
