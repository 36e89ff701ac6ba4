/*
 * Factory for AdPresenter in the dagger.internal style: it holds one javax.inject Provider per
 * constructor argument. On every get, it calls each provider in the order of AdPresenter's
 * parameters and builds a new AdPresenter. Nothing is cached, so each get call produces a separate
 * instance that registers its own visibility listener. Keeping a single instance therefore depends
 * on how the graph using this factory scopes it.
 */
package torrent.safe.watch.startup;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.BooleanSetting;
import torrent.safe.watch.playback.DownloadController;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ui.AppNavigator;

public final class AdPresenterFactory implements Factory<AdPresenter> {
    /**
     * Providers are stored, not called, so nothing is resolved until get runs; this lets the
     * factory exist before its dependencies are built.
     */
    private final Provider<Context> contextProvider;

    private final Provider<AppNavigator> navigatorProvider;

    private final Provider<PreferenceStore> preferenceStoreProvider;

    private final Provider<ConfigStore.ConfigStoreListener> visibleStateProvider;

    private final Provider<BooleanSetting.BooleanSettingBinding> adsOptionProvider;

    private final Provider<AdRequestManager> adRequestManagerProvider;

    private final Provider<Broadcaster> broadcasterProvider;

    private final Provider<TorrentActions> torrentActionsProvider;

    private final Provider<NetworkMonitor> networkMonitorProvider;

    private final Provider<DownloadController> downloadControllerProvider;

    /**
     * All ten providers have distinct types, so a misordered argument fails to compile rather than
     * wiring the wrong dependency.
     */
    public AdPresenterFactory(Provider<Context> contextProvider, Provider<AppNavigator> navigatorProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<ConfigStore.ConfigStoreListener> visibleStateProvider, Provider<BooleanSetting.BooleanSettingBinding> adsOptionProvider, Provider<AdRequestManager> adRequestManagerProvider, Provider<Broadcaster> broadcasterProvider, Provider<TorrentActions> torrentActionsProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<DownloadController> downloadControllerProvider) {
        this.contextProvider = contextProvider;
        this.navigatorProvider = navigatorProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.visibleStateProvider = visibleStateProvider;
        this.adsOptionProvider = adsOptionProvider;
        this.adRequestManagerProvider = adRequestManagerProvider;
        this.broadcasterProvider = broadcasterProvider;
        this.torrentActionsProvider = torrentActionsProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.downloadControllerProvider = downloadControllerProvider;
    }

    /**
     * Static creator matching the constructor one to one. It adds no checks, so a null provider
     * fails only later, inside get.
     */
    public static AdPresenterFactory create(Provider<Context> contextProvider, Provider<AppNavigator> navigatorProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<ConfigStore.ConfigStoreListener> visibleStateProvider, Provider<BooleanSetting.BooleanSettingBinding> adsOptionProvider, Provider<AdRequestManager> adRequestManagerProvider, Provider<Broadcaster> broadcasterProvider, Provider<TorrentActions> torrentActionsProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<DownloadController> downloadControllerProvider) {
        return new AdPresenterFactory(contextProvider, navigatorProvider, preferenceStoreProvider, visibleStateProvider, adsOptionProvider, adRequestManagerProvider, broadcasterProvider, torrentActionsProvider, networkMonitorProvider, downloadControllerProvider);
    }

    @Override
    public AdPresenter get() {
        // Each get resolves all ten providers afresh. This includes the context, preference store,
        // torrent actions and download controller, which AdPresenter accepts but does not store,
        // so their creation cost is still paid.
        return new AdPresenter(contextProvider.get(), navigatorProvider.get(), preferenceStoreProvider.get(), visibleStateProvider.get(), adsOptionProvider.get(), adRequestManagerProvider.get(), broadcasterProvider.get(), torrentActionsProvider.get(), networkMonitorProvider.get(), downloadControllerProvider.get());
    }
}
