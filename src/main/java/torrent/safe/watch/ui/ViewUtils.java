/*
 * Click helper that wraps a listener so rapid repeat clicks are dropped.
 */
package torrent.safe.watch.ui;

import android.view.View;

public class ViewUtils {

    public static View.OnClickListener debounce(View.OnClickListener delegate) {
        return new View.OnClickListener() {

            private long lastClickTime;

            @Override
            public void onClick(View v) {
                // Drops clicks within 400 ms of the last accepted one; lastClickTime starts at 0,
                // so the first click passes. For example, a click accepted at 1000 ms blocks one
                // at 1300 ms, and one at 1450 ms runs.
                if ((System.currentTimeMillis() - lastClickTime) < 400) {
                    return;
                }
                
                if (delegate != null) {
                    delegate.onClick(v);
                }

                // Stamped after the delegate returns, so a slow handler extends the window;
                // ignored clicks never update it.
                lastClickTime = System.currentTimeMillis();
            }
        };
    }

}
