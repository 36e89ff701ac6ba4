/*
 * Dagger factory for AutoUpdateBinder: create and the constructor only keep the two providers, and
 * nothing is resolved until get or build runs.
 */
package torrent.safe.watch.binding;

import dagger.internal.Factory;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.BooleanPrefSecond.BooleanPrefSecondBinding;

public final class AutoUpdateBinderFactory implements Factory {

    private final javax.inject.Provider<BooleanPrefSecondBinding> source;
    private final javax.inject.Provider<Broadcaster> broadcaster;

    public AutoUpdateBinderFactory(final javax.inject.Provider<BooleanPrefSecondBinding> source, final javax.inject.Provider<Broadcaster> broadcaster) {
        this.source = source;
        this.broadcaster = broadcaster;
    }

    public static AutoUpdateBinderFactory create(final javax.inject.Provider<BooleanPrefSecondBinding> source, final javax.inject.Provider<Broadcaster> broadcaster) {
        return new AutoUpdateBinderFactory(source, broadcaster);
    }

    /**
     * Resolves both providers on every call, so each call makes a new binder that adds its own
     * listener to the broadcaster; two calls mean two listeners.
     */
    public AutoUpdateBinder build() {
        return new AutoUpdateBinder(this.source.get(), this.broadcaster.get());
    }

    @Override
    public Object get() {
        return this.build();
    }
}
