package torrent.safe.watch.di.app;

import android.app.Application;
import android.content.Context;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import torrent.safe.watch.ComponentHelper;
import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.CurrentApplicationInjector;
import torrent.safe.watch.Notifier;
import torrent.safe.watch.Scheduler;
import torrent.safe.watch.Syncer;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.ads.ConsentManager;
import torrent.safe.watch.billing.AmazonBillingProvider;
import torrent.safe.watch.billing.BillingProvider;
import torrent.safe.watch.billing.GoogleBillingProvider;
import torrent.safe.watch.billing.LocalBillingProvider;
import torrent.safe.watch.cache.CacheStore;
import torrent.safe.watch.cache.SharedPrefsCacheStore;
import torrent.safe.watch.cache.TvShowSearchPresenter;
import torrent.safe.watch.common.Backoff;
import torrent.safe.watch.common.Clipboard;
import torrent.safe.watch.common.Logger;
import torrent.safe.watch.common.NetworkWatcher;
import torrent.safe.watch.common.RetryPolicy;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.data.ClientInfo;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.data.DownloadTask;
import torrent.safe.watch.data.GenreList;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.TimestampStore;
import torrent.safe.watch.data.TorrentEngine;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.TypedValueSource;
import torrent.safe.watch.data.UsageStats;
import torrent.safe.watch.data.account.AccountManager;
import torrent.safe.watch.data.clock.Clocks;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.loader.TorrentLoader;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.BooleanPref;
import torrent.safe.watch.data.prefs.BooleanPrefSecond;
import torrent.safe.watch.data.prefs.BooleanPrefThird;
import torrent.safe.watch.data.prefs.BooleanSetting;
import torrent.safe.watch.data.prefs.FilePrefs;
import torrent.safe.watch.data.prefs.FloatPref;
import torrent.safe.watch.data.prefs.HashMapPref;
import torrent.safe.watch.data.prefs.IntegerPref;
import torrent.safe.watch.data.prefs.IntegerPrefSecond;
import torrent.safe.watch.data.prefs.IntegerPrefThird;
import torrent.safe.watch.data.prefs.IntegerSetting;
import torrent.safe.watch.data.prefs.StringPref;
import torrent.safe.watch.data.prefs.StringPrefAlt;
import torrent.safe.watch.data.prefs.StringPrefBackup;
import torrent.safe.watch.data.prefs.StringSetting;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.countdown.CountdownPresenter;
import torrent.safe.watch.data.engine.tracker.TrackerPresenter;
import torrent.safe.watch.data.settings.Settings;
import torrent.safe.watch.data.settings.ValueHolder;
import torrent.safe.watch.di.AdapterFactory;
import torrent.safe.watch.di.AlarmFactory;
import torrent.safe.watch.di.ApiFactory;
import torrent.safe.watch.di.AppModule;
import torrent.safe.watch.di.AppModule2;
import torrent.safe.watch.di.ApplicationFactory;
import torrent.safe.watch.di.CacheFactory;
import torrent.safe.watch.di.CacheFactory2;
import torrent.safe.watch.di.CacheProvider;
import torrent.safe.watch.di.CacheSourceFactory;
import torrent.safe.watch.di.ComponentFactory;
import torrent.safe.watch.di.ComponentFactory2;
import torrent.safe.watch.di.ConfigFactory;
import torrent.safe.watch.di.ConfirmDialogFactory;
import torrent.safe.watch.di.ContextFactory;
import torrent.safe.watch.di.ContextStoreFactory;
import torrent.safe.watch.di.ControllerFactory;
import torrent.safe.watch.di.ControllerFactory2;
import torrent.safe.watch.di.DataManagerFactory;
import torrent.safe.watch.di.DataSourceFactory;
import torrent.safe.watch.di.DataStoreFactory;
import torrent.safe.watch.di.DialogFactory;
import torrent.safe.watch.di.DialogFactory2;
import torrent.safe.watch.di.DownloadRequestFactory;
import torrent.safe.watch.di.DownloaderConfigFactory;
import torrent.safe.watch.di.DownloaderFactory;
import torrent.safe.watch.di.EngineFactory;
import torrent.safe.watch.di.GsonFactory;
import torrent.safe.watch.di.HandlerFactory;
import torrent.safe.watch.di.HttpClientFactory;
import torrent.safe.watch.di.ImageFactory;
import torrent.safe.watch.di.InteractorFactory;
import torrent.safe.watch.di.InteractorFactory2;
import torrent.safe.watch.di.ItemStoreFactory;
import torrent.safe.watch.di.ListenerFactory;
import torrent.safe.watch.di.LocalSourceFactory;
import torrent.safe.watch.di.LocaleManagerFactory;
import torrent.safe.watch.di.LocaleManagerFactory2;
import torrent.safe.watch.di.MainScreenFactory;
import torrent.safe.watch.di.ManagerFactory;
import torrent.safe.watch.di.NavigatorFactory;
import torrent.safe.watch.di.NavigatorFactory2;
import torrent.safe.watch.di.NetworkClientFactory;
import torrent.safe.watch.di.NotificationFactory;
import torrent.safe.watch.di.PlayerCacheFactory;
import torrent.safe.watch.di.PlayerFactory;
import torrent.safe.watch.di.PreferenceFactory;
import torrent.safe.watch.di.PreferencesFactory;
import torrent.safe.watch.di.PreferencesProvider;
import torrent.safe.watch.di.PrefsFactory;
import torrent.safe.watch.di.PresenterFactory;
import torrent.safe.watch.di.PresenterFactory2;
import torrent.safe.watch.di.PresenterFactory3;
import torrent.safe.watch.di.ProvidersModule;
import torrent.safe.watch.di.RateLimitProvider;
import torrent.safe.watch.di.RepositoryFactory;
import torrent.safe.watch.di.RepositoryFactory2;
import torrent.safe.watch.di.RepositoryFactory3;
import torrent.safe.watch.di.ResolverFactory;
import torrent.safe.watch.di.ScreenFactory2;
import torrent.safe.watch.di.ServiceFactory;
import torrent.safe.watch.di.ServiceFactory2;
import torrent.safe.watch.di.ServiceFactory3;
import torrent.safe.watch.di.ServiceModule;
import torrent.safe.watch.di.SessionFactory;
import torrent.safe.watch.di.SessionFactory2;
import torrent.safe.watch.di.SessionFactory3;
import torrent.safe.watch.di.SessionProvider;
import torrent.safe.watch.di.SettingsFactory;
import torrent.safe.watch.di.SettingsFactory2;
import torrent.safe.watch.di.SettingsFactory3;
import torrent.safe.watch.di.SettingsStoreFactory;
import torrent.safe.watch.di.SourceFactory;
import torrent.safe.watch.di.SourcesFactory;
import torrent.safe.watch.di.StorageFactory;
import torrent.safe.watch.di.StorageProvider;
import torrent.safe.watch.di.StoreFactory;
import torrent.safe.watch.di.ThemeFactory;
import torrent.safe.watch.di.ThemeProvider;
import torrent.safe.watch.di.TimeoutProvider;
import torrent.safe.watch.di.TorrentControllerFactory;
import torrent.safe.watch.di.TorrentDataFactory;
import torrent.safe.watch.di.TorrentDetailsFactory;
import torrent.safe.watch.di.TorrentFileFactory;
import torrent.safe.watch.di.TorrentListProvider;
import torrent.safe.watch.di.TorrentObserverFactory;
import torrent.safe.watch.di.TorrentRepositoryFactory;
import torrent.safe.watch.di.TorrentSchedulerFactory;
import torrent.safe.watch.di.TorrentSessionFactory;
import torrent.safe.watch.di.TrackerProvider;
import torrent.safe.watch.di.UiProvider;
import torrent.safe.watch.di.ViewFactory;
import torrent.safe.watch.di.ViewFactory2;
import torrent.safe.watch.di.ViewModelFactory;
import torrent.safe.watch.di.ViewPresenterFactory;
import torrent.safe.watch.playback.DownloadController;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.prefs.PageIndexPrefs;
import torrent.safe.watch.prefs.ScrollPrefs;
import torrent.safe.watch.prefs.SharedPrefsIntStore;
import torrent.safe.watch.prefs.VolumePrefs;
import torrent.safe.watch.session.DownloadSession;
import torrent.safe.watch.tasks.LoadingObservable;
import torrent.safe.watch.startup.AdPresenter;
import torrent.safe.watch.startup.AdPresenterFactory;
import torrent.safe.watch.startup.DeepLinkHandler;
import torrent.safe.watch.startup.DeepLinkHandler_Factory;
import torrent.safe.watch.startup.ProgressReporter;
import torrent.safe.watch.startup.ProgressReporter_Factory;
import torrent.safe.watch.startup.SettingsBinder;
import torrent.safe.watch.startup.SettingsBinderFactory;
import torrent.safe.watch.startup.TrackSelector;
import torrent.safe.watch.startup.TrackSelector_Factory;
import torrent.safe.watch.startup.WakeLockController;
import torrent.safe.watch.startup.WakeLockController_Factory;
import torrent.safe.watch.startup.WifiConnectionPresenter;
import torrent.safe.watch.startup.WifiConnectionPresenter_Factory;
import torrent.safe.watch.binding.AutoUpdateBinder;
import torrent.safe.watch.binding.AutoUpdateBinderFactory;
import torrent.safe.watch.binding.BooleanFlagBinder;
import torrent.safe.watch.binding.BooleanFlagBinderFactory;
import torrent.safe.watch.binding.OptionFlagBinder;
import torrent.safe.watch.binding.OptionFlagBinderFactory;
import torrent.safe.watch.binding.PageCountBinder;
import torrent.safe.watch.binding.PageCountBinderFactory;
import torrent.safe.watch.binding.PageIndexBinder;
import torrent.safe.watch.binding.PageIndexBinderFactory;
import torrent.safe.watch.binding.PathBinder;
import torrent.safe.watch.binding.PathBinderFactory;
import torrent.safe.watch.binding.SeedingFlagBinder;
import torrent.safe.watch.binding.SeedingFlagBinderFactory;
import torrent.safe.watch.binding.ServerListBinder;
import torrent.safe.watch.binding.ServerListBinderFactory;
import torrent.safe.watch.binding.SpeedLimitBinder;
import torrent.safe.watch.binding.SpeedLimitBinderFactory;
import torrent.safe.watch.binding.TrackerListBinder;
import torrent.safe.watch.binding.TrackerListBinderFactory;
import torrent.safe.watch.connection.ConnectionStateHandler;
import torrent.safe.watch.connection.ConnectionStateHandlerFactory;
import torrent.safe.watch.connection.DisconnectNotifier;
import torrent.safe.watch.connection.DisconnectNotifierFactory;
import torrent.safe.watch.connection.ProgressWatcher;
import torrent.safe.watch.connection.ProgressWatcherFactory;
import torrent.safe.watch.storage.DiskStorage;
import torrent.safe.watch.storage.DiskUsageMonitor;
import torrent.safe.watch.storage.SourceStorageCleaner;
import torrent.safe.watch.storage.StorageCleaner;
import torrent.safe.watch.text.MessageText;
import torrent.safe.watch.tracking.TimedRequestGate;
import torrent.safe.watch.ui.AddDownloadDialog;
import torrent.safe.watch.ui.AddDownloadDialog_MembersInjector;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.BooleanStateHolder;
import torrent.safe.watch.ui.EditProperties;
import torrent.safe.watch.ui.EditProperties_MembersInjector;
import torrent.safe.watch.ui.EventSubjectHolder;
import torrent.safe.watch.ui.FreeTrialDialog;
import torrent.safe.watch.ui.ItemSelectionPresenter;
import torrent.safe.watch.ui.ListModels;
import torrent.safe.watch.ui.LocationPickerDialog;
import torrent.safe.watch.ui.LocationPickerInjector;
import torrent.safe.watch.ui.Properties;
import torrent.safe.watch.ui.PropertiesSetters;
import torrent.safe.watch.ui.RewardedAdDialog;
import torrent.safe.watch.ui.StateSubjectHolder;
import torrent.safe.watch.ui.SwitchStateHolder;
import torrent.safe.watch.ui.WYLTCVpnDialogFragment;
import torrent.safe.watch.ui.confirm.ConfirmExpressionParser;
import torrent.safe.watch.ui.confirm.ConfirmFragment;
import torrent.safe.watch.ui.confirm.ConfirmFragmentInjector;
import torrent.safe.watch.ui.counter.CounterHolder;
import torrent.safe.watch.ui.downloads_list.DownloadsListFragment;
import torrent.safe.watch.ui.downloads_list.DownloadsListFragmentInjector;
import torrent.safe.watch.ui.locale.BooleanSubjectHolder;
import torrent.safe.watch.ui.locale.LocalizedStrings;
import torrent.safe.watch.ui.main.LinkResolver;
import torrent.safe.watch.ui.main.dialogs.rate.RateDialog;
import torrent.safe.watch.ui.settings.SettingsFieldInjector;
import torrent.safe.watch.ui.settings.SettingsFragment;
import torrent.safe.watch.ui.state.ConnectionStateHolder;
import torrent.safe.watch.util.FieldNameLookup;
import torrent.safe.watch.util.arrays.ArrayConstants;

