/*
 * Dagger factory for SpeedLimitBinder that stores its providers and creates a binder on each get.
 */
package torrent.safe.watch.binding;

import dagger.internal.Factory;
import torrent.safe.watch.data.prefs.IntegerSetting.IntegerSettingBinding;
import torrent.safe.watch.control.TorrentManager;

public final class SpeedLimitBinderFactory implements Factory {

    private final javax.inject.Provider<IntegerSettingBinding> source;
    /**
     * Provides the TorrentManager whose group mode the built binder sets.
     */
    private final javax.inject.Provider<TorrentManager> view;

    public SpeedLimitBinderFactory(final javax.inject.Provider<IntegerSettingBinding> source, final javax.inject.Provider<TorrentManager> view) {
        this.source = source;
        this.view = view;
    }

    public static SpeedLimitBinderFactory create(final javax.inject.Provider<IntegerSettingBinding> source, final javax.inject.Provider<TorrentManager> view) {
        return new SpeedLimitBinderFactory(source, view);
    }

    /**
     * Both providers are resolved per call, so each call registers a new listener on the setting
     * binding.
     */
    public SpeedLimitBinder build() {
        return new SpeedLimitBinder(this.source.get(), this.view.get());
    }

    @Override
    public Object get() {
        return this.build();
    }
}
