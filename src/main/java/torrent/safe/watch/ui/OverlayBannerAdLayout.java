/*
 * A plain FrameLayout with the three standard constructors, so it can be created from code or
 * inflated from XML, with or without a default style.
 */
package torrent.safe.watch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container a banner ad is placed in over a screen or dialog. */
public class OverlayBannerAdLayout extends FrameLayout {

    public OverlayBannerAdLayout(Context context) {
        super(context);
    }

    public OverlayBannerAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlayBannerAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
