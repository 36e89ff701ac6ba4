/*
 * Creates a FilePrefs.FilePrefBinding from two injected inputs, an Android Context and a
 * PreferenceStore2, by passing both to ServiceModule.provideFileFilter. resolve fetches each input
 * from its own provider on every call, so the factory keeps no instance of its own.
 */
package torrent.safe.watch.di;

import android.content.Context;
import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.prefs.FilePrefs;
import torrent.safe.watch.data.torrent_downloader.TorrentInfo;

public final class ContextStoreFactory implements dagger.internal.Factory {
  private final ServiceModule module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<PreferenceStore2> dataProvider;

  public ContextStoreFactory(ServiceModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  /**
   * The module's result must not be null, or checkNotNull throws NullPointerException with the
   * message from TorrentInfo.decode.
   */
  public static FilePrefs.FilePrefBinding provideContextStore(ServiceModule module, Context client,
      PreferenceStore2 data) {
    return dagger.internal.Preconditions.checkNotNull(module.provideFileFilter(client, data), TorrentInfo.decode(""));
  }

  public static ContextStoreFactory create(ServiceModule module,
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<PreferenceStore2> dataProvider) {
    return new ContextStoreFactory(module, contextProvider, dataProvider);
  }

  public FilePrefs.FilePrefBinding resolve() {
    // Java evaluates arguments left to right, so the Context provider is queried before the
    // preference store provider.
    return provideContextStore(module, contextProvider.get(), dataProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
