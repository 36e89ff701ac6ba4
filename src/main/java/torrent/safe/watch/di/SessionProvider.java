package torrent.safe.watch.di;

import android.content.Context;

import torrent.safe.watch.Scheduler;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.data.DownloadTask;
import torrent.safe.watch.data.tvshow.Stamp;
import torrent.safe.watch.playback.NetworkMonitor;

public final class SessionProvider implements a.a.b_2 {
  private final AppModule2 module;

  private final javax.a.a_2<Context> contextProvider;

  private final javax.a.a_2<Scheduler> appProvider;

  private final javax.a.a_2<NetworkMonitor> authProvider;

  private final javax.a.a_2<DownloadTask> settingsProvider;

  public SessionProvider(AppModule2 module, javax.a.a_2<Context> contextProvider, javax.a.a_2<Scheduler> appProvider, javax.a.a_2<NetworkMonitor> authProvider, javax.a.a_2<DownloadTask> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appProvider = appProvider;
    this.authProvider = authProvider;
    this.settingsProvider = settingsProvider;
  }

  public TorrentManager get() {
    return provide(module, contextProvider.d(), appProvider.d(), authProvider.d(), settingsProvider.d());
  }

  @Override
  public Object d() {
    return get();
  }

  public static SessionProvider create(AppModule2 module, javax.a.a_2<Context> contextProvider, javax.a.a_2<Scheduler> appProvider, javax.a.a_2<NetworkMonitor> authProvider, javax.a.a_2<DownloadTask> settingsProvider) {
    return new SessionProvider(module, contextProvider, appProvider, authProvider, settingsProvider);
  }

  public static TorrentManager provide(AppModule2 module, Context context, Scheduler scheduler, NetworkMonitor streamListener, DownloadTask userRetriever) {
    return a.a.e_2.a(module.provideTransferService(context, scheduler, streamListener, userRetriever),
        Stamp.xorChars(""));
  }
}
