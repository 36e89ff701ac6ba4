/*
 * Each setter forwards at once to the wrapped NotificationCompat builder and returns this. The
 * exception is the action text, which waits for build().
 */
package torrent.safe.watch;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import torrent.safe.watch.internal.text.StringDecoder;

/**
 * Builds the app's notifications on the channel that AppNavigator creates: title, text, small icon, an
 * optional big text, and the tap intent, which the action button (when it has a text) opens as well.
 */
public final class NotificationBuilder {

    public static final class Builder {
        private final NotificationCompat.Builder builder;
        private String actionText;
        /**
         * Kept only so build() can reuse it for the action button.
         */
        private PendingIntent contentIntent;

        public Builder(Context context) {
            builder = new NotificationCompat.Builder(context, StringDecoder.decode(""));
            // the downloads icon unless the caller sets another (the torrent service's notification sets none)
            builder.setSmallIcon(R.drawable.ic_notif_downloads);
        }

        public Builder setTitle(String title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setText(String text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setActionText(String actionText) {
            this.actionText = actionText;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setBigText(String bigText) {
            // Replaces any style set earlier, so the last call wins.
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bigText));
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            contentIntent = intent;
            builder.setContentIntent(intent);
            return this;
        }

        public Notification build() {
            // Both values must be set by build time, in either order. Icon 0 gives the button no
            // icon.
            if (actionText != null && contentIntent != null) {
                builder.addAction(0, actionText, contentIntent);
            }
            return builder.build();
        }
    }
}
