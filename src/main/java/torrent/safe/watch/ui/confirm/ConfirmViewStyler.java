/*
 * Tints a confirm button's background and foreground, runs their transition drawables and fades
 * the button in. Colors and timings come from a TransferStats2 when one is given; otherwise it
 * falls back to color resources and fixed defaults.
 */
package torrent.safe.watch.ui.confirm;

import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import torrent.safe.watch.R;
import torrent.safe.watch.data.model.TransferStats2;
import torrent.safe.watch.ui.helper.ViewTints;

class ConfirmViewStyler {
    public static void styleButton(ImageView view, TransferStats2 data) {
        if (view != null) {
            // Defaults: 160 for the drawable transition, 200 for the background transition and 240
            // for the fade duration.
            int alphaDuration = 160;
            int colorDuration = 200;
            int delay = 240;

            if (data != null) {
                // An empty label or hash falls back to the matching color resource, so each layer
                // is always tinted.
                if (TextUtils.isEmpty(data.getLabel())) {
                    ViewTints.tintView(view, true, R.color.confirm_btn_bg_color);
                } else {
                    ViewTints.tintView(view, true, data.getLabel());
                }

                if (TextUtils.isEmpty(data.getHash())) {
                    ViewTints.tintView(view, false, R.color.confirm_btn_fg_color);
                } else {
                    ViewTints.tintView(view, false, data.getHash());
                }
                // The stats values are narrowed with plain int casts. Any result below 1 is
                // replaced by its default below; for example, getEnd() of 0 gives a 240 fade.
                delay = (int) data.getEnd();
                alphaDuration = (int) data.getTotal();
                colorDuration = (int) data.getCompleted();
            } else {
                ViewTints.tintView(view, true, R.color.confirm_btn_bg_color);
                ViewTints.tintView(view, false, R.color.confirm_btn_fg_color);
            }

            if (delay < 1) {
                delay = 240;
            }

            if (alphaDuration < 1) {
                alphaDuration = 160;
            }

            if (colorDuration < 1) {
                colorDuration = 200;
            }
            // Both casts need the background and drawable to be TransitionDrawable; a non-null one
            // of another type throws ClassCastException.
            ViewTints.startTransitionPosted(view, colorDuration, (TransitionDrawable) view.getBackground());
            ViewTints.startTransitionPosted(view, alphaDuration, (TransitionDrawable) view.getDrawable());

            // The fade to full alpha starts from whatever alpha the view has now.
            view.animate()
                    .alpha(1.0f)
                    .setDuration(delay);
        }
    }
}
