/*
 * Provides a BooleanSubjectHolder by calling AppModule2.provideLocaleStore and throwing
 * NullPointerException when the module returns null. The static provideLocaleManager holds that
 * logic so callers without a factory instance can use it, and provide and get simply forward to
 * it.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.internal.text.StringDecoder.decodeString;

import dagger.internal.Factory;
import torrent.safe.watch.ui.locale.BooleanSubjectHolder;

public final class LocaleManagerFactory implements Factory {
    private final AppModule2 module;

    public LocaleManagerFactory(AppModule2 module) {
        this.module = module;
    }

    public static LocaleManagerFactory create(AppModule2 module) {
        return new LocaleManagerFactory(module);
    }

    public static BooleanSubjectHolder provideLocaleManager(AppModule2 module) {
        return checkNotNull(module.provideLocaleStore(), decodeString(""));
    }

    public BooleanSubjectHolder provide() {
        return provideLocaleManager(module);
    }

    @Override
    public Object get() {
        return provide();
    }
}
