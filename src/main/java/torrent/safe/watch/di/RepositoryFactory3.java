package torrent.safe.watch.di;

import android.content.Context;

import a.a.b_2;
import a.a.e_2;
import torrent.safe.watch.components.StateStore;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.UsageStats;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.playback.DownloadController;

public final class RepositoryFactory3 implements b_2 {
    private final AppModule2 module;

    private final javax.a.a_2<Context> contextProvider;

    private final javax.a.a_2<PreferenceStore> preferenceStoreProvider;

    private final javax.a.a_2<TorrentRepository> torrentRepositoryProvider;

    private final javax.a.a_2<UsageStats> usageStatsProvider;

    private final javax.a.a_2<ConfigStore.ConfigStoreListener> listenerProvider;

    private final javax.a.a_2<DownloadController> downloadControllerProvider;

    public RepositoryFactory3(AppModule2 appModule, javax.a.a_2<Context> provider, javax.a.a_2<PreferenceStore> provider2, javax.a.a_2<TorrentRepository> provider3, javax.a.a_2<UsageStats> provider4, javax.a.a_2<ConfigStore.ConfigStoreListener> provider5, javax.a.a_2<DownloadController> provider6) {
        this.module = appModule;
        this.contextProvider = provider;
        this.preferenceStoreProvider = provider2;
        this.torrentRepositoryProvider = provider3;
        this.usageStatsProvider = provider4;
        this.listenerProvider = provider5;
        this.downloadControllerProvider = provider6;
    }


    public Broadcaster provide() {
        return create(this.module, this.contextProvider.d(), this.preferenceStoreProvider.d(), this.torrentRepositoryProvider.d(), this.usageStatsProvider.d(), this.listenerProvider.d(), this.downloadControllerProvider.d());
    }

    public static Broadcaster create(AppModule2 appModule, Context context, PreferenceStore preferenceStore, TorrentRepository torrentRepository, UsageStats usageStats, ConfigStore.ConfigStoreListener eventSubject, DownloadController queueDispatcher) {
        return e_2.a(appModule.provideTorrentController(context, preferenceStore, torrentRepository, usageStats, eventSubject, queueDispatcher), StateStore.unscramble(""));
    }

    public static RepositoryFactory3 newFactory(AppModule2 appModule, javax.a.a_2<Context> provider, javax.a.a_2<PreferenceStore> provider2, javax.a.a_2<TorrentRepository> provider3, javax.a.a_2<UsageStats> provider4, javax.a.a_2<ConfigStore.ConfigStoreListener> provider5, javax.a.a_2<DownloadController> provider6) {
        return new RepositoryFactory3(appModule, provider, provider2, provider3, provider4, provider5, provider6);
    }

    @Override
    public Object d() {
        return provide();
    }
}
