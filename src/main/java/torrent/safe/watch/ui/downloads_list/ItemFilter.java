/*
 * Single-method check that reports whether something matches, taking no input.
 */
package torrent.safe.watch.ui.downloads_list;

interface ItemFilter {

    boolean matches();
}
