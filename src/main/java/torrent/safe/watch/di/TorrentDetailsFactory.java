/*
 * Wraps ServiceModule.provideTaskRunner as a factory for the VolumeState that
 * AppModule2.provideTorrentJob takes as torrentFilePref2. get() reads a SharedPrefsIntStore from
 * its provider each time and routes it through the static provideTorrentDetails; create forwards
 * to the constructor.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import torrent.safe.watch.data.model.PeerInfo;
import torrent.safe.watch.prefs.SharedPrefsIntStore;
import torrent.safe.watch.prefs.VolumePrefs.VolumeState;

public final class TorrentDetailsFactory implements Factory {
    private final ServiceModule module;

    private final Provider<SharedPrefsIntStore> dataProvider;

    public TorrentDetailsFactory(ServiceModule module, Provider<SharedPrefsIntStore> dataProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
    }

    @Override
    public VolumeState get() {
        return provideTorrentDetails(module, dataProvider.get());
    }

    public static VolumeState provideTorrentDetails(ServiceModule instance, SharedPrefsIntStore data) {
        // A null VolumeState from provideTaskRunner makes checkNotNull throw NullPointerException,
        // with its message from PeerInfo.reverseMask.
        return Preconditions.checkNotNull(instance.provideTaskRunner(data), PeerInfo.reverseMask((Object) ""));
    }

    public static TorrentDetailsFactory create(ServiceModule module, Provider<SharedPrefsIntStore> dataProvider) {
        return new TorrentDetailsFactory(module, dataProvider);
    }
}
