/*
 * Keeps a list free of duplicates on insert. contains compares with equals and scans the whole
 * list, so each add costs time linear in the list's size.
 */
package torrent.safe.watch.data.playlist;

import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    // Adds the element unless the list holds it already.
    public static <T> void add(List<T> list, T element) {
        if (!list.contains(element)) {
            list.add(element);
        }
    }
}
