/*
 * Builds a CountdownPresenter by calling AppModule2.provideCacheSource and passing the value
 * through checkNotNull, which throws NullPointerException for null. Only the module is stored
 * here. provide and get forward to the static provideTheme, so the module method is called on each
 * request rather than cached here.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.storage.text.TextCodec.decode;

import dagger.internal.Factory;
import torrent.safe.watch.data.engine.countdown.CountdownPresenter;

public final class ThemeFactory implements Factory {
    private final AppModule2 module;

    public ThemeFactory(AppModule2 module) {
        this.module = module;
    }

    public static CountdownPresenter provideTheme(AppModule2 module) {
        return checkNotNull(module.provideCacheSource(), decode(""));
    }

    public static ThemeFactory create(AppModule2 module) {
        return new ThemeFactory(module);
    }

    public CountdownPresenter provide() {
        return provideTheme(module);
    }

    @Override
    public Object get() {
        return provide();
    }
}
