/*
 * Supplies an ItemStore. get resolves a PreferenceStore and then a TorrentRepository from their
 * providers and passes both to ServiceModule.provideTorrentList, which starts the store with an
 * empty list. A null result is rejected with an exception, so get never returns null.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.torrent_downloader.events.TorrentException;

public final class TorrentListProvider implements Factory<ItemStore> {
  private final ServiceModule module;

  private final Provider<PreferenceStore> storeProvider;

  private final Provider<TorrentRepository> settingsProvider;

  public TorrentListProvider(ServiceModule module,
      Provider<PreferenceStore> storeProvider, Provider<TorrentRepository> settingsProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ItemStore get() {
    // Both providers are invoked on every call, so each ItemStore is built from newly requested
    // dependencies rather than ones cached in this class.
    return provideTorrentList(module, storeProvider.get(), settingsProvider.get());
  }

  public static ItemStore provideTorrentList(ServiceModule module, PreferenceStore store,
      TorrentRepository settings) {
    // The message for a null result comes from TorrentException.xorDecode.
    return Preconditions.checkNotNull(module.provideTorrentList(store, settings), TorrentException.xorDecode(""));
  }

  public static TorrentListProvider create(ServiceModule module,
      Provider<PreferenceStore> storeProvider, Provider<TorrentRepository> settingsProvider) {
    return new TorrentListProvider(module, storeProvider, settingsProvider);
  }
}
