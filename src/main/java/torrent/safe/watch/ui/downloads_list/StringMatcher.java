/*
 * Compares two strings; FilterableListAdapter passes the item's display label first and the query
 * second.
 */
package torrent.safe.watch.ui.downloads_list;

interface StringMatcher {
	boolean matches(String str, String str2);
}
