/*
 * Wraps ServiceModule.providePoller as a factory for the PageIndexState that
 * AppModule2.provideTorrentJob takes as torrentFilePref. Each get() pulls a SharedPrefsIntStore
 * from the provider and hands it to the static provideTorrentFile; create is shorthand for the
 * constructor.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import torrent.safe.watch.util.FieldNameLookup;
import torrent.safe.watch.prefs.PageIndexPrefs.PageIndexState;
import torrent.safe.watch.prefs.SharedPrefsIntStore;

public final class TorrentFileFactory implements Factory {
    private final ServiceModule module;

    private final Provider<SharedPrefsIntStore> dataProvider;

    public TorrentFileFactory(ServiceModule module, Provider<SharedPrefsIntStore> dataProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
    }

    @Override
    public PageIndexState get() {
        return provideTorrentFile(module, dataProvider.get());
    }

    public static PageIndexState provideTorrentFile(ServiceModule instance, SharedPrefsIntStore data) {
        // checkNotNull throws NullPointerException, with the message from FieldNameLookup.decode,
        // when providePoller returns null.
        return Preconditions.checkNotNull(instance.providePoller(data), FieldNameLookup.decode((Object) ""));
    }

    public static TorrentFileFactory create(ServiceModule module, Provider<SharedPrefsIntStore> dataProvider) {
        return new TorrentFileFactory(module, dataProvider);
    }
}
