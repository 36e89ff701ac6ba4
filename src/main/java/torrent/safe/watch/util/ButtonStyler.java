/*
 * Gives dialog buttons one shared look: a color resource, a 16-unit text size and the bundled
 * Rubik font. The single-button method just wraps its argument for the varargs method.
 */
package torrent.safe.watch.util;

import android.widget.Button;

import torrent.safe.watch.R;

public class ButtonStyler {
    public static void styleButton(Button button) {
        styleButtons(new Button[]{button});
    }

    public static void styleButtons(Button... buttons) {
        for (Button btn : buttons) {
            // Null entries are skipped, so callers can pass buttons that were never found without
            // checking them first.
            if (btn != null) {
                btn.setTextColor(btn.getResources().getColor(R.color.dialog_btn_color));
                btn.setTextSize(16.0f);
                btn.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(btn.getContext(), R.font.rubik_regular));
            }
        }
    }
}
