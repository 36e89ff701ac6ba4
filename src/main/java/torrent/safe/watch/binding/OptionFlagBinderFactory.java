/*
 * Dagger factory for OptionFlagBinder; create and the constructor keep the providers, and a binder
 * is built on each get.
 */
package torrent.safe.watch.binding;

import dagger.internal.Factory;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.BooleanSetting.BooleanSettingBinding;

public final class OptionFlagBinderFactory implements Factory {

    /**
     * Provides the boolean setting binding that receives the path's isSecure flag.
     */
    private final javax.inject.Provider<BooleanSettingBinding> source;
    private final javax.inject.Provider<Broadcaster> broadcaster;

    public OptionFlagBinderFactory(final javax.inject.Provider<BooleanSettingBinding> source, final javax.inject.Provider<Broadcaster> broadcaster) {
        this.source = source;
        this.broadcaster = broadcaster;
    }

    public static OptionFlagBinderFactory create(final javax.inject.Provider<BooleanSettingBinding> source, final javax.inject.Provider<Broadcaster> broadcaster) {
        return new OptionFlagBinderFactory(source, broadcaster);
    }

    /**
     * Resolving both providers per call means each call creates a new binder and adds another
     * listener to the broadcaster.
     */
    public OptionFlagBinder build() {
        return new OptionFlagBinder(this.source.get(), this.broadcaster.get());
    }

    @Override
    public Object get() {
        return this.build();
    }
}
