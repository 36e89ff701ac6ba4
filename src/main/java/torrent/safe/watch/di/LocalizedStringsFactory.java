/*
 * Supplies LocalizedStrings through Dagger with no dependencies. get and provide both end in the
 * static provideLocaleManager, which returns AppModule2.provideLocaleHelper's result and throws
 * NullPointerException if it is null.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.ads.AdBase;
import torrent.safe.watch.ui.locale.LocalizedStrings;

public final class LocalizedStringsFactory implements Factory {
    private final AppModule2 module;

    public LocalizedStringsFactory(AppModule2 appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        return provide();
    }

    public LocalizedStrings provide() {
        return provideLocaleManager(module);
    }

    public static LocalizedStringsFactory newFactory(AppModule2 appModule) {
        return new LocalizedStringsFactory(appModule);
    }

    public static LocalizedStrings provideLocaleManager(AppModule2 appModule) {
        // The second checkNotNull argument serves only as the exception message.
        return Preconditions.checkNotNull(appModule.provideLocaleHelper(), AdBase.decode(""));
    }
}
