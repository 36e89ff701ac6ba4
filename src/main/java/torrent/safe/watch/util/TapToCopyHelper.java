/*
 * Watches tap sequences on a TextView. A lone tap copies support info after 800 ms. Four quick
 * taps followed promptly by a long press copy remote-config info to the clipboard and show a
 * toast. tapCount and lastTapTime are shared by the click and long-click handlers.
 */
package torrent.safe.watch.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.LogcatTree;
import torrent.safe.watch.R;
import torrent.safe.watch.data.model.TorrentRecord;
import torrent.safe.watch.event.ServiceKeys;
import torrent.safe.watch.crypto.ShareTextFormatter;

public class TapToCopyHelper {
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private int tapCount;
    private long lastTapTime;

    public void bind(TextView textView) {
        textView.setOnClickListener(getClickListener());
        textView.setOnLongClickListener(getLongClickListener());
    }

    /**
     * Listeners are created once and reused, so every view bound through one helper shares the
     * same listeners and tap counter.
     */
    private View.OnClickListener getClickListener() {
        if (clickListener == null) {
            TapToCopyHelper helper = this;
            clickListener = v -> helper.handleClick(v);
        }
        return clickListener;
    }

    private View.OnLongClickListener getLongClickListener() {
        if (longClickListener == null) {
            TapToCopyHelper helper = this;
            longClickListener = v -> helper.handleLongClick(v);
        }
        return longClickListener;
    }

    private boolean handleLongClick(View view) {
        // A long press with no pending taps shares the support log, but only while
        // LogcatTree.enabled is set.
        if (LogcatTree.enabled && tapCount == 0) AppUtils.shareSupportLog(view.getContext());
        // Example: taps at 0, 300, 600 and 900 ms reach tapCount 4, and the long press must come
        // within 1000 ms of the last tap. Any long press resets the count.
        if (tapCount == 4 && System.currentTimeMillis() - lastTapTime < 1000) {
            copyInfoToClipboard(view.getContext());
            Toast.makeText(view.getContext(), R.string.copied, Toast.LENGTH_SHORT).show();
        }
        tapCount = 0;
        return true;
    }

    private void clearTapState(View view) {
        // This runs 800 ms after a first tap. If more taps followed, or a long press reset the
        // count, nothing is copied.
        if (tapCount == 1) {
            AppUtils.copySupportInfo(view.getContext());
            tapCount = 0;
        }
    }

    private void copyInfoToClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(ServiceKeys.decode((Object) ""));
        ClipData clipData = ClipData.newPlainText(
            context.getString(R.string.info),
            ShareTextFormatter.format(((CurrentApplication) context.getApplicationContext())
                .getAppComponent().getRemoteConfig().getInfo(), TorrentRecord.reverseMask(""))
        );
        clipboard.setPrimaryClip(clipData);
    }

    private void handleClick(View view) {
        // A tap continues the sequence only within 600 ms of the previous tap; for example, taps
        // at 0 and 700 ms both count as 1.
        tapCount = (tapCount == 0 || System.currentTimeMillis() - lastTapTime >= 600) ? 1 : tapCount + 1;
        if (tapCount == 1) {
            TapToCopyHelper helper = this;
            view.postDelayed(() -> helper.clearTapState(view), 800);
        }
        lastTapTime = System.currentTimeMillis();
    }
}
