/*
 * Exposes an item's size, name and date as read-only values.
 */
package torrent.safe.watch.ui.downloads_list;

public interface Downloadable {

    long getSize();

    String getName();

    long getDate();

}
