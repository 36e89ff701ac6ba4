/*
 * ItemHolder of TorrentFile arrays; getFirst returns null for an empty or missing array.
 */
package torrent.safe.watch.model;

public class TorrentList extends ItemHolder<TorrentFile> {
}
