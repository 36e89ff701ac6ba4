/*
 * Assembles an EnginePresenter from ten dependencies, each held as a provider, by passing them to
 * the module's provideTorrentManager. get() calls provide(), which resolves every provider in
 * field order and hands the values to the static create. The null check in create turns a missing
 * result into a NullPointerException. No provider is resolved in the constructor, so building this
 * factory builds none of the dependencies, and nothing is cached between calls.
 */
package torrent.safe.watch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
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

public final class ViewModelFactory implements Factory {
    private final AppModule2 module;

    /**
     * Fields, constructor parameters, provide() and create all list the ten dependencies in one
     * order: context, navigator, network monitor, preference store, repository, backup binding,
     * alt binding, broadcaster, tracker presenter, selection binder.
     */
    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<AppNavigator> uiProvider;

    /**
     * This takes the same NetworkMonitor type that SettingsStoreFactory's provide() returns.
     */
    private final javax.inject.Provider<NetworkMonitor> networkMonitorProvider;

    private final javax.inject.Provider<PreferenceStore> preferenceStoreProvider;

    private final javax.inject.Provider<TorrentRepository> torrentRepositoryProvider;

    /**
     * The two preference bindings are carried separately, and create passes them on as
     * preferenceCacheBinding and preferenceCacheBinding2 in that order.
     */
    private final javax.inject.Provider<StringPrefBackup.StringPrefBackupBinding> backupBindingProvider;

    private final javax.inject.Provider<StringPrefAlt.StringPrefAltBinding> altBindingProvider;

    private final javax.inject.Provider<Broadcaster> broadcasterProvider;

    private final javax.inject.Provider<TrackerPresenter> trackerPresenterProvider;

    private final javax.inject.Provider<SelectionModels.SelectionBinder> selectionBinderProvider;

    public ViewModelFactory(AppModule2 appModule, javax.inject.Provider<Context> provider, javax.inject.Provider<AppNavigator> provider2, javax.inject.Provider<NetworkMonitor> provider3, javax.inject.Provider<PreferenceStore> provider4, javax.inject.Provider<TorrentRepository> provider5, javax.inject.Provider<StringPrefBackup.StringPrefBackupBinding> provider6, javax.inject.Provider<StringPrefAlt.StringPrefAltBinding> provider7, javax.inject.Provider<Broadcaster> provider8, javax.inject.Provider<TrackerPresenter> provider9, javax.inject.Provider<SelectionModels.SelectionBinder> provider10) {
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


    /**
     * EnginePresenter is also one of the input types InteractorFactory2 takes through a provider.
     */
    public EnginePresenter provide() {
        // Arguments are evaluated left to right, so the ten providers are resolved in field order.
        // An exception from any of them stops the rest, and provideTorrentManager is never called.
        return create(this.module, this.contextProvider.get(), this.uiProvider.get(), this.networkMonitorProvider.get(), this.preferenceStoreProvider.get(), this.torrentRepositoryProvider.get(), this.backupBindingProvider.get(), this.altBindingProvider.get(), this.broadcasterProvider.get(), this.trackerPresenterProvider.get(), this.selectionBinderProvider.get());
    }

    public static EnginePresenter create(AppModule2 appModule, Context context, AppNavigator eventSubjectHolder, NetworkMonitor networkMonitor, PreferenceStore preferenceStore, TorrentRepository torrentRepository, StringPrefBackup.StringPrefBackupBinding preferenceCacheBinding, StringPrefAlt.StringPrefAltBinding preferenceCacheBinding2, Broadcaster torrentController, TrackerPresenter engineHandler, SelectionModels.SelectionBinder filePickerManager) {
        // create is static, so callers holding all ten values can build the presenter without
        // providers. A null from provideTorrentManager throws NullPointerException with the
        // message from PeerInfo.reverseMask, the same helper ScreenFactory2 uses.
        return Preconditions.checkNotNull(appModule.provideTorrentManager(context, eventSubjectHolder, networkMonitor, preferenceStore, torrentRepository, preferenceCacheBinding, preferenceCacheBinding2, torrentController, engineHandler, filePickerManager), PeerInfo.reverseMask((Object) ""));
    }

    public static ViewModelFactory newFactory(AppModule2 appModule, javax.inject.Provider<Context> provider, javax.inject.Provider<AppNavigator> provider2, javax.inject.Provider<NetworkMonitor> provider3, javax.inject.Provider<PreferenceStore> provider4, javax.inject.Provider<TorrentRepository> provider5, javax.inject.Provider<StringPrefBackup.StringPrefBackupBinding> provider6, javax.inject.Provider<StringPrefAlt.StringPrefAltBinding> provider7, javax.inject.Provider<Broadcaster> provider8, javax.inject.Provider<TrackerPresenter> provider9, javax.inject.Provider<SelectionModels.SelectionBinder> provider10) {
        return new ViewModelFactory(appModule, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    @Override
    public Object get() {
        // Factory is used raw, so the EnginePresenter comes back typed as Object and callers must
        // cast it.
        return provide();
    }
}
