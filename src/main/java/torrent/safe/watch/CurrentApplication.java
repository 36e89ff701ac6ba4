/*
 * Sets the app up once per process: loads the native library, builds the component from AppModule,
 * hands the component's usage stats to SessionHolder, registers a visibility tracker, injects the
 * eager singletons and initialises localized strings. The order matters: the library loads before
 * any object is built, and the component exists before the callbacks or the injection use it. The
 * fields only keep the injected objects reachable, since nothing here reads them. The visibility
 * tracker counts started activities and flips a shared boolean through the data source factory at
 * the first start and at the last stop.
 */
package torrent.safe.watch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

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
import torrent.safe.watch.data.SessionHolder;
import torrent.safe.watch.di.AppModule;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.di.app.AppComponent2;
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

/**
 * The application: builds the object graph and holds its eager singletons, which act through the
 * listeners their constructors register, for as long as the process lives.
 */
public class CurrentApplication extends Application {

    // The app's native library (AesCrypt.key, NativeCrypt.enc/dec). It is not in the tree: its stand-in
    // is stubs/native/crypt.c, built into target/native, with a stand-in key of 16 zero bytes.
    static final String NATIVE_LIBRARY = "nativecrypt";

    /**
     * Package-private so CurrentApplicationInjector can set them; held for the life of the process
     * and not read in this class.
     */
    SettingsBinder settingsBinder;
    TrackSelector trackSelector;
    PageIndexBinder pageIndexBinder;
    PageCountBinder pageCountBinder;
    SpeedLimitBinder speedLimitBinder;
    BooleanFlagBinder booleanFlagBinder;
    AutoUpdateBinder autoUpdateBinder;
    SeedingFlagBinder seedingFlagBinder;
    PathBinder pathBinder;
    DeepLinkHandler deepLinkHandler;
    TrackerListBinder trackerListBinder;
    OptionFlagBinder optionFlagBinder;
    ServerListBinder serverListBinder;
    DisconnectNotifier disconnectNotifier;
    StorageCleaner storageCleaner;
    SourceStorageCleaner sourceStorageCleaner;
    ProgressWatcher progressWatcher;
    AdPresenter adPresenter;
    DiskUsageMonitor diskUsageMonitor;
    WakeLockController wakeLockController;
    ProgressReporter progressReporter;
    WifiConnectionPresenter wifiConnectionPresenter;
    ConnectionStateHandler connectionStateHandler;

    private AppComponent appComponent;
    /**
     * Number of activities between onStart and onStop; changed only from lifecycle callbacks,
     * which Android delivers on the main thread.
     */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        // Loaded first, before the component or any object it builds exists.
        System.loadLibrary(NATIVE_LIBRARY);
        // Every getter used below and in the callbacks depends on this component, so it is built
        // before any of them runs.
        appComponent = AppComponent2.builder().appModule(new AppModule(this)).build();
        // Done right after the component is built, before injection and the string setup run.
        SessionHolder.setSession(appComponent.getUsageStats());
        // Registered before any activity can start, so the count sees every start from the first
        // one on.
        registerActivityLifecycleCallbacks(new VisibilityCallbacks());
        // Fills the singleton fields above.
        appComponent.injectApplication(this);
        appComponent.getLocalizedStrings().init(this);
        // The result is dropped; the call is made only so the component provides the navigator at
        // startup.
        appComponent.getAppNavigator();
    }

    /**
     * Returns the same component as getComponent(); callers may use either name.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }

    public AppComponent getComponent() {
        return appComponent;
    }

    // The app-visible flag: on while at least one activity is started.
    private final class VisibilityCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // Post-increment, so the flag is set only on the step from 0 to 1: the first start
            // makes the count 1 and sets true, a second start makes it 2 and changes nothing.
            if (startedActivities++ == 0) {
                appComponent.getDataSourceFactory().setValue(true);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Pre-decrement, so false is set only when the last started activity stops and the
            // count goes from 1 to 0.
            if (--startedActivities == 0) {
                appComponent.getDataSourceFactory().setValue(false);
            }
        }

        /**
         * The other lifecycle steps play no part in visibility and are left empty.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }
}
