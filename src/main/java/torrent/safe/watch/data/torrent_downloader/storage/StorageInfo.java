/*
 * Immutable pair describing one storage volume; both fields are public, final and set only by the
 * constructor.
 */
package torrent.safe.watch.data.torrent_downloader.storage;

/** A storage volume: its root path and whether it is the primary (built-in) one. */
public final class StorageInfo {
    public final String path;
    public final boolean primary;

    public StorageInfo(String path, boolean primary) {
        this.path = path;
        this.primary = primary;
    }
}
