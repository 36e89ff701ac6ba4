/*
 * Builds a ProgressWatcher from three providers, which are read at each get rather than when the
 * factory is made. get and createWatcher return a new watcher every time. Each watcher registers
 * itself on the countdown, so two calls give two watchers that can each post the notification. The
 * factory implements the raw Factory type, which is why get returns Object, and create is a static
 * shortcut for the constructor.
 */
package torrent.safe.watch.connection;

import dagger.internal.Factory;

import javax.inject.Provider;

import torrent.safe.watch.data.engine.countdown.CountdownPresenter;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.ui.AppNavigator;

public final class ProgressWatcherFactory implements
        Factory {
    private final Provider<AppNavigator> navigatorProvider;
    private final Provider<Broadcaster> settingsProvider;
    private final Provider<CountdownPresenter> countdownProvider;

    public ProgressWatcherFactory(Provider<AppNavigator> navigatorProvider,
                                  Provider<Broadcaster> settingsProvider,
                                  Provider<CountdownPresenter> countdownProvider) {
        this.navigatorProvider = navigatorProvider;
        this.settingsProvider = settingsProvider;
        this.countdownProvider = countdownProvider;
    }

    @Override
    public Object get() {
        return createWatcher();
    }

    public ProgressWatcher createWatcher() {
        return new ProgressWatcher(
                navigatorProvider.get(),
                settingsProvider.get(),
                countdownProvider.get()
        );
    }

    public static ProgressWatcherFactory create(
            Provider<AppNavigator> navigatorProvider,
            Provider<Broadcaster> settingsProvider,
            Provider<CountdownPresenter> countdownProvider) {
        return new ProgressWatcherFactory(navigatorProvider, settingsProvider, countdownProvider);
    }
}
