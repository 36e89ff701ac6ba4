/*
 * Sets one visibility on every given view and skips null entries, so optional views can be passed
 * directly.
 */
package torrent.safe.watch.util;

import android.view.View;

public class ViewVisibility {
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
