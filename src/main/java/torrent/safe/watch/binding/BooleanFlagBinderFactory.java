/*
 * Dagger factory for BooleanFlagBinder; it only stores its two providers, and get delegates to
 * build.
 */
package torrent.safe.watch.binding;

import dagger.internal.Factory;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.BooleanPref.BooleanPrefBinding;

public final class BooleanFlagBinderFactory implements Factory {

    /**
     * Provides the boolean binding that the built binder writes the enabled flag into.
     */
    private final javax.inject.Provider<BooleanPrefBinding> source;
    private final javax.inject.Provider<Broadcaster> broadcaster;

    public BooleanFlagBinderFactory(final javax.inject.Provider<BooleanPrefBinding> source, final javax.inject.Provider<Broadcaster> broadcaster) {
        this.source = source;
        this.broadcaster = broadcaster;
    }

    public static BooleanFlagBinderFactory create(final javax.inject.Provider<BooleanPrefBinding> source, final javax.inject.Provider<Broadcaster> broadcaster) {
        return new BooleanFlagBinderFactory(source, broadcaster);
    }

    /**
     * Both providers are resolved on each call, so every call yields a separate binder with its
     * own broadcaster listener.
     */
    public BooleanFlagBinder build() {
        return new BooleanFlagBinder(this.source.get(), this.broadcaster.get());
    }

    @Override
    public Object get() {
        return this.build();
    }
}
