/*
 * Wraps ServiceModule.provideListFilter as a factory for the HashMapPrefBinding that AppModule2's
 * disk providers take. get() pulls a PreferenceStore from its provider and passes it through the
 * static provideCacheSource; create is a static shorthand for the constructor.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.model.PeerInfo;
import torrent.safe.watch.data.prefs.HashMapPref.HashMapPrefBinding;

public final class CacheSourceFactory implements Factory {
    private final ServiceModule module;

    private final Provider<PreferenceStore> dataProvider;

    public CacheSourceFactory(ServiceModule module, Provider<PreferenceStore> dataProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
    }

    @Override
    public HashMapPrefBinding get() {
        // The provider is queried on every get() and nothing is cached here.
        return provideCacheSource(module, dataProvider.get());
    }

    public static HashMapPrefBinding provideCacheSource(ServiceModule instance, PreferenceStore data) {
        // checkNotNull throws NullPointerException, with the message from PeerInfo.reverseMask,
        // when provideListFilter returns null.
        return Preconditions.checkNotNull(instance.provideListFilter(data), PeerInfo.reverseMask((Object) ""));
    }

    public static CacheSourceFactory create(ServiceModule module, Provider<PreferenceStore> dataProvider) {
        return new CacheSourceFactory(module, dataProvider);
    }
}
