/*
 * Builds the shared part of the app's object graph by calling the module methods in dependency
 * order, with the remote config and the user passed in. Fields are filled in the constructor so
 * later calls can take earlier results. gson feeds the local store, which together with the HTTP
 * client feeds the repository. The preferences feed the network monitor and the settings bindings,
 * and all of these feed the presenter and the torrent actions. Tests read the fields to reach the
 * same instances and build their own parts on top. remoteConfig gives a starting config, and
 * chooseLocation sets the selected location.
 */
package torrent.safe.watch.di;

import android.app.Application;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import torrent.safe.watch.Scheduler;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.tracker.TrackerInfo;
import torrent.safe.watch.data.engine.tracker.TrackerPresenter;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.metadata.KeyValue;
import torrent.safe.watch.data.metadata.TorrentMeta;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.prefs.BooleanPrefSecond;
import torrent.safe.watch.data.prefs.StringPrefBackup.StringPrefBackupBinding;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ui.AppNavigator;

/**
 * The objects of the app's graph that the VPN, billing and ads jobs use, made by the program's module methods
 * (as AppComponent2 calls them), with the remote config and the user's data given by the test: the remote
 * config and the user come from the back end, whose address is hidden.
 */
final class AppWiring {
    final Application app;
    /**
     * Each module result that tests need is kept in a field, so the tests work on the same
     * instances the presenter was given.
     */
    final AppModule2 appModule = new AppModule2();
    final ServiceModule services = new ServiceModule();
    final ProvidersModule providers = new ProvidersModule();
    final Gson gson;
    final PreferenceStore store;
    final PreferenceStore2 prefs;
    final OkHttpClient client;
    final TorrentRepository repository;
    final NetworkMonitor network;
    final AppNavigator navigator;
    final Broadcaster broadcaster;
    final SelectionModels.SelectionBinder locations;
    final StringPrefBackupBinding protocol;
    final EnginePresenter presenter;
    final TorrentActions torrentActions;
    final BooleanPrefSecond.BooleanPrefSecondBinding interruptionNotice;

    AppWiring(Application app, TorrentDetails config, TrackerInfo user) {
        this.app = app;
        gson = providers.createGson(providers.provideSources());
        store = providers.provideLocalStore(app, gson);
        prefs = providers.provideStore(app);
        client = providers.provideHttpClient();
        // The settings built from the local store go straight into the repository and are not
        // kept.
        repository = providers.provideRepository(app, gson, providers.provideSettings(app, store), client);
        network = appModule.provideStorage(app, services.provideVerifier(prefs));
        interruptionNotice = services.provideFlag(prefs);
        navigator = appModule.provideUiState(app, appModule.provideLocaleStore());
        // The broadcaster holds the config passed in, and tests can add to it or replace it
        // through this field.
        broadcaster = new Broadcaster(config);
        locations = services.provideClient(store);
        protocol = services.provideMultiFilter(prefs);
        // TrackerPresenter is given the user passed in. The presenter also shares the location
        // selection and protocol setting kept above, so changes made through those fields reach
        // it.
        presenter = appModule.provideTorrentManager(app, navigator, network, store, repository, protocol,
                services.provideHostFilter(prefs), broadcaster, new TrackerPresenter(user), locations);
        // The scheduler and the torrent manager are only needed to build torrentActions, so they
        // stay local.
        Scheduler scheduler = appModule.provideSessionManager(app, services.provideFileFilter(app, prefs), network,
                appModule.provideRemoteRepository(store));
        TorrentManager torrentManager = appModule.provideTransferService(app, scheduler, network,
                appModule.provideDownloadTask(appModule.provideSettingsRepository(app, providers.provideApi(gson, client),
                        providers.provideViewPresenter(providers.provideDownloader(app, gson)), store)));
        torrentActions = appModule.provideTransferTracker(navigator, appModule.provideTrackerList(), torrentManager,
                presenter, network);
    }

    // A remote config with its VPN part (the parts the config always has); tests add what a job needs.
    static TorrentDetails remoteConfig() {
        TorrentDetails config = new TorrentDetails();
        config.setEnabled(false);
        config.setComment("free-");
        // This TorrentDetails comes from the model.metadata package and is a different type from
        // the config that holds it.
        torrent.safe.watch.data.model.metadata.TorrentDetails vpn = new torrent.safe.watch.data.model.metadata.TorrentDetails();
        vpn.setAuth(new KeyValue());
        vpn.setMeta(new TorrentMeta());
        // Auth and meta are set to new objects, so code reading them from the config's path finds
        // objects rather than null.
        config.setPath(vpn);
        return config;
    }

    void chooseLocation(String value) {
        // Only the value is set on the new item, and the whole selection is replaced through the
        // shared binder.
        SelectionModels.SelectionItem location = new SelectionModels.SelectionItem();
        location.setValue(value);
        // The presenter was built with this same binder, so it sees the change.
        locations.update(state -> state.setSelected(location));
    }
}
