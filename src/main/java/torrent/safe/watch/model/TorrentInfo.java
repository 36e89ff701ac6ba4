/*
 * TorrentEntry under another type name, with no fields or behaviour of its own.
 */
package torrent.safe.watch.model;

public class TorrentInfo extends TorrentEntry {
}
