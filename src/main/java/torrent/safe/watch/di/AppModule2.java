/*
 * Builds the app's object graph by hand. Each provider method takes its dependencies as parameters
 * and constructs its result from them, and most build a new object on every call, so the caller
 * decides which instances are shared. The outputs chain into one another: NetworkMonitor feeds the
 * scheduler, download controller, ad requests, engine presenter, torrent manager, link resolver
 * and torrent actions, while Broadcaster feeds the billing providers, ad manager, engine
 * presenter, disk classes and account manager. provideHandlerFactory joins the three billing
 * providers into one factory that picks among them by a type string. The class keeps no fields.
 */
package torrent.safe.watch.di;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

import torrent.safe.watch.ViewHelper;
import torrent.safe.watch.Notifier;
import torrent.safe.watch.R;
import torrent.safe.watch.Scheduler;
import torrent.safe.watch.Syncer;
import torrent.safe.watch.ads.AdManager;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.ads.ConsentManager;
import torrent.safe.watch.billing.AmazonBillingProvider;
import torrent.safe.watch.billing.BillingProvider;
import torrent.safe.watch.billing.BillingProvider.BillingProviderFactory;
import torrent.safe.watch.billing.GoogleBillingProvider;
import torrent.safe.watch.billing.LocalBillingProvider;
import torrent.safe.watch.binding.OptionFlagBinder;
import torrent.safe.watch.cache.CacheStore;
import torrent.safe.watch.cache.TvShowSearchPresenter;
import torrent.safe.watch.connection.ConfigSyncHandler;
import torrent.safe.watch.connection.ConnectionErrorHandler;
import torrent.safe.watch.connection.ConnectionInfoUpdater;
import torrent.safe.watch.connection.PlayerPresenter;
import torrent.safe.watch.connection.ProxySettingsHandler;
import torrent.safe.watch.connection.ServerListUpdater;
import torrent.safe.watch.connection.TunnelStatusHandler;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.crypt.AesCrypt;
import torrent.safe.watch.crypt.KeyedCrypt;
import torrent.safe.watch.sorting.SizeComparator;
import torrent.safe.watch.data.ConfigStore.ConfigStoreListener;
import torrent.safe.watch.data.DownloadTask;
import torrent.safe.watch.data.GenreList;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.SelectionModels.SelectionBinder;
import torrent.safe.watch.data.TorrentEngine;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.UsageStats;
import torrent.safe.watch.data.account.AccountManager;
import torrent.safe.watch.data.account.AuthToken2;
import torrent.safe.watch.data.clock.Clocks.ClockComponent;
import torrent.safe.watch.data.settings.Settings.SettingsSubject;
import torrent.safe.watch.data.settings.ValueHolder.BoolValue;
import torrent.safe.watch.data.settings.ValueHolder.ValueSubject;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.loader.TorrentLoader;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.EngineSession;
import torrent.safe.watch.data.engine.countdown.CountdownPresenter;
import torrent.safe.watch.data.engine.countdown.CountdownState;
import torrent.safe.watch.data.engine.tracker.TrackerInfo;
import torrent.safe.watch.data.engine.tracker.TrackerPresenter;
import torrent.safe.watch.data.metadata.KeyValue;
import torrent.safe.watch.data.metadata.TorrentMeta;
import torrent.safe.watch.data.model.BaseItem;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.ExtraHeaders;
import torrent.safe.watch.data.model.Progress;
import torrent.safe.watch.data.model.ProgressItem;
import torrent.safe.watch.data.model.SeedFlag;
import torrent.safe.watch.data.model.StatusInfo;
import torrent.safe.watch.data.model.StringTags;
import torrent.safe.watch.data.model.ThresholdRule;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.prefs.BooleanPrefThird.BooleanPrefThirdBinding;
import torrent.safe.watch.data.prefs.FilePrefs.FilePrefBinding;
import torrent.safe.watch.data.prefs.HashMapPref.HashMapPrefBinding;
import torrent.safe.watch.data.prefs.StringPrefAlt.StringPrefAltBinding;
import torrent.safe.watch.data.prefs.StringPrefBackup.StringPrefBackupBinding;
import torrent.safe.watch.data.state.ConnectionInfo;
import torrent.safe.watch.data.state.TorrentState;
import torrent.safe.watch.playback.DownloadController;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.prefs.PageIndexPrefs.PageIndexState;
import torrent.safe.watch.prefs.ScrollPrefs.ScrollState;
import torrent.safe.watch.prefs.VolumePrefs.VolumeState;
import torrent.safe.watch.presenter.status.LoadPresenter;
import torrent.safe.watch.presenter.status.StatusPresenter;
import torrent.safe.watch.common.Backoff;
import torrent.safe.watch.common.Clipboard;
import torrent.safe.watch.util.FieldNameLookup;
import torrent.safe.watch.common.Logger;
import torrent.safe.watch.text.MessageText;
import torrent.safe.watch.common.NetworkWatcher;
import torrent.safe.watch.common.RetryPolicy;
import torrent.safe.watch.session.DownloadSession;
import torrent.safe.watch.startup.TopicSubscriber;
import torrent.safe.watch.startup.TorrentDownloadPresenter;
import torrent.safe.watch.startup2.ConfigPresenter;
import torrent.safe.watch.startup2.StartupPresenter;
import torrent.safe.watch.storage.DiskStorage;
import torrent.safe.watch.storage.DiskUsageMonitor;
import torrent.safe.watch.storage.SourceStorageCleaner;
import torrent.safe.watch.storage.StorageCleaner;
import torrent.safe.watch.tracking.TimedRequestGate;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.BooleanStateHolder;
import torrent.safe.watch.ui.EventSubjectHolder;
import torrent.safe.watch.ui.ItemSelectionPresenter;
import torrent.safe.watch.ui.ListModels.ItemBinding;
import torrent.safe.watch.ui.StateSubjectHolder;
import torrent.safe.watch.ui.SwitchStateHolder;
import torrent.safe.watch.ui.state.ConnectionStateHolder;
import torrent.safe.watch.ui.confirm.ConfirmExpressionParser;
import torrent.safe.watch.ui.counter.CounterHolder;
import torrent.safe.watch.ui.locale.BooleanSubjectHolder;
import torrent.safe.watch.ui.locale.LocalizedStrings;
import torrent.safe.watch.ui.main.LinkResolver;
import torrent.safe.watch.util.arrays.ArrayConstants.EmptyIntegerArray;
import torrent.safe.watch.di.app.AppComponent;

