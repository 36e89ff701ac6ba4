/*
 * Dagger factory for PathBinder that stores its providers and builds a binder on each get.
 */
package torrent.safe.watch.binding;

import dagger.internal.Factory;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.StringPrefBackup.StringPrefBackupBinding;

public final class PathBinderFactory implements Factory {

    /**
     * Provider of the string binding whose items and value the built binder updates.
     */
    private final javax.inject.Provider<StringPrefBackupBinding> source;
    private final javax.inject.Provider<Broadcaster> broadcaster;

    public PathBinderFactory(final javax.inject.Provider<StringPrefBackupBinding> source, final javax.inject.Provider<Broadcaster> broadcaster) {
        this.source = source;
        this.broadcaster = broadcaster;
    }

    public static PathBinderFactory create(final javax.inject.Provider<StringPrefBackupBinding> source, final javax.inject.Provider<Broadcaster> broadcaster) {
        return new PathBinderFactory(source, broadcaster);
    }

    /**
     * Each call pulls a binding and broadcaster from the providers and creates a new binder, so
     * repeated calls add repeated listeners to the broadcaster.
     */
    public PathBinder build() {
        return new PathBinder(this.source.get(), this.broadcaster.get());
    }

    @Override
    public Object get() {
        return this.build();
    }
}
