/*
 * Supplies a Broadcaster through Dagger by passing a Context, PreferenceStore, TorrentRepository,
 * UsageStats, ConfigStore.ConfigStoreListener and DownloadController to
 * AppModule2.provideTorrentController. The constructor only stores the module and six providers.
 * provide, and get through it, read each provider on every call and hand the values to the static
 * create. create rejects a null result from the module with a NullPointerException, and newFactory
 * is a static shorthand for the constructor.
 */
package torrent.safe.watch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.components.StateStore;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.UsageStats;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.playback.DownloadController;

/**
 * get returns Object because the raw Factory type is implemented; provide returns the same value
 * typed as Broadcaster.
 */
public final class BroadcasterFactory implements Factory {
    private final AppModule2 module;

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<PreferenceStore> preferenceStoreProvider;

    private final javax.inject.Provider<TorrentRepository> torrentRepositoryProvider;

    private final javax.inject.Provider<UsageStats> usageStatsProvider;

    /**
     * The module receives this listener as its eventSubject argument.
     */
    private final javax.inject.Provider<ConfigStore.ConfigStoreListener> listenerProvider;

    private final javax.inject.Provider<DownloadController> downloadControllerProvider;

    public BroadcasterFactory(AppModule2 appModule, javax.inject.Provider<Context> provider, javax.inject.Provider<PreferenceStore> provider2, javax.inject.Provider<TorrentRepository> provider3, javax.inject.Provider<UsageStats> provider4, javax.inject.Provider<ConfigStore.ConfigStoreListener> provider5, javax.inject.Provider<DownloadController> provider6) {
        this.module = appModule;
        this.contextProvider = provider;
        this.preferenceStoreProvider = provider2;
        this.torrentRepositoryProvider = provider3;
        this.usageStatsProvider = provider4;
        this.listenerProvider = provider5;
        this.downloadControllerProvider = provider6;
    }


    public Broadcaster provide() {
        // No result is cached; every call reads all six providers again in constructor order, so
        // sharing of instances is left to them.
        return create(this.module, this.contextProvider.get(), this.preferenceStoreProvider.get(), this.torrentRepositoryProvider.get(), this.usageStatsProvider.get(), this.listenerProvider.get(), this.downloadControllerProvider.get());
    }

    public static Broadcaster create(AppModule2 appModule, Context context, PreferenceStore preferenceStore, TorrentRepository torrentRepository, UsageStats usageStats, ConfigStore.ConfigStoreListener eventSubject, DownloadController queueDispatcher) {
        // checkNotNull throws NullPointerException when provideTorrentController returns null; the
        // second argument is used only as that exception's message.
        return Preconditions.checkNotNull(appModule.provideTorrentController(context, preferenceStore, torrentRepository, usageStats, eventSubject, queueDispatcher), StateStore.unscramble(""));
    }

    public static BroadcasterFactory newFactory(AppModule2 appModule, javax.inject.Provider<Context> provider, javax.inject.Provider<PreferenceStore> provider2, javax.inject.Provider<TorrentRepository> provider3, javax.inject.Provider<UsageStats> provider4, javax.inject.Provider<ConfigStore.ConfigStoreListener> provider5, javax.inject.Provider<DownloadController> provider6) {
        return new BroadcasterFactory(appModule, provider, provider2, provider3, provider4, provider5, provider6);
    }

    @Override
    public Object get() {
        return provide();
    }
}