public class AppModule2 {

    // Picks a billing provider by type; any other type gets the Google provider.
    private static BillingProvider selectHandler(AmazonBillingProvider amazon, LocalBillingProvider local, GoogleBillingProvider google, String type) {
        // type.equals is called on the argument, so a null type throws NullPointerException
        // instead of falling through to Google. The Amazon check runs first, so if
        // SizeComparator.decode and OptionFlagBinder.decode returned equal values, the Amazon
        // provider would win.
        if (type.equals(SizeComparator.decode(""))) {
            return amazon;
        }
        if (type.equals(OptionFlagBinder.decode(""))) {
            return local;
        }
        return google;
    }

    /**
     * The local provider needs no Context, unlike the Amazon and Google providers built further
     * down, which take the same navigator, item store and broadcaster plus a Context.
     */
    LocalBillingProvider provideHandlerQueue(AppNavigator appNavigator, ItemStore itemStore, Broadcaster broadcaster) {
        return new LocalBillingProvider(appNavigator, itemStore, broadcaster);
    }

    /**
     * Assembles one TorrentDetails value and fills every nested object it later dereferences. It
     * then passes that value, with four newly built presenters, to the Broadcaster; no other
     * provider method in this class creates those presenters.
     */
    Broadcaster provideTorrentController(Context context, PreferenceStore preferenceStore, TorrentRepository torrentRepository, UsageStats usageStats, ConfigStoreListener configStoreListener, DownloadController downloadController) {
        // Default settings handed to the broadcaster
        TorrentDetails torrentDetails = new TorrentDetails();
        torrentDetails.setTitle(SizeComparator.decode(""));

        // The path object is the metadata package's TorrentDetails type, not the outer one, and it
        // must be attached before the getPath() calls that follow write into it.
        torrentDetails.setPath(new torrent.safe.watch.data.model.metadata.TorrentDetails());
        torrentDetails.getPath().setUrls(new String[]{OptionFlagBinder.decode(""), SizeComparator.decode("")});
        torrentDetails.getPath().setName(OptionFlagBinder.decode(""));
        torrentDetails.getPath().setAuth(new KeyValue());
        // Meta is attached before getMeta().setFiles and setHash use it in the next two lines.
        torrentDetails.getPath().setMeta(new TorrentMeta());
        torrentDetails.getPath().getMeta().setFiles(new String[]{SizeComparator.decode(""), OptionFlagBinder.decode("")});
        torrentDetails.getPath().getMeta().setHash(SizeComparator.decode(""));
        torrentDetails.getPath().setSecure(true);
        // State is set here and its ConnectionInfo a few lines later; both must exist before
        // setHost and setEndpoints write through getState().getConnection().
        torrentDetails.setState(new TorrentState());
        torrentDetails.setExtraHeaders(new ExtraHeaders());
        torrentDetails.setSeedFlag(new SeedFlag());
        torrentDetails.getState().setConnection(new ConnectionInfo());
        torrentDetails.setAuth(new AuthToken2());
        torrentDetails.setTags(new StringTags());
        torrentDetails.getState().getConnection().setHost(OptionFlagBinder.xorDecode(""));
        // Endpoints start as an empty array rather than null, so iterating them yields no entries.
        torrentDetails.getState().getConnection().setEndpoints(new String[0]);

        torrentDetails.setLocked(true);
        torrentDetails.setModified(false);
        torrentDetails.setStarred(false);

        torrentDetails.setActive(true);
        torrentDetails.setPaused(true);
        torrentDetails.setSelected(true);
        torrentDetails.setEnabled(true);

        torrentDetails.setSubtitle("");
        torrentDetails.setTrackers(new String[]{SizeComparator.decode("")});
        torrentDetails.setLabel(OptionFlagBinder.xorDecode(""));
        torrentDetails.setOwner(SizeComparator.decode(""));
        torrentDetails.setThreshold(new ThresholdRule());

        torrentDetails.setBaseItem(new BaseItem());
        torrentDetails.setProgressItem(new ProgressItem());

        // Context.getString formats share_text with two arguments: the application_name string and
        // the xorDecode result. If the resource declared a third placeholder, formatting would
        // throw MissingFormatArgumentException.
        torrentDetails.setDescription(context.getString(R.string.share_text, context.getString(R.string.application_name), OptionFlagBinder.xorDecode("")));

        torrentDetails.setTimestamp(5000L);

        torrentDetails.setVisible(false);
        torrentDetails.setStatus(new StatusInfo());

        torrentDetails.setCategory(SizeComparator.decode(""));
        // A fresh HashMap with a single entry becomes the headers, with its key and value taken
        // from the two helper calls.
        HashMap<String, String> requests = new HashMap<>();
        requests.put(OptionFlagBinder.decode(""), SizeComparator.decode(""));
        torrentDetails.setHeaders(requests);
        torrentDetails.setProgress(new Progress());
        // StartupPresenter receives every parameter of this method except Context's sharing with
        // the description, while ConfigPresenter and TorrentDownloadPresenter get subsets and
        // TopicSubscriber gets none.
        return new Broadcaster(torrentDetails, new ConfigPresenter(preferenceStore), new StartupPresenter(context, preferenceStore, torrentRepository, usageStats, configStoreListener, downloadController), new TopicSubscriber(), new TorrentDownloadPresenter(preferenceStore, torrentRepository));
    }

