/*
 * Supplies an EventSubjectHolder through Dagger with no dependencies. get and provide both end in
 * the static provideNavigator, which returns AppModule2.provideNavigator's result and throws
 * NullPointerException if it is null.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.components.ErrorTracker;
import torrent.safe.watch.ui.EventSubjectHolder;

public final class EventSubjectHolderFactory implements Factory {
    private final AppModule2 module;

    public EventSubjectHolderFactory(AppModule2 appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        return provide();
    }

    public static EventSubjectHolderFactory newFactory(AppModule2 appModule) {
        return new EventSubjectHolderFactory(appModule);
    }

    public EventSubjectHolder provide() {
        // Each call asks the module again; no instance is stored here.
        return provideNavigator(module);
    }

    public static EventSubjectHolder provideNavigator(AppModule2 module) {
        return Preconditions.checkNotNull(module.provideNavigator(), ErrorTracker.unscramble(""));
    }
}
