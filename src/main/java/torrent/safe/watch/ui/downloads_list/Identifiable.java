/*
 * Exposes a numeric id through a single getter.
 */
package torrent.safe.watch.ui.downloads_list;

public interface Identifiable {
    long getId();
}
