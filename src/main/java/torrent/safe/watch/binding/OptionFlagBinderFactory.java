package torrent.safe.watch.binding;

import a.a.b_2;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.BooleanSetting.BooleanSettingBinding;

public final class OptionFlagBinderFactory implements b_2 {

    private final javax.a.a_2<BooleanSettingBinding> source;
    private final javax.a.a_2<Broadcaster> broadcaster;

    public OptionFlagBinderFactory(final javax.a.a_2<BooleanSettingBinding> source, final javax.a.a_2<Broadcaster> broadcaster) {
        this.source = source;
        this.broadcaster = broadcaster;
    }

    public static OptionFlagBinderFactory create(final javax.a.a_2<BooleanSettingBinding> source, final javax.a.a_2<Broadcaster> broadcaster) {
        return new OptionFlagBinderFactory(source, broadcaster);
    }

    public OptionFlagBinder build() {
        return new OptionFlagBinder(this.source.d(), this.broadcaster.d());
    }

    @Override
    public Object d() {
        return this.build();
    }
}
