/*
 * Creates DisconnectNotifier instances from two providers. create only wraps the providers, while
 * each get or createNotifier call resolves both and builds a new notifier. That notifier registers
 * another listener on the presenter.
 */
package torrent.safe.watch.connection;

import dagger.internal.Factory;

import javax.inject.Provider;

import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.ui.AppNavigator;

public final class DisconnectNotifierFactory implements
        Factory {
    private final Provider<AppNavigator> uiProvider;
    private final Provider<EnginePresenter> stateProvider;

    public DisconnectNotifierFactory(Provider<AppNavigator> uiProvider,
                                     Provider<EnginePresenter> stateProvider) {
        this.uiProvider = uiProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public Object get() {
        // Raw Factory contract: returns Object, so callers must cast to DisconnectNotifier.
        return createNotifier();
    }

    public DisconnectNotifier createNotifier() {
        return new DisconnectNotifier(
                uiProvider.get(),
                stateProvider.get()
        );
    }

    public static DisconnectNotifierFactory create(
            Provider<AppNavigator> uiProvider,
            Provider<EnginePresenter> stateProvider) {
        return new DisconnectNotifierFactory(uiProvider, stateProvider);
    }
}
