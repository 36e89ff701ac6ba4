/*
 * Slide-down notification bar placed in a container: it shows a timer text, has a reset button
 * whose listener callers supply, and has a close button. The view is added hidden, moved up by its
 * measured height and made transparent. showWithText slides it in only from that hidden position,
 * and hide slides it out only from the fully shown position. Closing by the button also records
 * closed, which callers can query.
 */
package torrent.safe.watch.ui.overlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import torrent.safe.watch.R;

public class VpnNotificationOverlay {
    private final ViewGroup container;

    private TextView timerText;
    private Button resetButton;
    private boolean closed;
    private LinearLayout overlayView;

    public VpnNotificationOverlay(ViewGroup container) {
        this.container = container;
        this.overlayView = (LinearLayout) LayoutInflater.from(container.getContext())
                .inflate(R.layout.vpn_notification_player_overlay, container, false);

        // Measuring with unspecified specs gives the height used for the hidden offset before
        // layout runs.
        this.overlayView.measure(0, 0);
        container.addView(this.overlayView);
        // Starts one full height above its place and fully transparent, which is the exact
        // position showWithText checks for.
        this.overlayView.setTranslationY(-this.overlayView.getMeasuredHeight());
        this.overlayView.setAlpha(0f);

        timerText = overlayView.findViewById(R.id.tv_vpn_timer);

        resetButton = overlayView.findViewById(R.id.btn_vpn_reset_timer);
        ImageButton closeButton = overlayView.findViewById(R.id.btn_close_vpn_notification);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        // Set only by the close button, never reset, so isClosed stays true after a user close
        // even if the overlay is shown again.
        closed = true;
        this.hide();
    }

    private void onHidden() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }

    public void hide() {
        // Exact comparison: while a show animation is still running, translationY is not 0, so
        // hide does nothing.
        if (overlayView.getTranslationY() == 0) {
            // GONE is set only after the slide-out ends, so the view stays visible during the
            // animation.
            overlayView.animate()
                    .translationY(-overlayView.getMeasuredHeight())
                    .alpha(0.0f)
                    .withEndAction(this::onHidden)
                    .setDuration(200);
        }
    }

    public void setResetClickListener(View.OnClickListener listener) {
        if (resetButton != null) {
            resetButton.setOnClickListener(listener);
        }
    }

    public void showWithText(String str) {
        // Animates in only from the fully hidden offset; otherwise only the text changes.
        if (overlayView.getTranslationY() == -overlayView.getMeasuredHeight()) {
            overlayView.animate()
                    .translationY(0)
                    .alpha(1.0f);
            overlayView.setVisibility(View.VISIBLE);
        }
        // The text is updated on every call, whether or not the overlay is showing.
        timerText.setText(str);
    }

    public boolean isClosed() {
        return closed;
    }
}
