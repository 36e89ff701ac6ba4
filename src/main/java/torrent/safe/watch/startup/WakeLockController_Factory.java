/*
 * Dagger factory that builds a new WakeLockController on every get() from a config listener
 * source, an app navigator and torrent actions; the providers are only called inside get(), and
 * each result subscribes another config listener.
 */
package torrent.safe.watch.startup;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.ui.AppNavigator;

public final class WakeLockController_Factory implements Factory<WakeLockController> {
    private final Provider<ConfigStore.ConfigStoreListener> sourceProvider;

    /**
     * Supplies the navigator whose clearState is handed over.
     */
    private final Provider<AppNavigator> viewProvider;

    /**
     * Supplies the TorrentActions that receive clearState through runIfAllowed.
     */
    private final Provider<TorrentActions> controllerProvider;

    public WakeLockController_Factory(Provider<ConfigStore.ConfigStoreListener> sourceProvider, Provider<AppNavigator> viewProvider, Provider<TorrentActions> controllerProvider) {
        this.sourceProvider = sourceProvider;
        this.viewProvider = viewProvider;
        this.controllerProvider = controllerProvider;
    }

    public static WakeLockController_Factory create(Provider<ConfigStore.ConfigStoreListener> sourceProvider, Provider<AppNavigator> viewProvider, Provider<TorrentActions> controllerProvider) {
        return new WakeLockController_Factory(sourceProvider, viewProvider, controllerProvider);
    }

    @Override
    public WakeLockController get() {
        return new WakeLockController(sourceProvider.get(), viewProvider.get(), controllerProvider.get());
    }
}
