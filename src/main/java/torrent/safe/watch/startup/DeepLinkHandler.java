/*
 * Waits for successful torrent details and, while the preferences say the referrer is unhandled,
 * reads the Play install referrer. A non-instant referrer goes to handleUrl, which flags a marker
 * match, normalizes the link, records magnet referrers, then asks LinkUtils.resolve for media info
 * through the torrent repository. The callback reaches handleIntentData, which may save the media
 * URL as the referrer link and opens MainActivity with the normalized link. All lasting state
 * lives in the preference store.
 */
package torrent.safe.watch.startup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import com.app.logging.AppLogger;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.binding.TrackerListBinder;
import torrent.safe.watch.data.MediaInfo2;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.info.LinkUtils;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.model.TorrentState2;
import torrent.safe.watch.event.EventDispatcher;
import torrent.safe.watch.text.MessageText;
import torrent.safe.watch.ui.main.MainActivity;
import torrent.safe.watch.sorting.SizeComparator;

/**
 * Once the torrent state is ready, reads the install referrer and opens the referred link
 * in {@link MainActivity}.
 */
public final class DeepLinkHandler {

    /**
     * Computed once at class load; handleUrl checks each referrer string for it as a substring.
     */
    private static final CharSequence marker = TorrentState2.reverseMask("");

    public DeepLinkHandler(Context context, PreferenceStore preferences, Broadcaster bridge) {
        bridge.addListener((Broadcaster.Listener) details -> checkInstallState(preferences, context, details));
    }

    private void launchMainActivity(Context context, String url) {
        Intent launchIntent = new Intent(context, MainActivity.class);
        launchIntent.setData(Uri.parse(url));
        // Brings a running MainActivity to the front rather than creating another.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        try {
            context.startActivity(launchIntent);
        } catch (AndroidRuntimeException e) {
            // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK
            // throws this exception, so the launch is retried with that flag; setFlags replaces
            // the reorder flag rather than adding to it.
            AppLogger.logError(e, SizeComparator.decode(""));
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }
    }

    private void onLinkReceived(String normalizedLink, Context context) {
        if (LinkUtils.isMagnetLink(normalizedLink)) {
            EventDispatcher.sendEvent054();
            // Without this check passing, the event still fires but no preference is written.
            if (context.getApplicationContext() instanceof CurrentApplication) {
                final PreferenceStore store = ((CurrentApplication) context.getApplicationContext())
                        .getAppComponent().getPreferenceStore();
                store.markMagnetReferrer();
            }
        }
    }

    private void onDataReady(String originalUrl, Context context, MediaInfo2 mediaInfo2) {
        handleIntentData(mediaInfo2, originalUrl, context);
    }

    private void checkInstallState(PreferenceStore preferences, Context context, TorrentDetails details) {
        if (details.isSuccessful() && !preferences.isReferrerHandled()) {
            // A new client is built for each qualifying event; the handled flag is only read here,
            // never set.
            final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(final int result) {
                    if (result == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            final ReferrerDetails referrer = client.getInstallReferrer();
                            // The referrer values are already held in the returned details, so the
                            // connection can close before they are handled.
                            client.endConnection();
                            // Instant-app installs are only logged; their referrer is not
                            // followed.
                            if (!referrer.getGooglePlayInstantParam()) {
                                handleUrl(context, referrer.getInstallReferrer());
                            } else {
                                AppLogger.log(TrackerListBinder.xorDecode(""));
                            }
                        } catch (Exception e) {
                            // Reached if reading the referrer throws; handleUrl logs its own
                            // failures.
                            AppLogger.log(MessageText.getText(""));
                        }
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        }
    }

    /**
     * A null resolution result does nothing. The media URL is saved only when no referrer link is
     * stored yet, so the first value is kept and the event fires only on that write; the launch
     * needs only a non-empty link.
     */
    private void handleIntentData(MediaInfo2 mediaInfo2, String url, Context context) {
        if (mediaInfo2 != null) {
            final String exKey = mediaInfo2.getUrl();
            if (!TextUtils.isEmpty(exKey) && context.getApplicationContext() instanceof CurrentApplication) {
                final PreferenceStore store = ((CurrentApplication) context.getApplicationContext())
                        .getAppComponent().getPreferenceStore();
                if (TextUtils.isEmpty(store.getReferrerLink())) {
                    store.setReferrerLink(exKey);
                    EventDispatcher.sendTextEventG(exKey);
                }
            }
            if (!TextUtils.isEmpty(url)) {
                launchMainActivity(context, url);
            }
        }
    }

    /**
     * Any failure, including a ClassCastException from the application casts, is logged here
     * instead of reaching the referrer callback.
     */
    private void handleUrl(Context context, String url) {
        try {
            if (url != null) {
                if (url.contains(marker)) {
                    EventDispatcher.sendEvent030();
                    final PreferenceStore store = ((CurrentApplication) context.getApplicationContext())
                            .getAppComponent().getPreferenceStore();
                    store.markReferrerMarker();
                }
                AppLogger.log(url);
                // The normalized link drives the magnet check, the resolution and the later
                // launch; magnet marking runs first, so it happens even if resolution never calls
                // back.
                final String finalUrl = LinkUtils.normalize(url);
                onLinkReceived(finalUrl, context);
                LinkUtils.resolve(Uri.parse(finalUrl),
                        ((CurrentApplication) context.getApplicationContext()).getAppComponent().getTorrentRepository(),
                        mediaInfo2 -> onDataReady(finalUrl, context, mediaInfo2));
            } else {
                AppLogger.log(TorrentState2.reverseMask(""));
            }
        } catch (Exception e) {
            AppLogger.logError(e, SizeComparator.decode(""));
        }
    }
}
