/*
 * Builds a ConnectionStateHandler from eight injected providers. The static create method only
 * stores the providers, and nothing is resolved until get or createHandler runs. Each of those
 * calls asks every provider again and returns a new handler. The handler registers itself with the
 * presenter and the countdown in its constructor, so each call adds another pair of listeners.
 */
package torrent.safe.watch.connection;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.countdown.CountdownPresenter;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.BooleanPrefSecond.BooleanPrefSecondBinding;
import torrent.safe.watch.ui.AppNavigator;

/**
 * Implements the raw Factory type, so get returns Object and callers must cast it.
 */
public final class ConnectionStateHandlerFactory implements
        Factory {
    private final Provider<Context> contextProvider;
    private final Provider<AppNavigator> notifierProvider;
    private final Provider<ConfigStore.ConfigStoreListener> prefsProvider;
    private final Provider<EnginePresenter> stateProvider;
    private final Provider<CountdownPresenter> vpnControllerProvider;
    private final Provider<Broadcaster> repositoryProvider;
    private final Provider<BooleanPrefSecondBinding> networkProvider;

    private final Provider<TorrentActions> trackerProvider;

    /**
     * Providers are stored unresolved, so building this factory has no side effects.
     */
    public ConnectionStateHandlerFactory(
            Provider<Context> contextProvider,
            Provider<AppNavigator> notifierProvider,
            Provider<ConfigStore.ConfigStoreListener> prefsProvider,
            Provider<EnginePresenter> stateProvider,
            Provider<CountdownPresenter> vpnControllerProvider,
            Provider<Broadcaster> repositoryProvider,
            Provider<BooleanPrefSecondBinding> networkProvider,
            Provider<TorrentActions> trackerProvider
    ) {
        this.contextProvider = contextProvider;
        this.notifierProvider = notifierProvider;
        this.prefsProvider = prefsProvider;
        this.stateProvider = stateProvider;
        this.vpnControllerProvider = vpnControllerProvider;
        this.repositoryProvider = repositoryProvider;
        this.networkProvider = networkProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public Object get() {
        // Delegates so that both entry points build the handler the same way.
        return createHandler();
    }

    /**
     * Arguments must follow the handler constructor's parameter order. Several share the same type
     * pattern, so a swap would still compile only where types match.
     */
    public ConnectionStateHandler createHandler() {
        return new ConnectionStateHandler(
                contextProvider.get(),
                notifierProvider.get(),
                prefsProvider.get(),
                stateProvider.get(),
                vpnControllerProvider.get(),
                repositoryProvider.get(),
                networkProvider.get(),
                trackerProvider.get()
        );
    }

    /**
     * Static entry point that only wraps the given providers in a new factory.
     */
    public static ConnectionStateHandlerFactory create(
            Provider<Context> contextProvider,
            Provider<AppNavigator> notifierProvider,
            Provider<ConfigStore.ConfigStoreListener> prefsProvider,
            Provider<EnginePresenter> stateProvider,
            Provider<CountdownPresenter> vpnControllerProvider,
            Provider<Broadcaster> repositoryProvider,
            Provider<BooleanPrefSecondBinding> networkProvider,
            Provider<TorrentActions> trackerProvider
    ) {
        return new ConnectionStateHandlerFactory(
                contextProvider,
                notifierProvider,
                prefsProvider,
                stateProvider,
                vpnControllerProvider,
                repositoryProvider,
                networkProvider,
                trackerProvider
        );
    }

}
