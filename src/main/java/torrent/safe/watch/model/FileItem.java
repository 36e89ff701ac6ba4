/*
 * Adds nothing to TorrentMetadata; only the type marks a file entry.
 */
package torrent.safe.watch.model;

public class FileItem extends TorrentMetadata {
}
