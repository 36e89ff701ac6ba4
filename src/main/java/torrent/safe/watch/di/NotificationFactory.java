package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.common.MessageText.decode;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.data.model.component.clock.ComponentClock;
import torrent.safe.watch.tracking.TimedRequestGate;
import torrent.safe.watch.ui.AppNavigator;

public final class NotificationFactory implements Factory {

    private final AppModule2 module;

    private final Provider<AppNavigator> uiState;

    private final Provider<ComponentClock> dataSource;

    public NotificationFactory(AppModule2 module, Provider<AppNavigator> uiState, Provider<ComponentClock> dataSource) {
        this.module = module;
        this.uiState = uiState;
        this.dataSource = dataSource;
    }

    public static NotificationFactory create(AppModule2 module, Provider<AppNavigator> uiState, Provider<ComponentClock> dataSource) {
        return new NotificationFactory(module, uiState, dataSource);
    }

    public static TimedRequestGate provideNotification(AppModule2 module, AppNavigator uiState, ComponentClock dataSource) {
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