    /**
     * Wraps a fresh BoolValue; this ValueSubject is the type provideTransferTracker takes as its
     * trackerList argument.
     */
    ValueSubject provideTrackerList() {
        return new ValueSubject(new BoolValue());
    }

    DownloadSession provideAlertHelper(AppNavigator appNavigator, Context context) {
        return new DownloadSession(appNavigator, context);
    }

    NetworkWatcher provideNetworkMonitor() {
        return new NetworkWatcher();
    }

    /**
     * Takes the cache-package TorrentRepository from provideSettingsRepository, not the
     * data-package type with the same simple name.
     */
    DownloadTask provideDownloadTask(torrent.safe.watch.cache.TorrentRepository cacheSource) {
        return new DownloadTask(cacheSource);
    }

    /**
     * Each call pairs a new CountdownPresenter with its own CountdownState; provideAccountManager
     * takes this presenter under the name cacheSource.
     */
    CountdownPresenter provideCacheSource() {
        return new CountdownPresenter(new CountdownState());
    }

    /**
     * The KeyedCrypt is created per Syncer and is reachable only through it.
     */
    Syncer provideSyncer(EnginePresenter presenter, SelectionBinder selectionBinder) {
        return new Syncer(presenter, selectionBinder, new KeyedCrypt());
    }

