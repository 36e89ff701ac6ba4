package torrent.safe.watch.binding;

import a.a.b_2;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.BooleanPref.BooleanPrefBinding;

public final class BooleanFlagBinderFactory implements b_2 {

    private final javax.a.a_2<BooleanPrefBinding> source;
    private final javax.a.a_2<Broadcaster> broadcaster;

    public BooleanFlagBinderFactory(final javax.a.a_2<BooleanPrefBinding> source, final javax.a.a_2<Broadcaster> broadcaster) {
        this.source = source;
        this.broadcaster = broadcaster;
    }

    public static BooleanFlagBinderFactory create(final javax.a.a_2<BooleanPrefBinding> source, final javax.a.a_2<Broadcaster> broadcaster) {
        return new BooleanFlagBinderFactory(source, broadcaster);
    }

    public BooleanFlagBinder build() {
        return new BooleanFlagBinder(this.source.d(), this.broadcaster.d());
    }

    @Override
    public Object d() {
        return this.build();
    }
}
