/*
 * Static setters that store each dependency of BufferingActivity into the field of the same role.
 * Each one assigns its argument as given, with no null check. A repeated call replaces the earlier
 * value. None of them depends on another, so they can be called in any order. Each must run before
 * the activity uses that field.
 */
package torrent.safe.watch.ui.video_buffering;

import torrent.safe.watch.data.DownloadTask;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.ui.AppNavigator;

/**
 * The class is final and has only static methods, and it keeps no state.
 */
public final class BufferingActivityInjector {
    public static void injectBroadcaster(BufferingActivity target, torrent.safe.watch.data.model.Broadcaster delegate) {
        target.broadcaster = delegate;
    }

    public static void injectItemStore(BufferingActivity target, torrent.safe.watch.data.items.ItemStore delegate) {
        target.itemStore = delegate;
    }

    public static void injectDownloadTask(BufferingActivity target, DownloadTask delegate) {
        target.downloadTask = delegate;
    }

    public static void injectEnginePresenter(BufferingActivity target, torrent.safe.watch.data.engine.EnginePresenter delegate) {
        target.enginePresenter = delegate;
    }

    public static void injectAdRequestManager(BufferingActivity target, AdRequestManager delegate) {
        target.adRequestManager = delegate;
    }

    public static void injectRequestGate(BufferingActivity target, torrent.safe.watch.tracking.TimedRequestGate delegate) {
        target.requestGate = delegate;
    }

    /**
     * networkMonitor is the same type that BufferingWatcher takes, and a null one there turns off
     * stall detection.
     */
    public static void injectNetworkMonitor(BufferingActivity target, torrent.safe.watch.playback.NetworkMonitor provider) {
        target.networkMonitor = provider;
    }

    public static void injectFieldNameLookup(BufferingActivity target, torrent.safe.watch.util.FieldNameLookup delegate) {
        target.fieldNameLookup = delegate;
    }

    public static void injectNavigator(BufferingActivity target, AppNavigator provider) {
        target.navigator = provider;
    }
}
