package torrent.safe.watch.binding;

import a.a.b_2;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.StringPrefAlt.StringPrefAltBinding;

public final class TrackerListBinderFactory implements b_2 {

    private final javax.a.a_2<StringPrefAltBinding> source;
    private final javax.a.a_2<Broadcaster> broadcaster;

    public TrackerListBinderFactory(final javax.a.a_2<StringPrefAltBinding> source, final javax.a.a_2<Broadcaster> broadcaster) {
        this.source = source;
        this.broadcaster = broadcaster;
    }

    public static TrackerListBinderFactory create(final javax.a.a_2<StringPrefAltBinding> source, final javax.a.a_2<Broadcaster> broadcaster) {
        return new TrackerListBinderFactory(source, broadcaster);
    }

    public TrackerListBinder build() {
        return new TrackerListBinder(this.source.d(), this.broadcaster.d());
    }

    @Override
    public Object d() {
        return this.build();
    }
}
