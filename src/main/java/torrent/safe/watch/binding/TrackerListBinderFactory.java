/*
 * Dagger factory for TrackerListBinder; the constructor and create keep two providers, and get
 * delegates to build.
 */
package torrent.safe.watch.binding;

import dagger.internal.Factory;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.StringPrefAlt.StringPrefAltBinding;

public final class TrackerListBinderFactory implements Factory {

    /**
     * Provides the string binding that receives the meta file list and hash.
     */
    private final javax.inject.Provider<StringPrefAltBinding> source;
    private final javax.inject.Provider<Broadcaster> broadcaster;

    public TrackerListBinderFactory(final javax.inject.Provider<StringPrefAltBinding> source, final javax.inject.Provider<Broadcaster> broadcaster) {
        this.source = source;
        this.broadcaster = broadcaster;
    }

    public static TrackerListBinderFactory create(final javax.inject.Provider<StringPrefAltBinding> source, final javax.inject.Provider<Broadcaster> broadcaster) {
        return new TrackerListBinderFactory(source, broadcaster);
    }

    /**
     * Each call resolves both providers and builds a new binder, adding another broadcaster
     * listener.
     */
    public TrackerListBinder build() {
        return new TrackerListBinder(this.source.get(), this.broadcaster.get());
    }

    @Override
    public Object get() {
        return this.build();
    }
}
