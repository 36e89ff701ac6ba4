/*
 * Each static method writes one package-private field of a CurrentApplication and does nothing
 * else: no null check, no copy, no other side effect. Being in the same package as
 * CurrentApplication is what lets it reach those fields. The calls are independent of each other,
 * so any order gives the same result, and a field whose setter is never called simply stays null.
 * These setters are the only writes to those fields shown here, since CurrentApplication itself
 * never assigns them.
 */
package torrent.safe.watch;

import torrent.safe.watch.binding.AutoUpdateBinder;
import torrent.safe.watch.binding.BooleanFlagBinder;
import torrent.safe.watch.binding.OptionFlagBinder;
import torrent.safe.watch.binding.PageCountBinder;
import torrent.safe.watch.binding.PageIndexBinder;
import torrent.safe.watch.binding.PathBinder;
import torrent.safe.watch.binding.SeedingFlagBinder;
import torrent.safe.watch.binding.ServerListBinder;
import torrent.safe.watch.binding.SpeedLimitBinder;
import torrent.safe.watch.binding.TrackerListBinder;
import torrent.safe.watch.connection.ConnectionStateHandler;
import torrent.safe.watch.connection.DisconnectNotifier;
import torrent.safe.watch.connection.ProgressWatcher;
import torrent.safe.watch.startup.AdPresenter;
import torrent.safe.watch.startup.DeepLinkHandler;
import torrent.safe.watch.startup.ProgressReporter;
import torrent.safe.watch.startup.SettingsBinder;
import torrent.safe.watch.startup.TrackSelector;
import torrent.safe.watch.startup.WakeLockController;
import torrent.safe.watch.startup.WifiConnectionPresenter;
import torrent.safe.watch.storage.DiskUsageMonitor;
import torrent.safe.watch.storage.SourceStorageCleaner;
import torrent.safe.watch.storage.StorageCleaner;

/** Sets CurrentApplication's eager singletons (one setter per field, in the component's order). */
public final class CurrentApplicationInjector {

    /**
     * A second call replaces the reference, and passing null clears the field; no other setter
     * ever checks or refuses its argument.
     */
    public static void injectSettingsBinder(CurrentApplication instance, SettingsBinder settingsBinder) {
        instance.settingsBinder = settingsBinder;
    }

    public static void injectTrackSelector(CurrentApplication instance, TrackSelector trackSelector) {
        instance.trackSelector = trackSelector;
    }

    public static void injectPageIndexBinder(CurrentApplication instance, PageIndexBinder pageIndexBinder) {
        instance.pageIndexBinder = pageIndexBinder;
    }

    public static void injectPageCountBinder(CurrentApplication instance, PageCountBinder pageCountBinder) {
        instance.pageCountBinder = pageCountBinder;
    }

    public static void injectSpeedLimitBinder(CurrentApplication instance, SpeedLimitBinder speedLimitBinder) {
        instance.speedLimitBinder = speedLimitBinder;
    }

    public static void injectBooleanFlagBinder(CurrentApplication instance, BooleanFlagBinder booleanFlagBinder) {
        instance.booleanFlagBinder = booleanFlagBinder;
    }

    public static void injectAutoUpdateBinder(CurrentApplication instance, AutoUpdateBinder autoUpdateBinder) {
        instance.autoUpdateBinder = autoUpdateBinder;
    }

    public static void injectSeedingFlagBinder(CurrentApplication instance, SeedingFlagBinder seedingFlagBinder) {
        instance.seedingFlagBinder = seedingFlagBinder;
    }

    public static void injectPathBinder(CurrentApplication instance, PathBinder pathBinder) {
        instance.pathBinder = pathBinder;
    }

    public static void injectDeepLinkHandler(CurrentApplication instance, DeepLinkHandler deepLinkHandler) {
        instance.deepLinkHandler = deepLinkHandler;
    }

    public static void injectTrackerListBinder(CurrentApplication instance, TrackerListBinder trackerListBinder) {
        instance.trackerListBinder = trackerListBinder;
    }

    public static void injectOptionFlagBinder(CurrentApplication instance, OptionFlagBinder optionFlagBinder) {
        instance.optionFlagBinder = optionFlagBinder;
    }

    public static void injectServerListBinder(CurrentApplication instance, ServerListBinder serverListBinder) {
        instance.serverListBinder = serverListBinder;
    }

    public static void injectDisconnectNotifier(CurrentApplication instance, DisconnectNotifier disconnectNotifier) {
        instance.disconnectNotifier = disconnectNotifier;
    }

    public static void injectStorageCleaner(CurrentApplication instance, StorageCleaner storageCleaner) {
        instance.storageCleaner = storageCleaner;
    }

    public static void injectSourceStorageCleaner(CurrentApplication instance, SourceStorageCleaner sourceStorageCleaner) {
        instance.sourceStorageCleaner = sourceStorageCleaner;
    }

    public static void injectProgressWatcher(CurrentApplication instance, ProgressWatcher progressWatcher) {
        instance.progressWatcher = progressWatcher;
    }

    public static void injectAdPresenter(CurrentApplication instance, AdPresenter adPresenter) {
        instance.adPresenter = adPresenter;
    }

    public static void injectDiskUsageMonitor(CurrentApplication instance, DiskUsageMonitor diskUsageMonitor) {
        instance.diskUsageMonitor = diskUsageMonitor;
    }

    public static void injectWakeLockController(CurrentApplication instance, WakeLockController wakeLockController) {
        instance.wakeLockController = wakeLockController;
    }

    public static void injectProgressReporter(CurrentApplication instance, ProgressReporter progressReporter) {
        instance.progressReporter = progressReporter;
    }

    public static void injectWifiConnectionPresenter(CurrentApplication instance, WifiConnectionPresenter wifiConnectionPresenter) {
        instance.wifiConnectionPresenter = wifiConnectionPresenter;
    }

    /**
     * Sets the last of the fields; CurrentApplication keeps the object reachable but never calls
     * it.
     */
    public static void injectConnectionStateHandler(CurrentApplication instance, ConnectionStateHandler connectionStateHandler) {
        instance.connectionStateHandler = connectionStateHandler;
    }
}
