package torrent.safe.watch.binding;

import a.a.b_2;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.StringPrefBackup.StringPrefBackupBinding;

public final class PathBinderFactory implements b_2 {

    private final javax.a.a_2<StringPrefBackupBinding> source;
    private final javax.a.a_2<Broadcaster> broadcaster;

    public PathBinderFactory(final javax.a.a_2<StringPrefBackupBinding> source, final javax.a.a_2<Broadcaster> broadcaster) {
        this.source = source;
        this.broadcaster = broadcaster;
    }

    public static PathBinderFactory create(final javax.a.a_2<StringPrefBackupBinding> source, final javax.a.a_2<Broadcaster> broadcaster) {
        return new PathBinderFactory(source, broadcaster);
    }

    public PathBinder build() {
        return new PathBinder(this.source.d(), this.broadcaster.d());
    }

    @Override
    public Object d() {
        return this.build();
    }
}
