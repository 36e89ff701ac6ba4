package torrent.safe.watch.binding;

import a.a.b_2;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.BooleanPrefSecond.BooleanPrefSecondBinding;

public final class AutoUpdateBinderFactory implements b_2 {

    private final javax.a.a_2<BooleanPrefSecondBinding> source;
    private final javax.a.a_2<Broadcaster> broadcaster;

    public AutoUpdateBinderFactory(final javax.a.a_2<BooleanPrefSecondBinding> source, final javax.a.a_2<Broadcaster> broadcaster) {
        this.source = source;
        this.broadcaster = broadcaster;
    }

    public static AutoUpdateBinderFactory create(final javax.a.a_2<BooleanPrefSecondBinding> source, final javax.a.a_2<Broadcaster> broadcaster) {
        return new AutoUpdateBinderFactory(source, broadcaster);
    }

    public AutoUpdateBinder build() {
        return new AutoUpdateBinder(this.source.d(), this.broadcaster.d());
    }

    @Override
    public Object d() {
        return this.build();
    }
}