    ViewHelper provideComponentHelper(AppComponent component) {
        return new ViewHelper(component);
    }

    Logger provideLogger() {
        return new Logger();
    }

    BooleanSubjectHolder provideLocaleStore() {
        return new BooleanSubjectHolder();
    }

    SwitchStateHolder provideTheme() {
        return new SwitchStateHolder();
    }

    DownloadController provideLocalStorage(Context context, AppNavigator appNavigator, PreferenceStore preferenceStore, Scheduler scheduler, NetworkMonitor networkMonitor) {
        return new DownloadController(context, appNavigator, preferenceStore, scheduler, networkMonitor);
    }

    CounterHolder provideFileCache() {
        return new CounterHolder();
    }

    ItemSelectionPresenter provideWidgetHolder(ItemBinding itemBinding) {
        return new ItemSelectionPresenter(itemBinding);
    }

    ConnectionStateHolder provideDialogHelper() {
        return new ConnectionStateHolder();
    }

    ConsentManager provideFileNamer() {
        return new ConsentManager();
    }

    /**
     * The AdManager is built inline and is reachable only through the returned AdRequestManager;
     * it shares the broadcaster, consent manager and navigator passed to this method.
     */
    AdRequestManager provideFileSelector(Context context, Broadcaster broadcaster, ConsentManager consentManager, AppNavigator appNavigator, NetworkMonitor networkMonitor) {
        return new AdRequestManager(new AdManager(context, broadcaster, consentManager, appNavigator), networkMonitor);
    }

    GenreList provideTorrentStore() {
        return new GenreList();
    }

    /**
     * Eight of EnginePresenter's ten constructor arguments are built here, and broadcaster is
     * shared by the connection-info, config-sync, proxy and tunnel handlers. Inside this method,
     * the name TorrentRepository refers to the parameter, and trackerList is a TrackerPresenter,
     * not the ValueSubject of provideTransferTracker.
     */
    EnginePresenter provideTorrentManager(Context context, AppNavigator navigator, NetworkMonitor networkMonitor, PreferenceStore store, TorrentRepository TorrentRepository, StringPrefBackupBinding backupBinding, StringPrefAltBinding altBinding, Broadcaster broadcaster, TrackerPresenter trackerList, SelectionBinder selectionBuilder) {
        return new EnginePresenter(context, (new EngineSession(context)), networkMonitor, new PlayerPresenter(context, backupBinding), new ConnectionInfoUpdater(broadcaster, altBinding), new ConfigSyncHandler(context, new AesCrypt(), store, TorrentRepository, broadcaster), new ProxySettingsHandler(broadcaster), new TunnelStatusHandler(broadcaster, trackerList), new ServerListUpdater(selectionBuilder), new ConnectionErrorHandler(navigator));
    }

