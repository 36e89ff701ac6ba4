/*
 * Hands out a Logger obtained from AppModule2.provideLogger, guarded by checkNotNull so that a
 * null from the module surfaces as a NullPointerException. The typed provide and the raw get both
 * go through the static providePreference, which asks the module again each time.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.data.model.TextMask.reverseMask;

import dagger.internal.Factory;
import torrent.safe.watch.common.Logger;

public final class PreferenceFactory implements Factory {
    private final AppModule2 module;

    public PreferenceFactory(AppModule2 module) {
        this.module = module;
    }

    public static Logger providePreference(AppModule2 module) {
        return checkNotNull(module.provideLogger(), reverseMask(""));
    }

    public static PreferenceFactory create(AppModule2 module) {
        return new PreferenceFactory(module);
    }

    public Logger provide() {
        return providePreference(module);
    }

    @Override
    public Object get() {
        return provide();
    }
}
