/*
 * Dagger factory for SeedingFlagBinder; create and the constructor just keep the providers, and
 * get returns a newly built binder.
 */
package torrent.safe.watch.binding;

import dagger.internal.Factory;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.BooleanPrefThird.BooleanPrefThirdBinding;

public final class SeedingFlagBinderFactory implements Factory {

    /**
     * Provides the boolean binding the built binder writes the paused flag into.
     */
    private final javax.inject.Provider<BooleanPrefThirdBinding> source;
    private final javax.inject.Provider<Broadcaster> broadcaster;

    public SeedingFlagBinderFactory(final javax.inject.Provider<BooleanPrefThirdBinding> source, final javax.inject.Provider<Broadcaster> broadcaster) {
        this.source = source;
        this.broadcaster = broadcaster;
    }

    public static SeedingFlagBinderFactory create(final javax.inject.Provider<BooleanPrefThirdBinding> source, final javax.inject.Provider<Broadcaster> broadcaster) {
        return new SeedingFlagBinderFactory(source, broadcaster);
    }

    /**
     * Both providers are resolved on each call, so every call yields another binder with its own
     * broadcaster listener.
     */
    public SeedingFlagBinder build() {
        return new SeedingFlagBinder(this.source.get(), this.broadcaster.get());
    }

    @Override
    public Object get() {
        return this.build();
    }
}
