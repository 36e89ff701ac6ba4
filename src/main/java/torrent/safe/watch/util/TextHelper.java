/*
 * Ellipsizes strings with TextUtils, using the view's paint and its inner width (the view width
 * minus the compound paddings). That width is only meaningful after layout; before layout getWidth
 * is 0.
 */
package torrent.safe.watch.util;

import android.text.TextUtils;
import android.widget.TextView;

/** Texts fitted to the width of the view that shows them. */
public final class TextHelper {

    private TextHelper() {
    }

    private static float width(TextView view) {
        return view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
    }

    // A link cut in its middle, so that its start and its file name stay in sight.
    public static CharSequence fitUrl(TextView view, String url) {
        return TextUtils.ellipsize(url, view.getPaint(), width(view), TextUtils.TruncateAt.MIDDLE);
    }

    // A text cut at its end to the view's lines (one line, or as many as the view allows).
    public static CharSequence fitText(TextView view, String text, boolean singleLine) {
        // An unlimited view reports Integer.MAX_VALUE, which is treated as 2 lines. Multiple lines
        // are approximated as one line as wide as width × lines, since real line breaks are not
        // measured.
        int lines = singleLine ? 1 : Math.max(1, view.getMaxLines() == Integer.MAX_VALUE ? 2 : view.getMaxLines());
        return TextUtils.ellipsize(text, view.getPaint(), width(view) * lines, TextUtils.TruncateAt.END);
    }
}