/**
 * Dagger component that wires the application's object graph; every binding is scoped through a double check.
 */
public final class AppComponent2 implements AppComponent {
    /**
     * Every provider field is assigned exactly once during construction and never reassigned
     * afterwards.
     */
    private Provider<Context> contextProvider;
    private Provider<TypedValueSource[]> typedValueSourcesProvider;
    private Provider<Gson> gsonProvider;
    private Provider<PreferenceStore> preferenceStoreProvider;
    private Provider<ClientInfo> clientInfoProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<TorrentRepository> torrentRepositoryProvider;
    private Provider<UsageStats> usageStatsProvider;
    private Provider<ConfigStore.ConfigStoreListener> configStoreListenerProvider;
    private Provider<Application> applicationProvider;
    private Provider<BooleanSubjectHolder> booleanSubjectHolderProvider;
    private Provider<AppNavigator> appNavigatorProvider;
    private Provider<PreferenceStore2> preferenceStore2Provider;
    private Provider<FilePrefs.FilePrefBinding> filePrefBindingProvider;
    private Provider<BooleanPrefThird.BooleanPrefThirdBinding> booleanPrefThirdBindingProvider;
    private Provider<NetworkMonitor> networkMonitorProvider;
    private Provider<FieldNameLookup> fieldNameLookupProvider;
    private Provider<Scheduler> schedulerProvider;
    private Provider<DownloadController> downloadControllerProvider;
    private Provider<Broadcaster> broadcasterProvider;
    private Provider<ConsentManager> consentManagerProvider;
    private Provider<AdRequestManager> adRequestManagerProvider;
    private Provider<SettingsBinder> settingsBinderProvider;
    private Provider<SelectionModels.SelectionBinder> selectionBinderProvider;
    private Provider<TrackSelector> trackSelectorProvider;
    private Provider<IntegerPref.IntegerPrefBinding> integerPrefBindingProvider;
    private Provider<TvShowSearchPresenter> tvShowSearchPresenterProvider;
    private Provider<SharedPrefsCacheStore> sharedPrefsCacheStoreProvider;
    private Provider<CacheStore> cacheStoreProvider;
    private Provider<torrent.safe.watch.cache.TorrentRepository> catalogRepositoryProvider;
    private Provider<DownloadTask> downloadTaskProvider;
    private Provider<TorrentManager> torrentManagerProvider;
    private Provider<PageIndexBinder> pageIndexBinderProvider;
    private Provider<IntegerPrefSecond.IntegerPrefSecondBinding> integerPrefSecondBindingProvider;
    private Provider<PageCountBinder> pageCountBinderProvider;
    private Provider<IntegerSetting.IntegerSettingBinding> integerSettingBindingProvider;
    private Provider<SpeedLimitBinder> speedLimitBinderProvider;
    private Provider<BooleanPref.BooleanPrefBinding> booleanPrefBindingProvider;
    private Provider<BooleanFlagBinder> booleanFlagBinderProvider;
    private Provider<BooleanPrefSecond.BooleanPrefSecondBinding> booleanPrefSecondBindingProvider;
    private Provider<AutoUpdateBinder> autoUpdateBinderProvider;
    private Provider<SeedingFlagBinder> seedingFlagBinderProvider;
    private Provider<StringPrefBackup.StringPrefBackupBinding> stringPrefBackupBindingProvider;
    private Provider<PathBinder> pathBinderProvider;
    private Provider<DeepLinkHandler> deepLinkHandlerProvider;
    private Provider<StringPrefAlt.StringPrefAltBinding> stringPrefAltBindingProvider;
    private Provider<TrackerListBinder> trackerListBinderProvider;
    private Provider<BooleanSetting.BooleanSettingBinding> booleanSettingBindingProvider;
    private Provider<OptionFlagBinder> optionFlagBinderProvider;
    private Provider<StringPref.StringPrefBinding> stringPrefBindingProvider;
    private Provider<ServerListBinder> serverListBinderProvider;
    private Provider<TrackerPresenter> trackerPresenterProvider;
    private Provider<EnginePresenter> enginePresenterProvider;
    private Provider<DisconnectNotifier> disconnectNotifierProvider;
    private Provider<HashMapPref.HashMapPrefBinding> hashMapPrefBindingProvider;
    private Provider<DiskStorage> diskStorageProvider;
    private Provider<StorageCleaner> storageCleanerProvider;
    private Provider<SourceStorageCleaner> sourceStorageCleanerProvider;
    private Provider<CountdownPresenter> countdownPresenterProvider;
    private Provider<ProgressWatcher> progressWatcherProvider;
    private Provider<ValueHolder.ValueSubject> valueSubjectProvider;
    private Provider<TorrentActions> torrentActionsProvider;
    private Provider<AdPresenter> adPresenterProvider;
    private Provider<DiskUsageMonitor> diskUsageMonitorProvider;
    private Provider<WakeLockController> wakeLockControllerProvider;
    private Provider<ProgressReporter> progressReporterProvider;
    private Provider<WifiConnectionPresenter> wifiConnectionPresenterProvider;
    private Provider<ConnectionStateHandler> connectionStateHandlerProvider;
    private Provider<NetworkWatcher> networkWatcherProvider;
    private Provider<TorrentLoader> torrentLoaderProvider;
    private Provider<ConfirmExpressionParser> confirmExpressionParserProvider;
    private Provider<TimestampStore> timestampStoreProvider;
    private Provider<Clocks.ClockComponent> clockComponentProvider;
    private Provider<TimedRequestGate> timedRequestGateProvider;
    private Provider<IntegerPrefThird.IntegerPrefThirdBinding> integerPrefThirdBindingProvider;
    private Provider<FloatPref.FloatPrefBinding> floatPrefBindingProvider;
    private Provider<StringSetting.StringSettingBinding> stringSettingBindingProvider;
    private Provider<LocalizedStrings> localizedStringsProvider;
    private Provider<ItemStore> itemStoreProvider;
    private Provider<GoogleBillingProvider> googleBillingProviderProvider;
    private Provider<AmazonBillingProvider> amazonBillingProviderProvider;
    private Provider<LocalBillingProvider> localBillingProviderProvider;
    private Provider<BillingProvider.BillingProviderFactory> billingProviderFactoryProvider;
    private Provider<AccountManager> accountManagerProvider;
    private Provider<CounterHolder> counterHolderProvider;
    private Provider<MessageText> messageTextProvider;
    private Provider<Logger> loggerProvider;
    private Provider<Backoff> backoffProvider;
    private Provider<BooleanStateHolder> booleanStateHolderProvider;
    private Provider<StateSubjectHolder> stateSubjectHolderProvider;
    private Provider<EventSubjectHolder> eventSubjectHolderProvider;
    private Provider<RetryPolicy> retryPolicyProvider;
    private Provider<Settings.SettingsSubject> settingsSubjectProvider;
    private Provider<SwitchStateHolder> switchStateHolderProvider;
    private Provider<Syncer> syncerProvider;
    private Provider<ConnectionStateHolder> connectionStateHolderProvider;
    private Provider<Clipboard> clipboardProvider;
    private Provider<SharedPrefsIntStore> sharedPrefsIntStoreProvider;
    private Provider<PageIndexPrefs.PageIndexState> pageIndexStateProvider;
    private Provider<VolumePrefs.VolumeState> volumeStateProvider;
    private Provider<ScrollPrefs.ScrollState> scrollStateProvider;
    private Provider<ArrayConstants.EmptyIntegerArray> emptyIntegerArrayProvider;
    private Provider<TorrentEngine> torrentEngineProvider;
    private Provider<GenreList> genreListProvider;
    private Provider<AppComponent> appComponentProvider;
    private Provider<ComponentHelper> componentHelperProvider;
    private Provider<Notifier> notifierProvider;
    private Provider<DownloadSession> downloadSessionProvider;
    private Provider<ListModels.ListHolder> listHolderProvider;
    private Provider<ListModels.ItemBinding> itemBindingProvider;
    private Provider<ItemSelectionPresenter> itemSelectionPresenterProvider;
    private Provider<LinkResolver> linkResolverProvider;

