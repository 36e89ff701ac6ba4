/*
 * Dagger factory that builds the TorrentManager by passing a Context, Scheduler, NetworkMonitor
 * and DownloadTask to AppModule2.provideTransferService. The four dependencies are kept as
 * providers and read only inside resolve. Each get call therefore asks every provider again rather
 * than reusing values captured at construction. The static provide makes the module call and the
 * null check, and it can be used without a factory instance.
 */
package torrent.safe.watch.di;

import android.content.Context;

import torrent.safe.watch.Scheduler;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.data.DownloadTask;
import torrent.safe.watch.data.tvshow.Stamp;
import torrent.safe.watch.playback.NetworkMonitor;

public final class SessionProvider implements dagger.internal.Factory {
  private final AppModule2 module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<Scheduler> appProvider;

  private final javax.inject.Provider<NetworkMonitor> authProvider;

  private final javax.inject.Provider<DownloadTask> settingsProvider;

  public SessionProvider(AppModule2 module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Scheduler> appProvider, javax.inject.Provider<NetworkMonitor> authProvider, javax.inject.Provider<DownloadTask> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appProvider = appProvider;
    this.authProvider = authProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Provider values are passed in the order provide expects: context, scheduler, network monitor,
   * download task.
   */
  public TorrentManager resolve() {
    return provide(module, contextProvider.get(), appProvider.get(), authProvider.get(), settingsProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }

  public static SessionProvider create(AppModule2 module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Scheduler> appProvider, javax.inject.Provider<NetworkMonitor> authProvider, javax.inject.Provider<DownloadTask> settingsProvider) {
    return new SessionProvider(module, contextProvider, appProvider, authProvider, settingsProvider);
  }

  /**
   * A null from the module becomes a NullPointerException through checkNotNull.
   */
  public static TorrentManager provide(AppModule2 module, Context context, Scheduler scheduler, NetworkMonitor streamListener, DownloadTask userRetriever) {
    return dagger.internal.Preconditions.checkNotNull(module.provideTransferService(context, scheduler, streamListener, userRetriever),
        Stamp.xorChars(""));
  }
}
