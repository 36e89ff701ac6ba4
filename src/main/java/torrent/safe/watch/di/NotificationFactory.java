/*
 * Yields a TimedRequestGate from AppModule2.provideDetailsPresenter, which is given an
 * AppNavigator and a ClockComponent, each looked up through an injected Provider. The constructor
 * and create only store the providers. provide resolves them when a request arrives, uiState
 * before dataSource, and passes both to the static provideNotification.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.text.MessageText.decode;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.data.clock.Clocks.ClockComponent;
import torrent.safe.watch.tracking.TimedRequestGate;
import torrent.safe.watch.ui.AppNavigator;

public final class NotificationFactory implements Factory {

    private final AppModule2 module;

    private final Provider<AppNavigator> uiState;

    private final Provider<ClockComponent> dataSource;

    public NotificationFactory(AppModule2 module, Provider<AppNavigator> uiState, Provider<ClockComponent> dataSource) {
        this.module = module;
        this.uiState = uiState;
        this.dataSource = dataSource;
    }

    public static NotificationFactory create(AppModule2 module, Provider<AppNavigator> uiState, Provider<ClockComponent> dataSource) {
        return new NotificationFactory(module, uiState, dataSource);
    }

    public static TimedRequestGate provideNotification(AppModule2 module, AppNavigator uiState, ClockComponent dataSource) {
        // The module method's result is returned unchanged unless it is null, in which case
        // checkNotNull throws NullPointerException with the message built by the decode call.
        return checkNotNull(module.provideDetailsPresenter(uiState, dataSource), decode(""));
    }

    public TimedRequestGate provide() {
        return provideNotification(module, uiState.get(), dataSource.get());
    }

    @Override
    public Object get() {
        return provide();
    }
}
