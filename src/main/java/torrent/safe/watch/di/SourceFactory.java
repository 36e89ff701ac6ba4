/*
 * Produces a ScrollPrefs.ScrollState from a SharedPrefsIntStore by calling
 * ServiceModule.provideTracker, and that type matches the ScrollState input EngineFactory takes.
 * Each resolve or get call reads the provider and calls the module again, and nothing is kept
 * between calls.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.model.TorrentState2;
import torrent.safe.watch.prefs.ScrollPrefs;
import torrent.safe.watch.prefs.SharedPrefsIntStore;

public final class SourceFactory implements dagger.internal.Factory {
  private final ServiceModule module;

  private final javax.inject.Provider<SharedPrefsIntStore> sourceProvider;

  public SourceFactory(ServiceModule module,
      javax.inject.Provider<SharedPrefsIntStore> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static ScrollPrefs.ScrollState provideSource(ServiceModule module, SharedPrefsIntStore source) {
    // A null from provideTracker raises NullPointerException with the message from
    // TorrentState2.reverseMask, the same helper ConfigFactory uses.
    return dagger.internal.Preconditions.checkNotNull(module.provideTracker(source), TorrentState2.reverseMask(""));
  }

  public static SourceFactory create(ServiceModule module,
      javax.inject.Provider<SharedPrefsIntStore> sourceProvider) {
    return new SourceFactory(module, sourceProvider);
  }

  public ScrollPrefs.ScrollState resolve() {
    return provideSource(module, sourceProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
