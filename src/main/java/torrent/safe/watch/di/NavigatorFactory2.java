package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.components.ErrorTracker;
import torrent.safe.watch.ui.EventSubjectHolder;

public final class NavigatorFactory2 implements Factory {
    private final AppModule2 module;

    public NavigatorFactory2(AppModule2 appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        return provide();
    }

    public static NavigatorFactory2 newFactory(AppModule2 appModule) {
        return new NavigatorFactory2(appModule);
    }

    public EventSubjectHolder provide() {
        return provideNavigator(module);
    }

    public static EventSubjectHolder provideNavigator(AppModule2 module) {
        return Preconditions.checkNotNull(module.provideNavigator(), ErrorTracker.unscramble(""));
    }
}