    /**
     * Notifier takes the TorrentEngine that provideTorrentJob builds.
     */
    Notifier provideNotifier(Context context, TorrentEngine torrentEngine) {
        return new Notifier(context, torrentEngine);
    }

    MessageText provideClock() {
        return new MessageText();
    }

    AmazonBillingProvider provideHandlerWorker(Context context, AppNavigator appNavigator, ItemStore itemStore, Broadcaster broadcaster) {
        return new AmazonBillingProvider(context, appNavigator, itemStore, broadcaster);
    }

    /**
     * TorrentManager is the input to DiskUsageMonitor, DiskStorage and TorrentActions, so the
     * DownloadTask from provideDownloadTask has to exist before any of them.
     */
    TorrentManager provideTransferService(Context context, Scheduler scheduler, NetworkMonitor networkMonitor, DownloadTask downloadCache) {
        return new TorrentManager(context, scheduler, networkMonitor, downloadCache);
    }

    /**
     * SourceStorageCleaner here and StorageCleaner in provideStatusStore both wrap the DiskStorage
     * from provideSearchPresenter.
     */
    SourceStorageCleaner provideStatusPresenter(DiskStorage storageDetector) {
        return new SourceStorageCleaner(storageDetector);
    }

    TrackerPresenter provideTorrentRepository(PreferenceStore preferenceStore, TorrentRepository repository) {
        // The tracker presenter gets a fresh TrackerInfo, a StatusPresenter fed by the preference
        // store and a LoadPresenter fed by the repository.
        return new TrackerPresenter(new TrackerInfo(), new StatusPresenter(preferenceStore), new LoadPresenter(repository));
    }

    DiskUsageMonitor provideSearchService(TorrentManager torrentManager, Context context, HashMapPrefBinding hashMapPrefBinding, Broadcaster broadcaster) {
        return new DiskUsageMonitor(torrentManager, context, hashMapPrefBinding, broadcaster);
    }

    /**
     * DiskStorage needs the FieldNameLookup from provideRemoteRepository, which in turn needs only
     * PreferenceStore.
     */
    DiskStorage provideSearchPresenter(HashMapPrefBinding hashMapPrefBinding, TorrentManager torrentManager, PreferenceStore preferenceStore, AppNavigator appNavigator, FieldNameLookup fieldNameLookup, Broadcaster broadcaster) {
        return new DiskStorage(hashMapPrefBinding, torrentManager, preferenceStore, appNavigator, fieldNameLookup, broadcaster);
    }

    LocalizedStrings provideLocaleHelper() {
        return new LocalizedStrings();
    }

    FieldNameLookup provideRemoteRepository(PreferenceStore preferenceStore) {
        return new FieldNameLookup(preferenceStore);
    }

    LinkResolver provideMainPresenter(Context context, NetworkMonitor networkMonitor, Scheduler scheduler) {
        return new LinkResolver(context, networkMonitor, scheduler);
    }

    /**
     * trackerList here is the ValueSubject from provideTrackerList, and torrentServiceConnection
     * is the EnginePresenter from provideTorrentManager.
     */
    TorrentActions provideTransferTracker(AppNavigator appNavigator, ValueSubject trackerList, TorrentManager torrentManager, EnginePresenter torrentServiceConnection, NetworkMonitor networkMonitor) {
        return new TorrentActions(appNavigator, trackerList, torrentManager, torrentServiceConnection, networkMonitor);
    }

    StorageCleaner provideStatusStore(DiskStorage storageDetector) {
        return new StorageCleaner(storageDetector);
    }

    EventSubjectHolder provideNavigator() {
        return new EventSubjectHolder();
    }

    StateSubjectHolder provideViewModelFactory(AppNavigator appNavigator) {
        return new StateSubjectHolder(appNavigator);
    }

