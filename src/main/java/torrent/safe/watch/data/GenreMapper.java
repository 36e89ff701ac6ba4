/*
 * One static parser. A minus sign counts as a separator, so "-5" reads as 5, and the result is
 * never null.
 */
package torrent.safe.watch.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** The catalogue genre ids a stored download keeps as text. */
public class GenreMapper {

    // "12,16" -> {12, 16}; any non-digit separates ids, and empty text gives none.
    public static Integer[] parseIds(String ids) {
        List<Integer> result = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            for (String id : ids.split("\\D+")) {
                // A leading separator makes split yield an empty first piece, as with ",12", and
                // that piece is skipped. A digit run too long for an int throws
                // NumberFormatException.
                if (!id.isEmpty()) {
                    result.add(Integer.valueOf(id));
                }
            }
        }
        return result.toArray(new Integer[0]);
    }
}
