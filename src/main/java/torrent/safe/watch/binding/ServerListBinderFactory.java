package torrent.safe.watch.binding;

import a.a.b_2;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.StringPref.StringPrefBinding;

public final class ServerListBinderFactory implements b_2 {

    private final javax.a.a_2<StringPrefBinding> source;
    private final javax.a.a_2<Broadcaster> broadcaster;

    public ServerListBinderFactory(final javax.a.a_2<StringPrefBinding> source, final javax.a.a_2<Broadcaster> broadcaster) {
        this.source = source;
        this.broadcaster = broadcaster;
    }

    public static ServerListBinderFactory create(final javax.a.a_2<StringPrefBinding> source, final javax.a.a_2<Broadcaster> broadcaster) {
        return new ServerListBinderFactory(source, broadcaster);
    }

    public ServerListBinder build() {
        return new ServerListBinder(this.source.d(), this.broadcaster.d());
    }

    @Override
    public Object d() {
        return this.build();
    }
}
