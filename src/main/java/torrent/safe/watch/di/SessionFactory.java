/*
 * Supplies a ConsentManager by calling AppModule2.provideFileNamer and rejecting a null return
 * with NullPointerException through checkNotNull. The instance methods provide and get only
 * forward to the static provideSession with the stored module, so each request reaches the module.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.data.model.MaskedText.reverseMask;

import dagger.internal.Factory;
import torrent.safe.watch.ads.ConsentManager;

public final class SessionFactory implements Factory {
    private final AppModule2 module;

    public SessionFactory(AppModule2 module) {
        this.module = module;
    }

    public static SessionFactory create(AppModule2 module) {
        return new SessionFactory(module);
    }

    public static ConsentManager provideSession(AppModule2 module) {
        return checkNotNull(module.provideFileNamer(), reverseMask(""));
    }

    public ConsentManager provide() {
        return provideSession(module);
    }

    @Override
    public Object get() {
        return provide();
    }
}
