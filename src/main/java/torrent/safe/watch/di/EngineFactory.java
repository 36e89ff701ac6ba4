/*
 * Assembles a TorrentEngine through AppModule2.provideTorrentJob, which needs four inputs: a
 * PageIndexPrefs.PageIndexState, a VolumePrefs.VolumeState, a ScrollPrefs.ScrollState and an
 * ArrayConstants.EmptyIntegerArray. Each input comes from its own provider, captured by
 * createEngine. Unlike the ServiceModule factories alongside it, this one is bound to AppModule2,
 * and its static constructor is named createEngine rather than create.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.TorrentEngine;
import torrent.safe.watch.prefs.PageIndexPrefs;
import torrent.safe.watch.prefs.ScrollPrefs;
import torrent.safe.watch.prefs.VolumePrefs;
import torrent.safe.watch.sorting.NameComparator;
import torrent.safe.watch.util.arrays.ArrayConstants;

public final class EngineFactory implements dagger.internal.Factory {
  private final AppModule2 module;

  private final javax.inject.Provider<PageIndexPrefs.PageIndexState> pluginProvider;

  private final javax.inject.Provider<VolumePrefs.VolumeState> codecProvider;

  private final javax.inject.Provider<ScrollPrefs.ScrollState> mapperProvider;

  private final javax.inject.Provider<ArrayConstants.EmptyIntegerArray> sessionProvider;

  public EngineFactory(AppModule2 module,
      javax.inject.Provider<PageIndexPrefs.PageIndexState> pluginProvider,
      javax.inject.Provider<VolumePrefs.VolumeState> codecProvider, javax.inject.Provider<ScrollPrefs.ScrollState> mapperProvider,
      javax.inject.Provider<ArrayConstants.EmptyIntegerArray> sessionProvider) {
    this.module = module;
    this.pluginProvider = pluginProvider;
    this.codecProvider = codecProvider;
    this.mapperProvider = mapperProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * The argument order matches the parameters of provideTorrentJob. A null engine is rejected with
   * NullPointerException, whose message comes from NameComparator.decode.
   */
  public static TorrentEngine provideEngine(AppModule2 module, PageIndexPrefs.PageIndexState plugins,
      VolumePrefs.VolumeState codecs, ScrollPrefs.ScrollState mapper, ArrayConstants.EmptyIntegerArray session) {
    return dagger.internal.Preconditions.checkNotNull(module.provideTorrentJob(plugins, codecs, mapper, session), NameComparator.decode(""));
  }

  public static EngineFactory createEngine(AppModule2 module,
      javax.inject.Provider<PageIndexPrefs.PageIndexState> pluginProvider,
      javax.inject.Provider<VolumePrefs.VolumeState> codecProvider,
      javax.inject.Provider<ScrollPrefs.ScrollState> mapperProvider,
      javax.inject.Provider<ArrayConstants.EmptyIntegerArray> sessionProvider) {
    return new EngineFactory(module, pluginProvider, codecProvider, mapperProvider, sessionProvider);
  }

  public TorrentEngine resolve() {
    // The four providers are queried in declaration order (plugin, codec, mapper, session) on
    // every call, and no engine is kept between calls.
    return provideEngine(module, pluginProvider.get(), codecProvider.get(), mapperProvider.get(), sessionProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
