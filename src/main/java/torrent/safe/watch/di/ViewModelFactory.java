package torrent.safe.watch.di;

import android.content.Context;

import a.a.b_2;
import a.a.e_2;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.PeerInfo;
import torrent.safe.watch.data.prefs.StringPrefAlt;
import torrent.safe.watch.data.prefs.StringPrefBackup;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.tracker.TrackerPresenter;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ui.AppNavigator;

public final class ViewModelFactory implements b_2 {
    private final AppModule2 module;

    private final javax.a.a_2<Context> contextProvider;

    private final javax.a.a_2<AppNavigator> uiProvider;

    private final javax.a.a_2<NetworkMonitor> networkMonitorProvider;

    private final javax.a.a_2<PreferenceStore> preferenceStoreProvider;

    private final javax.a.a_2<TorrentRepository> torrentRepositoryProvider;

    private final javax.a.a_2<StringPrefBackup.StringPrefBackupBinding> backupBindingProvider;

    private final javax.a.a_2<StringPrefAlt.StringPrefAltBinding> altBindingProvider;

    private final javax.a.a_2<Broadcaster> broadcasterProvider;

    private final javax.a.a_2<TrackerPresenter> trackerPresenterProvider;

    private final javax.a.a_2<SelectionModels.SelectionBinder> selectionBinderProvider;

    public ViewModelFactory(AppModule2 appModule, javax.a.a_2<Context> provider, javax.a.a_2<AppNavigator> provider2, javax.a.a_2<NetworkMonitor> provider3, javax.a.a_2<PreferenceStore> provider4, javax.a.a_2<TorrentRepository> provider5, javax.a.a_2<StringPrefBackup.StringPrefBackupBinding> provider6, javax.a.a_2<StringPrefAlt.StringPrefAltBinding> provider7, javax.a.a_2<Broadcaster> provider8, javax.a.a_2<TrackerPresenter> provider9, javax.a.a_2<SelectionModels.SelectionBinder> provider10) {
        this.module = appModule;
        this.contextProvider = provider;
        this.uiProvider = provider2;
        this.networkMonitorProvider = provider3;
        this.preferenceStoreProvider = provider4;
        this.torrentRepositoryProvider = provider5;
        this.backupBindingProvider = provider6;
        this.altBindingProvider = provider7;
        this.broadcasterProvider = provider8;
        this.trackerPresenterProvider = provider9;
        this.selectionBinderProvider = provider10;
    }


    public EnginePresenter provide() {
        return create(this.module, this.contextProvider.d(), this.uiProvider.d(), this.networkMonitorProvider.d(), this.preferenceStoreProvider.d(), this.torrentRepositoryProvider.d(), this.backupBindingProvider.d(), this.altBindingProvider.d(), this.broadcasterProvider.d(), this.trackerPresenterProvider.d(), this.selectionBinderProvider.d());
    }

    public static EnginePresenter create(AppModule2 appModule, Context context, AppNavigator eventSubjectHolder, NetworkMonitor networkMonitor, PreferenceStore preferenceStore, TorrentRepository torrentRepository, StringPrefBackup.StringPrefBackupBinding preferenceCacheBinding, StringPrefAlt.StringPrefAltBinding preferenceCacheBinding2, Broadcaster torrentController, TrackerPresenter engineHandler, SelectionModels.SelectionBinder filePickerManager) {
        return e_2.a(appModule.provideTorrentManager(context, eventSubjectHolder, networkMonitor, preferenceStore, torrentRepository, preferenceCacheBinding, preferenceCacheBinding2, torrentController, engineHandler, filePickerManager), PeerInfo.reverseMask((Object) ""));
    }

    public static ViewModelFactory newFactory(AppModule2 appModule, javax.a.a_2<Context> provider, javax.a.a_2<AppNavigator> provider2, javax.a.a_2<NetworkMonitor> provider3, javax.a.a_2<PreferenceStore> provider4, javax.a.a_2<TorrentRepository> provider5, javax.a.a_2<StringPrefBackup.StringPrefBackupBinding> provider6, javax.a.a_2<StringPrefAlt.StringPrefAltBinding> provider7, javax.a.a_2<Broadcaster> provider8, javax.a.a_2<TrackerPresenter> provider9, javax.a.a_2<SelectionModels.SelectionBinder> provider10) {
        return new ViewModelFactory(appModule, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    @Override
    public Object d() {
        return provide();
    }
}
