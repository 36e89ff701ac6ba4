/*
 * Adds nothing to TorrentMetadata; TorrentList holds arrays of this type.
 */
package torrent.safe.watch.model;

public class TorrentFile extends TorrentMetadata {
}