    /**
     * The two initialisation halves must run in this order. initialize2 passes provider fields
     * assigned in initialize (SharedPrefsIntStore, context, cache store, navigator, network
     * monitor, scheduler) into its factories. If those fields were still null when a factory's
     * create call ran, that factory would capture null.
     */
    private AppComponent2(AppModule2 appModule2, ServiceModule serviceModule, ProvidersModule providersModule, AppModule appModule) {
        initialize(appModule2, serviceModule, providersModule, appModule);
        initialize2(appModule2, serviceModule, providersModule, appModule);
    }

    private void initialize(AppModule2 appModule2, ServiceModule serviceModule, ProvidersModule providersModule, AppModule appModule) {
        // DoubleCheck.provider memoises: the first get() runs the factory and every later get()
        // returns that same instance, with thread-safe lazy creation. Nothing in this method
        // builds an object yet; it only links providers. Actual construction happens on the first
        // get() through a getter or inject method.
        contextProvider = DoubleCheck.provider(ContextFactory.create(appModule));
        typedValueSourcesProvider = DoubleCheck.provider(SourcesFactory.create(providersModule));
        // Gson is built from the typed value sources, so typedValueSourcesProvider must be assigned on the
        // line before this one.
        gsonProvider = DoubleCheck.provider(GsonFactory.create(providersModule, typedValueSourcesProvider));
        // The preference store is shared by many bindings below, including the client info, the
        // repositories, selection binder and presenters. All of them receive the one memoised instance.
        preferenceStoreProvider = DoubleCheck.provider(DataStoreFactory.create(providersModule, contextProvider, gsonProvider));
        clientInfoProvider = DoubleCheck.provider(SettingsFactory2.create(providersModule, contextProvider, preferenceStoreProvider));
        okHttpClientProvider = DoubleCheck.provider(HttpClientFactory.create(providersModule));
        torrentRepositoryProvider = DoubleCheck.provider(RepositoryFactory2.create(providersModule, contextProvider, gsonProvider, clientInfoProvider, okHttpClientProvider));
        usageStatsProvider = DoubleCheck.provider(CacheFactory.create(providersModule, contextProvider));
        configStoreListenerProvider = DoubleCheck.provider(StorageProvider.create(serviceModule));
        applicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModule));
        booleanSubjectHolderProvider = DoubleCheck.provider(LocaleManagerFactory.create(appModule2));
        appNavigatorProvider = DoubleCheck.provider(ViewFactory.create(appModule2, applicationProvider, booleanSubjectHolderProvider));
        // A single shared-preference store backs every preference binding created below from it.
        preferenceStore2Provider = DoubleCheck.provider(StoreFactory.create(providersModule, contextProvider));
        filePrefBindingProvider = DoubleCheck.provider(ContextStoreFactory.create(serviceModule, contextProvider, preferenceStore2Provider));
        booleanPrefThirdBindingProvider = DoubleCheck.provider(ControllerFactory.create(serviceModule, preferenceStore2Provider));
        networkMonitorProvider = DoubleCheck.provider(SettingsStoreFactory.newFactory(appModule2, contextProvider, booleanPrefThirdBindingProvider));
        fieldNameLookupProvider = DoubleCheck.provider(DownloadRequestFactory.create(appModule2, preferenceStoreProvider));
        schedulerProvider = DoubleCheck.provider(ServiceFactory3.newFactory(appModule2, contextProvider, filePrefBindingProvider, networkMonitorProvider, fieldNameLookupProvider));
        downloadControllerProvider = DoubleCheck.provider(ManagerFactory.create(appModule2, contextProvider, appNavigatorProvider, preferenceStoreProvider, schedulerProvider, networkMonitorProvider));
        // The broadcaster's dependency chain pulls in the download controller, scheduler, network monitor
        // and storage and Wi-Fi prefs. Its first get() constructs all of those that do not yet exist.
        broadcasterProvider = DoubleCheck.provider(RepositoryFactory3.newFactory(appModule2, contextProvider, preferenceStoreProvider, torrentRepositoryProvider, usageStatsProvider, configStoreListenerProvider, downloadControllerProvider));
        consentManagerProvider = DoubleCheck.provider(SessionFactory.create(appModule2));
        adRequestManagerProvider = DoubleCheck.provider(ComponentFactory2.createComponent(appModule2, contextProvider, broadcasterProvider, consentManagerProvider, appNavigatorProvider, networkMonitorProvider));
        settingsBinderProvider = DoubleCheck.provider(SettingsBinderFactory.create(broadcasterProvider, adRequestManagerProvider));
        selectionBinderProvider = DoubleCheck.provider(TorrentDataFactory.create(serviceModule, preferenceStoreProvider));
        trackSelectorProvider = DoubleCheck.provider(TrackSelector_Factory.create(broadcasterProvider, selectionBinderProvider));
        integerPrefBindingProvider = DoubleCheck.provider(TimeoutProvider.create(serviceModule, preferenceStore2Provider));
        tvShowSearchPresenterProvider = DoubleCheck.provider(ApiFactory.create(providersModule, gsonProvider, okHttpClientProvider));
        sharedPrefsCacheStoreProvider = DoubleCheck.provider(DownloaderFactory.create(providersModule, contextProvider, gsonProvider));
        cacheStoreProvider = DoubleCheck.provider(ViewPresenterFactory.create(providersModule, sharedPrefsCacheStoreProvider));
        catalogRepositoryProvider = DoubleCheck.provider(ServiceFactory.create(appModule2, contextProvider, tvShowSearchPresenterProvider, cacheStoreProvider, preferenceStoreProvider));
        downloadTaskProvider = DoubleCheck.provider(ResolverFactory.createResolver(appModule2, catalogRepositoryProvider));
        // The torrent manager is shared by the page index, page count and speed limit binders, the disk
        // storage, the torrent actions and the injected screens.
        torrentManagerProvider = DoubleCheck.provider(SessionProvider.create(appModule2, contextProvider, schedulerProvider, networkMonitorProvider, downloadTaskProvider));
        pageIndexBinderProvider = DoubleCheck.provider(PageIndexBinderFactory.create(integerPrefBindingProvider, torrentManagerProvider));
        integerPrefSecondBindingProvider = DoubleCheck.provider(RateLimitProvider.create(serviceModule, preferenceStore2Provider));
        pageCountBinderProvider = DoubleCheck.provider(PageCountBinderFactory.create(integerPrefSecondBindingProvider, torrentManagerProvider));
        integerSettingBindingProvider = DoubleCheck.provider(PlayerFactory.create(serviceModule, preferenceStore2Provider));
        speedLimitBinderProvider = DoubleCheck.provider(SpeedLimitBinderFactory.create(integerSettingBindingProvider, torrentManagerProvider));
        booleanPrefBindingProvider = DoubleCheck.provider(ItemStoreFactory.create(serviceModule, preferenceStore2Provider));
        booleanFlagBinderProvider = DoubleCheck.provider(BooleanFlagBinderFactory.create(booleanPrefBindingProvider, broadcasterProvider));
        booleanPrefSecondBindingProvider = DoubleCheck.provider(HandlerFactory.create(serviceModule, preferenceStore2Provider));
        autoUpdateBinderProvider = DoubleCheck.provider(AutoUpdateBinderFactory.create(booleanPrefSecondBindingProvider, broadcasterProvider));
        seedingFlagBinderProvider = DoubleCheck.provider(SeedingFlagBinderFactory.create(booleanPrefThirdBindingProvider, broadcasterProvider));
        stringPrefBackupBindingProvider = DoubleCheck.provider(ServiceFactory2.create(serviceModule, preferenceStore2Provider));
        pathBinderProvider = DoubleCheck.provider(PathBinderFactory.create(stringPrefBackupBindingProvider, broadcasterProvider));
        deepLinkHandlerProvider = DoubleCheck.provider(DeepLinkHandler_Factory.create(contextProvider, preferenceStoreProvider, broadcasterProvider));
        stringPrefAltBindingProvider = DoubleCheck.provider(ConfigFactory.create(serviceModule, preferenceStore2Provider));
        trackerListBinderProvider = DoubleCheck.provider(TrackerListBinderFactory.create(stringPrefAltBindingProvider, broadcasterProvider));
        booleanSettingBindingProvider = DoubleCheck.provider(CacheFactory2.create(serviceModule, preferenceStore2Provider));
        optionFlagBinderProvider = DoubleCheck.provider(OptionFlagBinderFactory.create(booleanSettingBindingProvider, broadcasterProvider));
        stringPrefBindingProvider = DoubleCheck.provider(ComponentFactory.create(serviceModule, preferenceStore2Provider));
        serverListBinderProvider = DoubleCheck.provider(ServerListBinderFactory.create(stringPrefBindingProvider, broadcasterProvider));
        trackerPresenterProvider = DoubleCheck.provider(RepositoryFactory.create(appModule2, preferenceStoreProvider, torrentRepositoryProvider));
        // This provider takes eleven dependencies. Each must already be assigned above this line, which is
        // why trackerPresenterProvider and selectionBinderProvider precede it.
        enginePresenterProvider = DoubleCheck.provider(ViewModelFactory.newFactory(appModule2, contextProvider, appNavigatorProvider, networkMonitorProvider, preferenceStoreProvider, torrentRepositoryProvider, stringPrefBackupBindingProvider, stringPrefAltBindingProvider, broadcasterProvider, trackerPresenterProvider, selectionBinderProvider));
        disconnectNotifierProvider = DoubleCheck.provider(DisconnectNotifierFactory.create(appNavigatorProvider, enginePresenterProvider));
        hashMapPrefBindingProvider = DoubleCheck.provider(CacheSourceFactory.create(serviceModule, preferenceStoreProvider));
        diskStorageProvider = DoubleCheck.provider(TorrentControllerFactory.create(appModule2, hashMapPrefBindingProvider, torrentManagerProvider, preferenceStoreProvider, appNavigatorProvider, fieldNameLookupProvider, broadcasterProvider));
        // The two cleaners on the next lines wrap the same memoised disk storage instance.
        storageCleanerProvider = DoubleCheck.provider(TorrentObserverFactory.create(appModule2, diskStorageProvider));
        sourceStorageCleanerProvider = DoubleCheck.provider(TorrentRepositoryFactory.create(appModule2, diskStorageProvider));
        countdownPresenterProvider = DoubleCheck.provider(ThemeFactory.create(appModule2));
        progressWatcherProvider = DoubleCheck.provider(ProgressWatcherFactory.create(appNavigatorProvider, broadcasterProvider, countdownPresenterProvider));
        valueSubjectProvider = DoubleCheck.provider(CacheProvider.create(appModule2));
        torrentActionsProvider = DoubleCheck.provider(PresenterFactory2.createPresenter(appModule2, appNavigatorProvider, valueSubjectProvider, torrentManagerProvider, enginePresenterProvider, networkMonitorProvider));
        // The ad presenter takes the torrent actions assigned on the previous line. The order of these two
        // assignments matters for the same null-capture reason as the rest of this method.
        adPresenterProvider = DoubleCheck.provider(AdPresenterFactory.create(contextProvider, appNavigatorProvider, preferenceStoreProvider, configStoreListenerProvider, booleanSettingBindingProvider, adRequestManagerProvider, broadcasterProvider, torrentActionsProvider, networkMonitorProvider, downloadControllerProvider));
        diskUsageMonitorProvider = DoubleCheck.provider(TorrentSchedulerFactory.create(appModule2, torrentManagerProvider, contextProvider, hashMapPrefBindingProvider, broadcasterProvider));
        wakeLockControllerProvider = DoubleCheck.provider(WakeLockController_Factory.create(configStoreListenerProvider, appNavigatorProvider, torrentActionsProvider));
        progressReporterProvider = DoubleCheck.provider(ProgressReporter_Factory.create(configStoreListenerProvider));
        wifiConnectionPresenterProvider = DoubleCheck.provider(WifiConnectionPresenter_Factory.create(contextProvider, booleanPrefThirdBindingProvider, torrentActionsProvider, networkMonitorProvider));
        connectionStateHandlerProvider = DoubleCheck.provider(ConnectionStateHandlerFactory.create(contextProvider, appNavigatorProvider, configStoreListenerProvider, enginePresenterProvider, countdownPresenterProvider, broadcasterProvider, booleanPrefSecondBindingProvider, torrentActionsProvider));
        networkWatcherProvider = DoubleCheck.provider(PreferencesFactory.create(appModule2));
        torrentLoaderProvider = DoubleCheck.provider(LocalSourceFactory.newFactory(appModule2, torrentRepositoryProvider));
        confirmExpressionParserProvider = DoubleCheck.provider(ConfirmDialogFactory.create(appModule2, applicationProvider));
        timestampStoreProvider = DoubleCheck.provider(PrefsFactory.create(providersModule, contextProvider));
        clockComponentProvider = DoubleCheck.provider(SessionFactory3.create(serviceModule, timestampStoreProvider));
        timedRequestGateProvider = DoubleCheck.provider(NotificationFactory.create(appModule2, appNavigatorProvider, clockComponentProvider));
        integerPrefThirdBindingProvider = DoubleCheck.provider(DownloaderConfigFactory.create(serviceModule, preferenceStore2Provider));
        floatPrefBindingProvider = DoubleCheck.provider(SettingsFactory3.create(serviceModule, preferenceStore2Provider));
        stringSettingBindingProvider = DoubleCheck.provider(ImageFactory.create(serviceModule, preferenceStore2Provider));
        localizedStringsProvider = DoubleCheck.provider(LocaleManagerFactory2.newFactory(appModule2));
        itemStoreProvider = DoubleCheck.provider(TorrentListProvider.create(serviceModule, preferenceStoreProvider, torrentRepositoryProvider));
        googleBillingProviderProvider = DoubleCheck.provider(TorrentSessionFactory.create(appModule2, contextProvider, appNavigatorProvider, itemStoreProvider, broadcasterProvider));
        amazonBillingProviderProvider = DoubleCheck.provider(ScreenFactory2.newFactory(appModule2, contextProvider, appNavigatorProvider, itemStoreProvider, broadcasterProvider));
        localBillingProviderProvider = DoubleCheck.provider(InteractorFactory.create(appModule2, appNavigatorProvider, itemStoreProvider, broadcasterProvider));
        // The provider factory chooses among the Google, Amazon and local billing providers built on the
        // three lines above. All three share the same item store and broadcaster instances.
        billingProviderFactoryProvider = DoubleCheck.provider(PresenterFactory3.newFactory(appModule2, googleBillingProviderProvider, amazonBillingProviderProvider, localBillingProviderProvider));
        accountManagerProvider = DoubleCheck.provider(InteractorFactory2.newFactory(appModule2, contextProvider, billingProviderFactoryProvider, enginePresenterProvider, broadcasterProvider, countdownPresenterProvider));
        counterHolderProvider = DoubleCheck.provider(DialogFactory.create(appModule2));
        messageTextProvider = DoubleCheck.provider(StorageFactory.create(appModule2));
        loggerProvider = DoubleCheck.provider(PreferenceFactory.create(appModule2));
        backoffProvider = DoubleCheck.provider(NetworkClientFactory.newFactory(appModule2));
        booleanStateHolderProvider = DoubleCheck.provider(UiProvider.create(appModule2));
        stateSubjectHolderProvider = DoubleCheck.provider(NavigatorFactory.create(appModule2, appNavigatorProvider));
        eventSubjectHolderProvider = DoubleCheck.provider(NavigatorFactory2.newFactory(appModule2));
        retryPolicyProvider = DoubleCheck.provider(AlarmFactory.create(appModule2));
        settingsSubjectProvider = DoubleCheck.provider(TrackerProvider.create(appModule2, preferenceStoreProvider));
        switchStateHolderProvider = DoubleCheck.provider(ThemeProvider.create(appModule2));
        syncerProvider = DoubleCheck.provider(SessionFactory2.create(appModule2, enginePresenterProvider, selectionBinderProvider));
        connectionStateHolderProvider = DoubleCheck.provider(DialogFactory2.newFactory(appModule2));
        clipboardProvider = DoubleCheck.provider(SettingsFactory.create(appModule2));
        sharedPrefsIntStoreProvider = DoubleCheck.provider(PlayerCacheFactory.create(providersModule, contextProvider));
        // The page index and volume states both take sharedPrefsIntStoreProvider, assigned on the line
        // above.
        pageIndexStateProvider = DoubleCheck.provider(TorrentFileFactory.create(serviceModule, sharedPrefsIntStoreProvider));
        volumeStateProvider = DoubleCheck.provider(TorrentDetailsFactory.create(serviceModule, sharedPrefsIntStoreProvider));
    }

    /**
     * Each builder creates a separate component with its own set of singletons. Objects from two
     * components are never shared.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The injection order here fixes the order in which lazily created singletons are first
     * constructed. For example, the settings binder's get() builds the broadcaster and ad request
     * manager before any later binder needs them. This method returns the same object it was
     * given.
     */
    private CurrentApplication populateCurrentApplication(CurrentApplication application) {
        CurrentApplicationInjector.injectSettingsBinder(application, settingsBinderProvider.get());
        CurrentApplicationInjector.injectTrackSelector(application, trackSelectorProvider.get());
        CurrentApplicationInjector.injectPageIndexBinder(application, pageIndexBinderProvider.get());
        CurrentApplicationInjector.injectPageCountBinder(application, pageCountBinderProvider.get());
        CurrentApplicationInjector.injectSpeedLimitBinder(application, speedLimitBinderProvider.get());
        CurrentApplicationInjector.injectBooleanFlagBinder(application, booleanFlagBinderProvider.get());
        CurrentApplicationInjector.injectAutoUpdateBinder(application, autoUpdateBinderProvider.get());
        CurrentApplicationInjector.injectSeedingFlagBinder(application, seedingFlagBinderProvider.get());
        CurrentApplicationInjector.injectPathBinder(application, pathBinderProvider.get());
        CurrentApplicationInjector.injectDeepLinkHandler(application, deepLinkHandlerProvider.get());
        CurrentApplicationInjector.injectTrackerListBinder(application, trackerListBinderProvider.get());
        CurrentApplicationInjector.injectOptionFlagBinder(application, optionFlagBinderProvider.get());
        CurrentApplicationInjector.injectServerListBinder(application, serverListBinderProvider.get());
        CurrentApplicationInjector.injectDisconnectNotifier(application, disconnectNotifierProvider.get());
        CurrentApplicationInjector.injectStorageCleaner(application, storageCleanerProvider.get());
        CurrentApplicationInjector.injectSourceStorageCleaner(application, sourceStorageCleanerProvider.get());
        CurrentApplicationInjector.injectProgressWatcher(application, progressWatcherProvider.get());
        CurrentApplicationInjector.injectAdPresenter(application, adPresenterProvider.get());
        CurrentApplicationInjector.injectDiskUsageMonitor(application, diskUsageMonitorProvider.get());
        CurrentApplicationInjector.injectWakeLockController(application, wakeLockControllerProvider.get());
        CurrentApplicationInjector.injectProgressReporter(application, progressReporterProvider.get());
        CurrentApplicationInjector.injectWifiConnectionPresenter(application, wifiConnectionPresenterProvider.get());
        CurrentApplicationInjector.injectConnectionStateHandler(application, connectionStateHandlerProvider.get());
        return application;
    }

    /**
     * These fields are filled from shared singletons, so the dialog sees the same engine
     * presenter, scheduler and network monitor as the rest of the application.
     */
    private AddDownloadDialog populateAddDownloadDialog(AddDownloadDialog dialog) {
        AddDownloadDialog_MembersInjector.setSession(dialog, enginePresenterProvider.get());
        AddDownloadDialog_MembersInjector.setScheduler(dialog, adRequestManagerProvider.get());
        AddDownloadDialog_MembersInjector.setNavigator(dialog, appNavigatorProvider.get());
        AddDownloadDialog_MembersInjector.setDownloadQueue(dialog, schedulerProvider.get());
        AddDownloadDialog_MembersInjector.setPreferences(dialog, networkWatcherProvider.get());
        AddDownloadDialog_MembersInjector.setNetworkMonitor(dialog, networkMonitorProvider.get());
        AddDownloadDialog_MembersInjector.setCategories(dialog, torrentLoaderProvider.get());
        return dialog;
    }

    /**
     * The genre list, the item selection presenter and the download session come from providers
     * assigned in initialize2. Like every inject method, this works only after the constructor has
     * completed.
     */
    private EditProperties populateEditProperties(EditProperties properties) {
        EditProperties_MembersInjector.setDataStore(properties, genreListProvider.get());
        EditProperties_MembersInjector.setSelectionPresenter(properties, itemSelectionPresenterProvider.get());
        EditProperties_MembersInjector.setLocaleStore(properties, downloadSessionProvider.get());
        EditProperties_MembersInjector.setPreferences(properties, catalogRepositoryProvider.get());
        EditProperties_MembersInjector.setConfig(properties, tvShowSearchPresenterProvider.get());
        return properties;
    }

    private Properties populateProperties(Properties properties) {
        PropertiesSetters.setConnection(properties, appNavigatorProvider.get());
        PropertiesSetters.setNetwork(properties, downloadSessionProvider.get());
        PropertiesSetters.setSettings(properties, torrentManagerProvider.get());
        PropertiesSetters.setStateHolder(properties, booleanStateHolderProvider.get());
        PropertiesSetters.setFieldNameLookup(properties, fieldNameLookupProvider.get());
        return properties;
    }

    private ConfirmFragment populateConfirmFragment(ConfirmFragment fragment) {
        ConfirmFragmentInjector.setDataItem(fragment, broadcasterProvider.get());
        ConfirmFragmentInjector.setStatusHolder(fragment, networkWatcherProvider.get());
        ConfirmFragmentInjector.setNavigator(fragment, appNavigatorProvider.get());
        ConfirmFragmentInjector.setResourceHolder(fragment, adRequestManagerProvider.get());
        ConfirmFragmentInjector.setLoader(fragment, enginePresenterProvider.get());
        ConfirmFragmentInjector.setDataSource(fragment, torrentLoaderProvider.get());
        ConfirmFragmentInjector.setHostActivity(fragment, schedulerProvider.get());
        ConfirmFragmentInjector.setNetworkMonitor(fragment, networkMonitorProvider.get());
        ConfirmFragmentInjector.setExpressionParser(fragment, confirmExpressionParserProvider.get());
        ConfirmFragmentInjector.setEventSink(fragment, timedRequestGateProvider.get());
        return fragment;
    }

    /**
     * Several of these providers are assigned in initialize2, not initialize. The torrent engine,
     * the page index, volume and scroll states, the component helper and the notifier are fetched
     * from fields that are non-null only after construction.
     */
    private DownloadsListFragment populateDownloadsListFragment(DownloadsListFragment fragment) {
        DownloadsListFragmentInjector.setDialogHolder(fragment, appNavigatorProvider.get());
        DownloadsListFragmentInjector.setClientHolder(fragment, networkWatcherProvider.get());
        DownloadsListFragmentInjector.setSettingsStore(fragment, broadcasterProvider.get());
        DownloadsListFragmentInjector.setEnginePresenter(fragment, enginePresenterProvider.get());
        DownloadsListFragmentInjector.setAdapterHolder(fragment, adRequestManagerProvider.get());
        DownloadsListFragmentInjector.setTorrentManager(fragment, torrentManagerProvider.get());
        DownloadsListFragmentInjector.setNetworkMonitor(fragment, networkMonitorProvider.get());
        DownloadsListFragmentInjector.setCounterHolder(fragment, torrentRepositoryProvider.get());
        DownloadsListFragmentInjector.setViewHolder(fragment, stateSubjectHolderProvider.get());
        DownloadsListFragmentInjector.setPrefsStore(fragment, preferenceStoreProvider.get());
        DownloadsListFragmentInjector.setEventSubjectHolder(fragment, eventSubjectHolderProvider.get());
        DownloadsListFragmentInjector.setCatalogStore(fragment, torrentEngineProvider.get());
        DownloadsListFragmentInjector.setFileStore(fragment, genreListProvider.get());
        DownloadsListFragmentInjector.setPageIndexState(fragment, pageIndexStateProvider.get());
        DownloadsListFragmentInjector.setVolumeState(fragment, volumeStateProvider.get());
        DownloadsListFragmentInjector.setScrollState(fragment, scrollStateProvider.get());
        DownloadsListFragmentInjector.setSelectionHolder(fragment, emptyIntegerArrayProvider.get());
        DownloadsListFragmentInjector.setNavigator(fragment, componentHelperProvider.get());
        DownloadsListFragmentInjector.setDataSource(fragment, notifierProvider.get());
        return fragment;
    }

    private LocationPickerDialog populateLocationPickerDialog(LocationPickerDialog dialog) {
        LocationPickerInjector.setLocationsSource(dialog, selectionBinderProvider.get());
        LocationPickerInjector.setLocationStore(dialog, broadcasterProvider.get());
        LocationPickerInjector.setLocationSettings(dialog, enginePresenterProvider.get());
        return dialog;
    }

    /**
     * The settings screen receives the same preference bindings that the application-level binders
     * observe. Values written through these bindings therefore reach the same objects the binders
     * were given.
     */
    private SettingsFragment populateSettingsFragment(SettingsFragment fragment) {
        SettingsFieldInjector.injectFolderSettingSource(fragment, filePrefBindingProvider.get());
        SettingsFieldInjector.injectBooleanSettingSource3(fragment, integerPrefBindingProvider.get());
        SettingsFieldInjector.injectIntSettingSource2(fragment, integerPrefSecondBindingProvider.get());
        SettingsFieldInjector.injectIntSettingSource(fragment, integerSettingBindingProvider.get());
        SettingsFieldInjector.injectBooleanSettingSource2(fragment, booleanPrefBindingProvider.get());
        SettingsFieldInjector.injectBooleanSettingSource(fragment, booleanPrefSecondBindingProvider.get());
        SettingsFieldInjector.injectBooleanToggleSource(fragment, booleanPrefThirdBindingProvider.get());
        SettingsFieldInjector.injectIntSource(fragment, integerPrefThirdBindingProvider.get());
        SettingsFieldInjector.injectFloatSource(fragment, floatPrefBindingProvider.get());
        SettingsFieldInjector.injectStringSettingSource(fragment, stringSettingBindingProvider.get());
        SettingsFieldInjector.injectStringArraySource(fragment, stringPrefBackupBindingProvider.get());
        SettingsFieldInjector.injectStringListSettingSource(fragment, stringPrefAltBindingProvider.get());
        SettingsFieldInjector.injectBooleanFlagSource(fragment, booleanSettingBindingProvider.get());
        SettingsFieldInjector.injectStringListSource(fragment, stringPrefBindingProvider.get());
        SettingsFieldInjector.injectSettingsRepository(fragment, preferenceStoreProvider.get());
        SettingsFieldInjector.injectLocaleManager(fragment, booleanSubjectHolderProvider.get());
        SettingsFieldInjector.injectLocaleResources(fragment, localizedStringsProvider.get());
        return fragment;
    }


    /**
     * This second half only reads provider fields that initialize has already assigned, or that
     * are assigned earlier in this same method. Any new binding added here must follow the same
     * rule: assign a field before passing it to a create call.
     */
    private void initialize2(AppModule2 appModule2, ServiceModule serviceModule, ProvidersModule providersModule, AppModule appModule) {
        // The scroll state reuses sharedPrefsIntStoreProvider from initialize. Together with the page
        // index and volume states, all three share one memoised SharedPrefsIntStore instance.
        scrollStateProvider = DoubleCheck.provider(SourceFactory.create(serviceModule, sharedPrefsIntStoreProvider));
        emptyIntegerArrayProvider = DoubleCheck.provider(PreferencesProvider.create(serviceModule));
        // This depends on the two providers assigned just above and on two from initialize. Moving this
        // line above them would hand null providers to the factory.
        torrentEngineProvider = DoubleCheck.provider(EngineFactory.createEngine(appModule2, pageIndexStateProvider, volumeStateProvider, scrollStateProvider, emptyIntegerArrayProvider));
        genreListProvider = DoubleCheck.provider(DataManagerFactory.create(appModule2));
        // the component itself is exposed as an unscoped instance binding
        appComponentProvider = InstanceFactory.create(this);
        // The helper receives the component itself through an instance binding. Every get() on it
        // therefore yields this same AppComponent2 object.
        componentHelperProvider = DoubleCheck.provider(ControllerFactory2.newFactory(appModule2, appComponentProvider));
        // The notifier is built from the same memoised torrent engine that the getter and the downloads
        // list receive.
        notifierProvider = DoubleCheck.provider(DataSourceFactory.create(appModule2, contextProvider, torrentEngineProvider));
        downloadSessionProvider = DoubleCheck.provider(ListenerFactory.create(appModule2, appNavigatorProvider, contextProvider));
        // This shares the memoised cache store created in initialize with the cached API, so both read
        // through one cache instance.
        listHolderProvider = DoubleCheck.provider(ViewFactory2.create(providersModule, sharedPrefsCacheStoreProvider));
        itemBindingProvider = DoubleCheck.provider(AdapterFactory.create(serviceModule, listHolderProvider));
        itemSelectionPresenterProvider = DoubleCheck.provider(PresenterFactory.create(appModule2, itemBindingProvider));
        linkResolverProvider = DoubleCheck.provider(MainScreenFactory.create(appModule2, contextProvider, networkMonitorProvider, schedulerProvider));
    }

    /**
     * Like the other getters below, this returns the same memoised instance on every call.
     */
    @Override
    public ConfigStore.ConfigStoreListener getDataSourceFactory() {
        return configStoreListenerProvider.get();
    }

    @Override
    public DownloadTask getDownloadTask() {
        return downloadTaskProvider.get();
    }

    @Override
    public NetworkMonitor getNetworkMonitor() {
        return networkMonitorProvider.get();
    }

    /**
     * A new LoadingObservable.Builder is created on every call. Its six dependencies, however, are
     * the shared memoised instances.
     */
    @Override
    public LoadingObservable.Builder getLoadingObservableFactory() {
        return new LoadingObservable.Builder(broadcasterProvider.get(), adRequestManagerProvider.get(), torrentActionsProvider.get(), switchStateHolderProvider.get(), appNavigatorProvider.get(), accountManagerProvider.get());
    }

    @Override
    public TorrentLoader getTorrentLoader() {
        return torrentLoaderProvider.get();
    }

    @Override
    public TorrentEngine getTorrentEngine() {
        return torrentEngineProvider.get();
    }

    @Override
    public AdRequestManager getAdRequestManager() {
        return adRequestManagerProvider.get();
    }

    @Override
    public TorrentActions getTorrentActions() {
        return torrentActionsProvider.get();
    }

    @Override
    public TorrentRepository getTorrentRepository() {
        return torrentRepositoryProvider.get();
    }

    @Override
    public CountdownPresenter getCountdownPresenter() {
        return countdownPresenterProvider.get();
    }

    @Override
    public Syncer getAppState() {
        return syncerProvider.get();
    }

    @Override
    public TimedRequestGate getTimedRequestGate() {
        return timedRequestGateProvider.get();
    }

    @Override
    public AccountManager getAccountTracker() {
        return accountManagerProvider.get();
    }

    @Override
    public Broadcaster getFileManager() {
        return broadcasterProvider.get();
    }

    @Override
    public BooleanStateHolder getBooleanStateHolder() {
        return booleanStateHolderProvider.get();
    }

    @Override
    public StateSubjectHolder getStateSubjectHolder() {
        return stateSubjectHolderProvider.get();
    }

    @Override
    public CounterHolder getCounterHolder() {
        return counterHolderProvider.get();
    }

    @Override
    public EnginePresenter getEnginePresenter() {
        return enginePresenterProvider.get();
    }

    @Override
    public LinkResolver getLinkResolver() {
        return linkResolverProvider.get();
    }

    @Override
    public Settings.SettingsSubject getTrackerRepository() {
        return settingsSubjectProvider.get();
    }

    @Override
    public BooleanSubjectHolder getBooleanSubjectHolder() {
        return booleanSubjectHolderProvider.get();
    }

    @Override
    public FloatPref.FloatPrefBinding getSearchProvider() {
        return floatPrefBindingProvider.get();
    }

    @Override
    public void injectApplication(CurrentApplication application) {
        populateCurrentApplication(application);
    }

    @Override
    public void injectAddDownloadDialog(AddDownloadDialog dialog) {
        populateAddDownloadDialog(dialog);
    }

    @Override
    public void injectEditProperties(EditProperties properties) {
        populateEditProperties(properties);
    }

    /**
     * FreeTrialDialog has no fields to inject, so this call is a no-op.
     */
    @Override
    public void injectFreeTrialDialog(FreeTrialDialog dialog) {}

    @Override
    public void injectProperties(Properties properties) {
        populateProperties(properties);
    }

    /**
     * RewardedAdDialog has no fields to inject, so this call is a no-op.
     */
    @Override
    public void injectRewardedAdDialog(RewardedAdDialog dialog) {}

    /**
     * This fragment has no fields to inject, so this call is a no-op.
     */
    @Override
    public void injectVpnDialogFragment(WYLTCVpnDialogFragment fragment) {}

    @Override
    public void injectConfirmFragment(ConfirmFragment fragment) {
        populateConfirmFragment(fragment);
    }

    @Override
    public void injectDownloadsListFragment(DownloadsListFragment fragment) {
        populateDownloadsListFragment(fragment);
    }

    @Override
    public void injectDialog(LocationPickerDialog dialog) {
        populateLocationPickerDialog(dialog);
    }

    /**
     * RateDialog has no fields to inject, so this call is a no-op.
     */
    @Override
    public void injectRateDialog(RateDialog dialog) {}

    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
        populateSettingsFragment(fragment);
    }

    @Override
    public BooleanPref.BooleanPrefBinding getBooleanPrefFactory() {
        return booleanPrefBindingProvider.get();
    }

    @Override
    public ItemStore getItemStoreFactory() {
        return itemStoreProvider.get();
    }

    @Override
    public TorrentManager getTorrentManager() {
        return torrentManagerProvider.get();
    }

    @Override
    public StringSetting.StringSettingBinding getSessionProvider() {
        return stringSettingBindingProvider.get();
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return retryPolicyProvider.get();
    }

    @Override
    public Clipboard getClock() {
        return clipboardProvider.get();
    }

    @Override
    public ConnectionStateHolder getConnectionStateHolder() {
        return connectionStateHolderProvider.get();
    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    @Override
    public DownloadSession getDownloadSession() {
        return downloadSessionProvider.get();
    }

    @Override
    public AppNavigator getAppNavigator() {
        return appNavigatorProvider.get();
    }

    @Override
    public BooleanSetting.BooleanSettingBinding getBooleanSettingFactory() {
        return booleanSettingBindingProvider.get();
    }

    @Override
    public ConsentManager getConsentManager() {
        return consentManagerProvider.get();
    }

    @Override
    public LocalizedStrings getLocalizedStrings() {
        return localizedStringsProvider.get();
    }

    @Override
    public LocalBillingProvider getLocalBillingProvider() {
        return localBillingProviderProvider.get();
    }

    @Override
    public ValueHolder.ValueSubject getFavouritesRepository() {
        return valueSubjectProvider.get();
    }

    @Override
    public SelectionModels.SelectionBinder selections() {
        return selectionBinderProvider.get();
    }

    @Override
    public Notifier getNotifier() {
        return notifierProvider.get();
    }

    @Override
    public UsageStats getUsageStats() {
        return usageStatsProvider.get();
    }

    @Override
    public Backoff getAppPreferences() {
        return backoffProvider.get();
    }

    @Override
    public NetworkWatcher getNetworkWatcher() {
        return networkWatcherProvider.get();
    }

    @Override
    public ComponentHelper getComponentHelper() {
        return componentHelperProvider.get();
    }

    @Override
    public DownloadController getDownloadController() {
        return downloadControllerProvider.get();
    }

    @Override
    public BooleanPrefThird.BooleanPrefThirdBinding getSeedingPref() {
        return booleanPrefThirdBindingProvider.get();
    }

    @Override
    public IntegerPrefThird.IntegerPrefThirdBinding getIntegerPrefFactory() {
        return integerPrefThirdBindingProvider.get();
    }

    @Override
    public Scheduler getScheduler() {
        return schedulerProvider.get();
    }

    @Override
    public SwitchStateHolder getSwitchStateHolder() {
        return switchStateHolderProvider.get();
    }

    @Override
    public PreferenceStore getPreferenceStore() {
        return preferenceStoreProvider.get();
    }

    @Override
    public Logger getLogger() {
        return loggerProvider.get();
    }

    @Override
    public EventSubjectHolder getEventSubjectHolder() {
        return eventSubjectHolderProvider.get();
    }

    @Override
    public MessageText getMessageText() {
        return messageTextProvider.get();
    }

    @Override
    public FieldNameLookup getFieldNameLookup() {
        return fieldNameLookupProvider.get();
    }

    @Override
    public FilePrefs.FilePrefBinding getFilePrefsFactory() {
        return filePrefBindingProvider.get();
    }

    @Override
    public CacheStore getCacheStore() {
        return cacheStoreProvider.get();
    }

    @Override
    public OkHttpClient getHttpClient() {
        return okHttpClientProvider.get();
    }

    @Override
    public StringPref.StringPrefBinding getStringPrefFactory() {
        return stringPrefBindingProvider.get();
    }

    @Override
    public ClientInfo getRemoteConfig() {
        return clientInfoProvider.get();
    }

    @Override
    public SharedPrefsIntStore getBillingClient() {
        return sharedPrefsIntStoreProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;
        private ProvidersModule providersModule;
        private AppModule2 appModule2;
        private ServiceModule serviceModule;

        private Builder() {}

        /**
         * Missing optional modules are replaced with fresh default instances. AppModule is the
         * only module the caller must supply.
         */
        public AppComponent build() {
            if (appModule2 == null) {
                appModule2 = new AppModule2();
            }
            if (serviceModule == null) {
                serviceModule = new ServiceModule();
            }
            if (providersModule == null) {
                providersModule = new ProvidersModule();
            }
            // AppModule has no default and must be supplied by the caller
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponent2(appModule2, serviceModule, providersModule, appModule);
        }

        public Builder appModule(AppModule module) {
            // checkNotNull rejects a null argument immediately. A null cannot be used to fall back
            // to a default, and for AppModule it fails here rather than in build().
            appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder providersModule(ProvidersModule module) {
            // Setting this module replaces the default ProvidersModule that build() would
            // otherwise create. Calling it again overwrites the earlier value.
            providersModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder serviceModule(ServiceModule module) {
            serviceModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appModule2(AppModule2 module) {
            appModule2 = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
