/*
 * Supplies a DownloadTask made by AppModule2.provideDownloadTask from a TorrentRepository fetched
 * through the stored provider. Like EngineFactory, it is bound to AppModule2 and built with
 * createResolver, and resolve and get both go through the static provideResolver on each call.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.cache.TorrentRepository;
import torrent.safe.watch.data.DownloadTask;
import torrent.safe.watch.ui.helper.InputUtils;

public final class ResolverFactory implements dagger.internal.Factory {
  private final AppModule2 module;

  private final javax.inject.Provider<TorrentRepository> sourceProvider;

  public ResolverFactory(AppModule2 module,
      javax.inject.Provider<TorrentRepository> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static DownloadTask provideResolver(AppModule2 module, TorrentRepository source) {
    // Rejects a null task with NullPointerException, whose message InputUtils.decodeText returns.
    return dagger.internal.Preconditions.checkNotNull(module.provideDownloadTask(source), InputUtils.decodeText(""));
  }

  public static ResolverFactory createResolver(AppModule2 module,
      javax.inject.Provider<TorrentRepository> sourceProvider) {
    return new ResolverFactory(module, sourceProvider);
  }

  public DownloadTask resolve() {
    return provideResolver(module, sourceProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
