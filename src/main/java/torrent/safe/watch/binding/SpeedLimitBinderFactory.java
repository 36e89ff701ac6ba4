package torrent.safe.watch.binding;

import a.a.b_2;
import torrent.safe.watch.data.prefs.IntegerSetting.IntegerSettingBinding;
import torrent.safe.watch.control.TorrentManager;

public final class SpeedLimitBinderFactory implements b_2 {

    private final javax.a.a_2<IntegerSettingBinding> source;
    private final javax.a.a_2<TorrentManager> view;

    public SpeedLimitBinderFactory(final javax.a.a_2<IntegerSettingBinding> source, final javax.a.a_2<TorrentManager> view) {
        this.source = source;
        this.view = view;
    }

    public static SpeedLimitBinderFactory create(final javax.a.a_2<IntegerSettingBinding> source, final javax.a.a_2<TorrentManager> view) {
        return new SpeedLimitBinderFactory(source, view);
    }

    public SpeedLimitBinder build() {
        return new SpeedLimitBinder(this.source.d(), this.view.d());
    }

    @Override
    public Object d() {
        return this.build();
    }
}
