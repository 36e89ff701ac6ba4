package torrent.safe.watch.di;

import a.a.b_2;
import a.a.e_2;
import torrent.safe.watch.components.ErrorTracker;
import torrent.safe.watch.ui.EventSubjectHolder;

public final class NavigatorFactory2 implements b_2 {
    private final AppModule2 module;

    public NavigatorFactory2(AppModule2 appModule) {
        this.module = appModule;
    }

    @Override
    public Object d() {
        return provide();
    }

    public static NavigatorFactory2 newFactory(AppModule2 appModule) {
        return new NavigatorFactory2(appModule);
    }

    public EventSubjectHolder provide() {
        return provideNavigator(module);
    }

    public static EventSubjectHolder provideNavigator(AppModule2 module) {
        return e_2.a(module.provideNavigator(), ErrorTracker.unscramble(""));
    }
}
