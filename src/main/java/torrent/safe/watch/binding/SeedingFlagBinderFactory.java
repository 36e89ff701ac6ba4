package torrent.safe.watch.binding;

import a.a.b_2;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.BooleanPrefThird.BooleanPrefThirdBinding;

public final class SeedingFlagBinderFactory implements b_2 {

    private final javax.a.a_2<BooleanPrefThirdBinding> source;
    private final javax.a.a_2<Broadcaster> broadcaster;

    public SeedingFlagBinderFactory(final javax.a.a_2<BooleanPrefThirdBinding> source, final javax.a.a_2<Broadcaster> broadcaster) {
        this.source = source;
        this.broadcaster = broadcaster;
    }

    public static SeedingFlagBinderFactory create(final javax.a.a_2<BooleanPrefThirdBinding> source, final javax.a.a_2<Broadcaster> broadcaster) {
        return new SeedingFlagBinderFactory(source, broadcaster);
    }

    public SeedingFlagBinder build() {
        return new SeedingFlagBinder(this.source.d(), this.broadcaster.d());
    }

    @Override
    public Object d() {
        return this.build();
    }
}
