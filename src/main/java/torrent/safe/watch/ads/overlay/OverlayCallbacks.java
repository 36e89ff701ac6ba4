/*
 * These are hooks that an OverlayAd calls on a layout: onShown after the banner view is added, and
 * onClosed when the banner's ad closes. The base hooks do nothing and are package-private, so only
 * the variants in this package override them, each of them just one of the two.
 */
package torrent.safe.watch.ads.overlay;

import android.view.View;

import torrent.safe.watch.ui.OverlayBannerAdLayout;

/**
 * What an overlay does when its banner is put on screen and when the banner's ad is closed. The static
 * decodeText is a string decoder: its callers pass emptied constants; the text is returned unchanged.
 */
public class OverlayCallbacks {

    public static String decodeText(String text) {
        return text;
    }

    // Nothing more than the banner itself.
    public static OverlayCallbacks empty() {
        return new OverlayCallbacks();
    }

    // The overlay goes away when its ad is closed.
    public static OverlayCallbacks closeListener() {
        return new OverlayCallbacks() {
            @Override
            void onClosed(OverlayBannerAdLayout layout) {
                // GONE, not INVISIBLE, so the closed overlay takes no space in its parent.
                layout.setVisibility(View.GONE);
            }
        };
    }

    // The overlay comes into view when its banner is put on screen.
    public static OverlayCallbacks shownListener() {
        return new OverlayCallbacks() {
            @Override
            void onShown(OverlayBannerAdLayout layout) {
                layout.setVisibility(View.VISIBLE);
            }
        };
    }

    void onShown(OverlayBannerAdLayout layout) {
    }

    void onClosed(OverlayBannerAdLayout layout) {
    }
}
