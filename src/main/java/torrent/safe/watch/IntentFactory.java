/*
 * Builds the intents that open MainActivity from notifications. createPendingIntent and
 * createNotificationIntent both wrap createIntent in an activity PendingIntent with request code
 * 0.
 */
package torrent.safe.watch;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import torrent.safe.watch.ui.main.MainActivity;

/**
 * Intents that notifications open: the main screen, with the given action and, when a flag name is given,
 * that flag set in the extras so the screen can tell where it was opened from.
 */
public final class IntentFactory {

    public static Intent createIntent(Context context, String action, String flag) {
        Intent intent = new Intent(context, MainActivity.class)
                .setAction(action)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!TextUtils.isEmpty(flag)) {
            intent.putExtra(flag, true);
        }
        return intent;
    }

    public static PendingIntent createPendingIntent(Context context, String action) {
        return createNotificationIntent(context, action, null);
    }

    public static PendingIntent createNotificationIntent(Context context, String action, String flag) {
        // Every call uses request code 0. With FLAG_UPDATE_CURRENT, a later intent with the same
        // action therefore reuses the earlier PendingIntent and replaces its extras. On API 23 and
        // up the PendingIntent is also immutable.
        return PendingIntent.getActivity(context, 0, createIntent(context, action, flag),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
