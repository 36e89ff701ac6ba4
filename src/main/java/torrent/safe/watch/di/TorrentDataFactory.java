/*
 * Wraps ServiceModule.provideClient as a factory for the SelectionBinder that AppModule2's
 * provideSyncer and provideTorrentManager consume. get() fetches a PreferenceStore from the
 * provider on each call and passes it to the static provideTorrentData; create forwards to the
 * constructor.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.SelectionModels.SelectionBinder;
import torrent.safe.watch.data.state.TorrentState;

public final class TorrentDataFactory implements Factory {
    private final ServiceModule module;

    private final Provider<PreferenceStore> dataProvider;

    public TorrentDataFactory(ServiceModule module, Provider<PreferenceStore> dataProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
    }

    @Override
    public SelectionBinder get() {
        return provideTorrentData(module, dataProvider.get());
    }

    public static SelectionBinder provideTorrentData(ServiceModule instance, PreferenceStore data) {
        // checkNotNull throws NullPointerException, with the message from TorrentState.decode, if
        // provideClient returns null.
        return Preconditions.checkNotNull(instance.provideClient(data), TorrentState.decode(""));
    }

    public static TorrentDataFactory create(ServiceModule module, Provider<PreferenceStore> dataProvider) {
        return new TorrentDataFactory(module, dataProvider);
    }
}
