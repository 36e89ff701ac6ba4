/*
 * Dagger-style factory that keeps a Broadcaster provider and an AdRequestManager provider; on
 * every get, it resolves both and builds a new SettingsBinder. Because SettingsBinder subscribes
 * in its constructor, each get adds another broadcaster listener. Calling get twice therefore
 * makes every config reach the ad request manager twice.
 */
package torrent.safe.watch.startup;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.data.model.Broadcaster;

public final class SettingsBinderFactory implements Factory<SettingsBinder> {
    private final Provider<Broadcaster> broadcasterProvider;

    private final Provider<AdRequestManager> adRequestManagerProvider;

    public SettingsBinderFactory(Provider<Broadcaster> broadcasterProvider, Provider<AdRequestManager> adRequestManagerProvider) {
        this.broadcasterProvider = broadcasterProvider;
        this.adRequestManagerProvider = adRequestManagerProvider;
    }

    public static SettingsBinderFactory create(Provider<Broadcaster> broadcasterProvider, Provider<AdRequestManager> adRequestManagerProvider) {
        return new SettingsBinderFactory(broadcasterProvider, adRequestManagerProvider);
    }

    @Override
    public SettingsBinder get() {
        return new SettingsBinder(broadcasterProvider.get(), adRequestManagerProvider.get());
    }
}