    /**
     * This NetworkMonitor depends only on Context and a BooleanPrefThirdBinding, which lets the
     * many providers above consume it without a cycle through them.
     */
    NetworkMonitor provideStorage(Context context, BooleanPrefThirdBinding intervalPref) {
        return new NetworkMonitor(context, intervalPref);
    }

    /**
     * Scheduler needs both NetworkMonitor and FieldNameLookup, and it is in turn an input to
     * DownloadController and LinkResolver.
     */
    Scheduler provideSessionManager(Context context, FilePrefBinding storageLocationPref, NetworkMonitor networkMonitor, FieldNameLookup fieldNameLookup) {
        return new Scheduler(context, storageLocationPref, networkMonitor, fieldNameLookup);
    }

    ConfirmExpressionParser provideAppViewModel(Application application) {
        return new ConfirmExpressionParser(application);
    }

    AccountManager provideAccountManager(Context context, BillingProviderFactory billingProviderFactory, EnginePresenter torrentServiceConnection, Broadcaster broadcaster, CountdownPresenter cacheSource) {
        return new AccountManager(context, billingProviderFactory, torrentServiceConnection, broadcaster, cacheSource);
    }

    GoogleBillingProvider provideHandlerDispatcher(Context context, AppNavigator appNavigator, ItemStore itemStore, Broadcaster broadcaster) {
        return new GoogleBillingProvider(context, appNavigator, itemStore, broadcaster);
    }

    /**
     * Combines the page-index, volume and scroll states with an EmptyIntegerArray into the
     * TorrentEngine that provideNotifier consumes.
     */
    TorrentEngine provideTorrentJob(PageIndexState torrentFilePref, VolumeState torrentFilePref2, ScrollState torrentFilePref3, EmptyIntegerArray emptyIntegerArray) {
        return new TorrentEngine(torrentFilePref, torrentFilePref2, torrentFilePref3, emptyIntegerArray);
    }

    /**
     * The lambda captures the three providers passed in, so every call returns one of those same
     * instances instead of building one. For example, a type matching the OptionFlagBinder value
     * yields localBillingProvider, and an unmatched type yields googleBillingProvider.
     */
    BillingProviderFactory provideHandlerFactory(GoogleBillingProvider googleBillingProvider, AmazonBillingProvider amazonBillingProvider, LocalBillingProvider localBillingProvider) {
        return type -> selectHandler(amazonBillingProvider, localBillingProvider, googleBillingProvider, type);
    }


    /**
     * AppNavigator depends on the BooleanSubjectHolder from provideLocaleStore and is itself an
     * input to many providers here.
     */
    AppNavigator provideUiState(Application application, BooleanSubjectHolder localeStore) {
        return new AppNavigator(application, localeStore);
    }

    SettingsSubject provideEventBus(PreferenceStore preferenceStore) {
        return new SettingsSubject(preferenceStore);
    }

    /**
     * The type is fully qualified because the data package's TorrentRepository is also imported;
     * this cache-package instance is the input to provideDownloadTask.
     */
    torrent.safe.watch.cache.TorrentRepository provideSettingsRepository(Context context, TvShowSearchPresenter tvShowSearchPresenter, CacheStore cacheStore, PreferenceStore preferenceStore) {
        return new torrent.safe.watch.cache.TorrentRepository(context, tvShowSearchPresenter, cacheStore, preferenceStore);
    }

    TimedRequestGate provideDetailsPresenter(AppNavigator appNavigator, ClockComponent clockComponent) {
        return new TimedRequestGate(appNavigator, clockComponent);
    }

    RetryPolicy provideRetryPolicy() {
        return new RetryPolicy();
    }

    /**
     * TorrentLoader takes the data-package TorrentRepository, unlike provideDownloadTask.
     */
    TorrentLoader provideRemoteSource(TorrentRepository repository) {
        return new TorrentLoader(repository);
    }

    BooleanStateHolder provideIntentHelper() {
        return new BooleanStateHolder();
    }

    Backoff provideBackoff() {
        return new Backoff();
    }

    Clipboard provideClipboard() {
        return new Clipboard();
    }
}
