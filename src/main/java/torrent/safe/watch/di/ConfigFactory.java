/*
 * Produces the StringPrefAlt.StringPrefAltBinding that ServiceModule.provideHostFilter builds from
 * a PreferenceStore2. create stores the module and store provider, resolve pulls the store and
 * delegates to the static provideConfig, and get exposes the same result as Object.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.model.TorrentState2;
import torrent.safe.watch.data.prefs.StringPrefAlt;

public final class ConfigFactory implements dagger.internal.Factory {
  private final ServiceModule module;

  private final javax.inject.Provider<PreferenceStore2> dataProvider;

  public ConfigFactory(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  /**
   * Fails with NullPointerException, carrying the text from TorrentState2.reverseMask, if
   * provideHostFilter returns null.
   */
  public static StringPrefAlt.StringPrefAltBinding provideConfig(ServiceModule module, PreferenceStore2 data) {
    return dagger.internal.Preconditions.checkNotNull(module.provideHostFilter(data), TorrentState2.reverseMask(""));
  }

  public static ConfigFactory create(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    return new ConfigFactory(module, dataProvider);
  }

  public StringPrefAlt.StringPrefAltBinding resolve() {
    return provideConfig(module, dataProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
