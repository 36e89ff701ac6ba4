/*
 * A single refresh() contract for types that can reload themselves.
 */
package torrent.safe.watch.data.model;

public interface Refreshable {

    void refresh();
}
