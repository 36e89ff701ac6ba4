/*
 * Dagger factory for ServerListBinder; it holds two providers and builds a new binder on each get.
 */
package torrent.safe.watch.binding;

import dagger.internal.Factory;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.StringPref.StringPrefBinding;

public final class ServerListBinderFactory implements Factory {

    /**
     * Provides the string binding whose items the built binder replaces.
     */
    private final javax.inject.Provider<StringPrefBinding> source;
    private final javax.inject.Provider<Broadcaster> broadcaster;

    public ServerListBinderFactory(final javax.inject.Provider<StringPrefBinding> source, final javax.inject.Provider<Broadcaster> broadcaster) {
        this.source = source;
        this.broadcaster = broadcaster;
    }

    public static ServerListBinderFactory create(final javax.inject.Provider<StringPrefBinding> source, final javax.inject.Provider<Broadcaster> broadcaster) {
        return new ServerListBinderFactory(source, broadcaster);
    }

    /**
     * Resolving both providers per call means each call adds a further listener to the broadcaster
     * through a new binder.
     */
    public ServerListBinder build() {
        return new ServerListBinder(this.source.get(), this.broadcaster.get());
    }

    @Override
    public Object get() {
        return this.build();
    }
}
