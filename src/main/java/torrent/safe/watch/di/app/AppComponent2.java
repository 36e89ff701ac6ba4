package torrent.safe.watch.di.app;

import android.app.Application;
import android.content.Context;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import torrent.safe.watch.AppState;
import torrent.safe.watch.ComponentHolder;
import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.CurrentApplicationInjector;
import torrent.safe.watch.PremiumStatus;
import torrent.safe.watch.Scheduler;
import torrent.safe.watch.api.ApiRepository;
import torrent.safe.watch.api.ApiService;
import torrent.safe.watch.api.CachedApi;
import torrent.safe.watch.api.ResponseCache;
import torrent.safe.watch.billing.providers.BillingConnection;
import torrent.safe.watch.billing.providers.ProductBilling;
import torrent.safe.watch.billing.providers.RestoreBilling;
import torrent.safe.watch.billing.providers.SubscriptionBilling;
import torrent.safe.watch.data.ConfigRepository;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.data.DownloadOptions;
import torrent.safe.watch.data.DownloadTask;
import torrent.safe.watch.data.LocalStore;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.RemoteConfig;
import torrent.safe.watch.data.SharedPreferenceStore;
import torrent.safe.watch.data.TorrentEngine;
import torrent.safe.watch.data.TorrentItems;
import torrent.safe.watch.data.TypedValueSource;
import torrent.safe.watch.data.UsageStats;
import torrent.safe.watch.data.config.DefaultTrackers;
import torrent.safe.watch.data.config.Limits;
import torrent.safe.watch.data.loader.TorrentLoader;
import torrent.safe.watch.data.prefs.AutoUpdatePref;
import torrent.safe.watch.data.prefs.BooleanFlagPref;
import torrent.safe.watch.data.prefs.BooleanSetting;
import torrent.safe.watch.data.prefs.IntegerSetting;
import torrent.safe.watch.data.prefs.OptionFlagPref;
import torrent.safe.watch.data.prefs.PageCountPref;
import torrent.safe.watch.data.prefs.PageIndexPref;
import torrent.safe.watch.data.prefs.PathPref;
import torrent.safe.watch.data.prefs.SchedulePref;
import torrent.safe.watch.data.prefs.SeedingPref;
import torrent.safe.watch.data.prefs.ServerListPref;
import torrent.safe.watch.data.prefs.SpeedLimitPref;
import torrent.safe.watch.data.prefs.StoragePref;
import torrent.safe.watch.data.prefs.StringSetting;
import torrent.safe.watch.data.prefs.TrackerListPref;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.countdown.CountdownPresenter;
import torrent.safe.watch.data.engine.tracker.TrackerPresenter;
import torrent.safe.watch.data.selection.SelectionStore;
import torrent.safe.watch.data.torrent.TorrentRepository;
import torrent.safe.watch.data.torrent.cache.MetadataCache;
import torrent.safe.watch.data.torrent.stats.StatsRepository;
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
import torrent.safe.watch.di.module.EnginePresenterFactory;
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
import torrent.safe.watch.di.module.TrackerPresenterFactory;
import torrent.safe.watch.di.TrackerProvider;
import torrent.safe.watch.di.UiProvider;
import torrent.safe.watch.di.ViewFactory;
import torrent.safe.watch.di.ViewFactory2;
import torrent.safe.watch.di.ViewPresenterFactory;
import torrent.safe.watch.format.ValueFormatter;
import torrent.safe.watch.history.HistoryManager;
import torrent.safe.watch.playback.DownloadController;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.rewards.offers.RewardedOffers;
import torrent.safe.watch.session.control.SessionController;
import torrent.safe.watch.session.control.TorrentSession;
import torrent.safe.watch.session.core.SessionConfig;
import torrent.safe.watch.session.core.TorrentSessionManager;
import torrent.safe.watch.session.task.FileTaskHandler;
import torrent.safe.watch.session.task.ListTaskHandler;
import torrent.safe.watch.session.task.StorageTaskHandler;
import torrent.safe.watch.session.task.TaskHandlers;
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
import torrent.safe.watch.startup.torrent.TorrentController;
import torrent.safe.watch.startup.torrent.TorrentObserver;
import torrent.safe.watch.startup.torrent.TorrentScheduler;
import torrent.safe.watch.startup.torrent.TorrentWatcher;
import torrent.safe.watch.ui.AddDownloadDialog;
import torrent.safe.watch.ui.AddDownloadDialogInjector;
import torrent.safe.watch.ui.EditProperties;
import torrent.safe.watch.ui.EditPropertiesInjector;
import torrent.safe.watch.ui.FreeTrialDialog;
import torrent.safe.watch.ui.LocationPickerDialog;
import torrent.safe.watch.ui.LocationPickerInjector;
import torrent.safe.watch.ui.MessageDisplay;
import torrent.safe.watch.ui.Properties;
import torrent.safe.watch.ui.PropertiesInjector;
import torrent.safe.watch.ui.ResourceProvider;
import torrent.safe.watch.ui.RewardedAdDialog;
import torrent.safe.watch.ui.SortSettings;
import torrent.safe.watch.ui.ThemeManager;
import torrent.safe.watch.ui.TrackerSources;
import torrent.safe.watch.ui.TrackerSuggestions;
import torrent.safe.watch.ui.UiMessages;
import torrent.safe.watch.ui.WYLTCVpnDialogFragment;
import torrent.safe.watch.ui.common.ScreenRouter;
import torrent.safe.watch.ui.confirm.ConfirmFragment;
import torrent.safe.watch.ui.confirm.ConfirmFragmentInjector;
import torrent.safe.watch.ui.confirm.ConfirmHelper;
import torrent.safe.watch.ui.downloads_list.DownloadsListFragment;
import torrent.safe.watch.ui.downloads_list.DownloadsListFragmentInjector;
import torrent.safe.watch.ui.EventSubjectHolder;
import torrent.safe.watch.ui.locale.LocaleManager;
import torrent.safe.watch.ui.locale.LocalizedStrings;
import torrent.safe.watch.ui.main.LinkResolver;
import torrent.safe.watch.ui.main.dialogs.rate.RateDialog;
import torrent.safe.watch.ui.main.dialogs.rate.RateDialogInjector;
import torrent.safe.watch.ui.settings.SettingsFieldInjector;
import torrent.safe.watch.ui.settings.SettingsFragment;
import torrent.safe.watch.util.AppPreferences;
import torrent.safe.watch.util.Clock;
import torrent.safe.watch.util.DialogHelper;
import torrent.safe.watch.util.FieldNameLookup;
import torrent.safe.watch.text.MessageText;
import torrent.safe.watch.util.TextFormatter;
import torrent.safe.watch.util.ThemeHelper;
import torrent.safe.watch.viewmodel.MainViewModel;

/**
 * Dagger component that wires the application's object graph; every binding is scoped through a double check.
 */
public final class AppComponent2 implements AppComponent {
    /**
     * Every provider field is assigned exactly once during construction and never reassigned
     * afterwards.
     */
    private Provider<AdPresenter> adPresenterProvider;
    private Provider<ProgressWatcher> progressWatcherProvider;
    private Provider<TrackerListBinder> trackerListBinderProvider;
    private Provider<LocaleManager> localeManagerProvider;
    private Provider<ConfigStore.ConfigStoreListener> configStoreListenerProvider;
    private Provider<LocalStore> localStoreProvider;
    private Provider<RemoteConfig> remoteConfigProvider;
    private Provider<SeedingFlagBinder> seedingFlagBinderProvider;
    private Provider<ListTaskHandler> listTaskHandlerProvider;
    private Provider<DefaultTrackers.Source> defaultTrackersProvider;
    private Provider<ResourceProvider> resourceProviderProvider;
    private Provider<TorrentEngine> torrentEngineProvider;
    private Provider<PageIndexBinder> pageIndexBinderProvider;
    private Provider<RewardedOffers.Source> rewardedOffersProvider;
    private Provider<ConnectionStateHandler> connectionStateHandlerProvider;
    private Provider<MetadataCache.Store> metadataCacheProvider;
    private Provider<MessageDisplay> messageDisplayProvider;
    private Provider<AutoUpdatePref.Entry> autoUpdatePrefProvider;
    private Provider<StatsRepository> statsRepositoryProvider;
    private Provider<PathPref.Entry> pathPrefProvider;
    private Provider<SharedPreferenceStore> sharedPreferenceStoreProvider;
    private Provider<RestoreBilling.Handler> restoreHandlerProvider;
    private Provider<ThemeHelper> themeHelperProvider;
    private Provider<ServerListBinder> serverListBinderProvider;
    private Provider<Context> contextProvider;
    private Provider<FieldNameLookup> fieldNameLookupProvider;
    private Provider<ScreenRouter> screenRouterProvider;
    private Provider<TorrentRepository> torrentRepositoryProvider;
    private Provider<PageCountPref.Entry> pageCountPrefProvider;
    private Provider<SessionConfig> sessionConfigProvider;
    private Provider<TrackerListPref.Entry> trackerListPrefProvider;
    private Provider<DisconnectNotifier> disconnectNotifierProvider;
    private Provider<DownloadOptions> downloadOptionsProvider;
    private Provider<BooleanFlagPref.Entry> booleanFlagPrefProvider;
    private Provider<BillingConnection> billingConnectionProvider;
    private Provider<TorrentItems.ItemStore> itemStoreProvider;
    private Provider<EventSubjectHolder> eventSubjectHolderProvider;
    private Provider<ApiRepository> apiRepositoryProvider;
    private Provider<AppComponent> appComponentProvider;
    private Provider<WakeLockController> wakeLockControllerProvider;
    private Provider<SortSettings> sortSettingsProvider;
    private Provider<PageCountBinder> pageCountBinderProvider;
    private Provider<NetworkMonitor> networkMonitorProvider;
    private Provider<ThemeManager> themeManagerProvider;
    private Provider<ProgressReporter> progressReporterProvider;
    private Provider<IntegerSetting.Entry> integerSettingProvider;
    private Provider<TrackerPresenter> trackerPresenterProvider;
    private Provider<DialogHelper> dialogHelperProvider;
    private Provider<TrackerSources.Loader> trackerSourcesLoaderProvider;
    private Provider<ConfigRepository> configRepositoryProvider;
    private Provider<Limits.Holder> limitsProvider;
    private Provider<DownloadController> downloadControllerProvider;
    private Provider<Gson> gsonProvider;
    private Provider<ComponentHolder> componentHolderProvider;
    private Provider<PageIndexPref.Entry> pageIndexPrefProvider;
    private Provider<TorrentObserver> torrentObserverProvider;
    private Provider<ApiService> apiServiceProvider;
    private Provider<Application> applicationProvider;
    private Provider<TorrentScheduler> torrentSchedulerProvider;
    private Provider<PathBinder> pathBinderProvider;
    private Provider<StorageTaskHandler> storageTaskHandlerProvider;
    private Provider<DownloadTask> downloadTaskProvider;
    private Provider<StoragePref.Entry> storagePrefProvider;
    private Provider<TextFormatter> textFormatterProvider;
    private Provider<SessionController> sessionControllerProvider;
    private Provider<ServerListPref.Entry> serverListPrefProvider;
    private Provider<MessageText> messageTextProvider;
    private Provider<TorrentController> torrentControllerProvider;
    private Provider<ProductBilling.Handler> productHandlerProvider;
    private Provider<AppState> appStateProvider;
    private Provider<BooleanFlagBinder> booleanFlagBinderProvider;
    private Provider<ResponseCache> responseCacheProvider;
    private Provider<TorrentSessionManager> torrentSessionManagerProvider;
    private Provider<TypedValueSource[]> typedValueSourcesProvider;
    private Provider<FileTaskHandler> fileTaskHandlerProvider;
    private Provider<TorrentLoader> torrentLoaderProvider;
    private Provider<CachedApi> cachedApiProvider;
    private Provider<TrackerSources.Repository> trackerSourcesRepositoryProvider;
    private Provider<Clock> clockProvider;
    private Provider<Scheduler> schedulerProvider;
    private Provider<OptionFlagBinder> optionFlagBinderProvider;
    private Provider<ValueFormatter> valueFormatterProvider;
    private Provider<TaskHandlers.Chain> taskHandlersProvider;
    private Provider<SchedulePref.Entry> schedulePrefProvider;
    private Provider<SubscriptionBilling.Handler> subscriptionHandlerProvider;
    private Provider<SeedingPref.Entry> seedingPrefProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<AutoUpdateBinder> autoUpdateBinderProvider;
    private Provider<SpeedLimitPref.Entry> speedLimitPrefProvider;
    private Provider<UiMessages> uiMessagesProvider;
    private Provider<LocalizedStrings> localizedStringsProvider;
    private Provider<TorrentSession> torrentSessionProvider;
    private Provider<TrackerSuggestions> trackerSuggestionsProvider;
    private Provider<PremiumStatus> premiumStatusProvider;
    private Provider<WifiConnectionPresenter> wifiConnectionPresenterProvider;
    private Provider<TrackSelector> trackSelectorProvider;
    private Provider<HistoryManager> historyManagerProvider;
    private Provider<SpeedLimitBinder> speedLimitBinderProvider;
    private Provider<ConfirmHelper> confirmHelperProvider;
    private Provider<CountdownPresenter> countdownPresenterProvider;
    private Provider<BooleanSetting.Entry> booleanSettingProvider;
    private Provider<EnginePresenter> enginePresenterProvider;
    private Provider<StringSetting.Entry> stringSettingProvider;
    private Provider<SettingsBinder> settingsBinderProvider;
    private Provider<TorrentWatcher> torrentWatcherProvider;
    private Provider<UsageStats> usageStatsProvider;
    private Provider<LinkResolver> linkResolverProvider;
    private Provider<OptionFlagPref.Entry> optionFlagPrefProvider;
    private Provider<AppPreferences> appPreferencesProvider;
    private Provider<DeepLinkHandler> deepLinkHandlerProvider;
    private Provider<SelectionStore> selectionStoreProvider;
    private Provider<PreferenceStore> preferenceStoreProvider;

    /**
     * The two initialisation halves must run in this order. initialize2 passes provider fields
     * assigned in initialize (billing connection, context, response cache, resource provider,
     * network monitor, scheduler) into its factories. If those fields were still null when a
     * factory's create call ran, that factory would capture null.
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
        // Gson is built from the typed value sources, so typedValueSourcesProvider must be
        // assigned on the line before this one.
        gsonProvider = DoubleCheck.provider(GsonFactory.create(providersModule, typedValueSourcesProvider));
        // The preference store is shared by many bindings below, including remote config, the
        // repositories, selection store and presenters. All of them receive the one memoised
        // instance.
        preferenceStoreProvider = DoubleCheck.provider(DataStoreFactory.create(providersModule, contextProvider, gsonProvider));
        remoteConfigProvider = DoubleCheck.provider(SettingsFactory2.create(providersModule, contextProvider, preferenceStoreProvider));
        okHttpClientProvider = DoubleCheck.provider(HttpClientFactory.create(providersModule));
        configRepositoryProvider = DoubleCheck.provider(RepositoryFactory2.create(providersModule, contextProvider, gsonProvider, remoteConfigProvider, okHttpClientProvider));
        usageStatsProvider = DoubleCheck.provider(CacheFactory.create(providersModule, contextProvider));
        configStoreListenerProvider = DoubleCheck.provider(StorageProvider.create(serviceModule));
        applicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModule));
        localeManagerProvider = DoubleCheck.provider(LocaleManagerFactory.create(appModule2));
        resourceProviderProvider = DoubleCheck.provider(ViewFactory.create(appModule2, applicationProvider, localeManagerProvider));
        // A single shared-preference store backs every *Pref.Entry and *Setting.Entry binding
        // created below.
        sharedPreferenceStoreProvider = DoubleCheck.provider(StoreFactory.create(providersModule, contextProvider));
        storagePrefProvider = DoubleCheck.provider(ContextStoreFactory.create(serviceModule, contextProvider, sharedPreferenceStoreProvider));
        seedingPrefProvider = DoubleCheck.provider(ControllerFactory.create(serviceModule, sharedPreferenceStoreProvider));
        networkMonitorProvider = DoubleCheck.provider(SettingsStoreFactory.create(appModule2, contextProvider, seedingPrefProvider));
        fieldNameLookupProvider = DoubleCheck.provider(DownloadRequestFactory.create(appModule2, preferenceStoreProvider));
        schedulerProvider = DoubleCheck.provider(ServiceFactory3.create(appModule2, contextProvider, storagePrefProvider, networkMonitorProvider, fieldNameLookupProvider));
        downloadControllerProvider = DoubleCheck.provider(ManagerFactory.create(appModule2, contextProvider, resourceProviderProvider, preferenceStoreProvider, schedulerProvider, networkMonitorProvider));
        // The repository's dependency chain pulls in the download controller, scheduler, network
        // monitor and storage and seeding prefs. Its first get() constructs all of those that do
        // not yet exist.
        torrentRepositoryProvider = DoubleCheck.provider(RepositoryFactory3.create(appModule2, contextProvider, preferenceStoreProvider, configRepositoryProvider, usageStatsProvider, configStoreListenerProvider, downloadControllerProvider));
        sessionConfigProvider = DoubleCheck.provider(SessionFactory.create(appModule2));
        torrentSessionManagerProvider = DoubleCheck.provider(ComponentFactory2.create(appModule2, contextProvider, torrentRepositoryProvider, sessionConfigProvider, resourceProviderProvider, networkMonitorProvider));
        settingsBinderProvider = DoubleCheck.provider(SettingsBinderFactory.create(torrentRepositoryProvider, torrentSessionManagerProvider));
        selectionStoreProvider = DoubleCheck.provider(TorrentDataFactory.create(serviceModule, preferenceStoreProvider));
        trackSelectorProvider = DoubleCheck.provider(TrackSelector_Factory.create(torrentRepositoryProvider, selectionStoreProvider));
        pageIndexPrefProvider = DoubleCheck.provider(TimeoutProvider.create(serviceModule, sharedPreferenceStoreProvider));
        apiServiceProvider = DoubleCheck.provider(ApiFactory.create(providersModule, gsonProvider, okHttpClientProvider));
        responseCacheProvider = DoubleCheck.provider(DownloaderFactory.create(providersModule, contextProvider, gsonProvider));
        cachedApiProvider = DoubleCheck.provider(ViewPresenterFactory.create(providersModule, responseCacheProvider));
        apiRepositoryProvider = DoubleCheck.provider(ServiceFactory.create(appModule2, contextProvider, apiServiceProvider, cachedApiProvider, preferenceStoreProvider));
        downloadTaskProvider = DoubleCheck.provider(ResolverFactory.create(appModule2, apiRepositoryProvider));
        // The torrent session is shared by the page index, page count and speed limit binders, the
        // controller, the session controller and the injected screens.
        torrentSessionProvider = DoubleCheck.provider(SessionProvider.create(appModule2, contextProvider, schedulerProvider, networkMonitorProvider, downloadTaskProvider));
        pageIndexBinderProvider = DoubleCheck.provider(PageIndexBinderFactory.create(pageIndexPrefProvider, torrentSessionProvider));
        pageCountPrefProvider = DoubleCheck.provider(RateLimitProvider.create(serviceModule, sharedPreferenceStoreProvider));
        pageCountBinderProvider = DoubleCheck.provider(PageCountBinderFactory.create(pageCountPrefProvider, torrentSessionProvider));
        speedLimitPrefProvider = DoubleCheck.provider(PlayerFactory.create(serviceModule, sharedPreferenceStoreProvider));
        speedLimitBinderProvider = DoubleCheck.provider(SpeedLimitBinderFactory.create(speedLimitPrefProvider, torrentSessionProvider));
        booleanFlagPrefProvider = DoubleCheck.provider(ItemStoreFactory.create(serviceModule, sharedPreferenceStoreProvider));
        booleanFlagBinderProvider = DoubleCheck.provider(BooleanFlagBinderFactory.create(booleanFlagPrefProvider, torrentRepositoryProvider));
        autoUpdatePrefProvider = DoubleCheck.provider(HandlerFactory.create(serviceModule, sharedPreferenceStoreProvider));
        autoUpdateBinderProvider = DoubleCheck.provider(AutoUpdateBinderFactory.create(autoUpdatePrefProvider, torrentRepositoryProvider));
        seedingFlagBinderProvider = DoubleCheck.provider(SeedingFlagBinderFactory.create(seedingPrefProvider, torrentRepositoryProvider));
        pathPrefProvider = DoubleCheck.provider(ServiceFactory2.create(serviceModule, sharedPreferenceStoreProvider));
        pathBinderProvider = DoubleCheck.provider(PathBinderFactory.create(pathPrefProvider, torrentRepositoryProvider));
        deepLinkHandlerProvider = DoubleCheck.provider(DeepLinkHandler_Factory.create(contextProvider, preferenceStoreProvider, torrentRepositoryProvider));
        trackerListPrefProvider = DoubleCheck.provider(ConfigFactory.create(serviceModule, sharedPreferenceStoreProvider));
        trackerListBinderProvider = DoubleCheck.provider(TrackerListBinderFactory.create(trackerListPrefProvider, torrentRepositoryProvider));
        optionFlagPrefProvider = DoubleCheck.provider(CacheFactory2.create(serviceModule, sharedPreferenceStoreProvider));
        optionFlagBinderProvider = DoubleCheck.provider(OptionFlagBinderFactory.create(optionFlagPrefProvider, torrentRepositoryProvider));
        serverListPrefProvider = DoubleCheck.provider(ComponentFactory.create(serviceModule, sharedPreferenceStoreProvider));
        serverListBinderProvider = DoubleCheck.provider(ServerListBinderFactory.create(serverListPrefProvider, torrentRepositoryProvider));
        trackerPresenterProvider = DoubleCheck.provider(TrackerPresenterFactory.create(appModule2, preferenceStoreProvider, configRepositoryProvider));
        // This provider takes eleven dependencies. Each must already be assigned above this line,
        // which is why trackerPresenterProvider and selectionStoreProvider precede it.
        enginePresenterProvider = DoubleCheck.provider(EnginePresenterFactory.create(appModule2, contextProvider, resourceProviderProvider, networkMonitorProvider, preferenceStoreProvider, configRepositoryProvider, pathPrefProvider, trackerListPrefProvider, torrentRepositoryProvider, trackerPresenterProvider, selectionStoreProvider));
        disconnectNotifierProvider = DoubleCheck.provider(DisconnectNotifierFactory.create(resourceProviderProvider, enginePresenterProvider));
        schedulePrefProvider = DoubleCheck.provider(CacheSourceFactory.create(serviceModule, preferenceStoreProvider));
        torrentControllerProvider = DoubleCheck.provider(TorrentControllerFactory.create(appModule2, schedulePrefProvider, torrentSessionProvider, preferenceStoreProvider, resourceProviderProvider, fieldNameLookupProvider, torrentRepositoryProvider));
        // The observer and the watcher on the next line wrap the same memoised torrent controller
        // instance.
        torrentObserverProvider = DoubleCheck.provider(TorrentObserverFactory.create(appModule2, torrentControllerProvider));
        torrentWatcherProvider = DoubleCheck.provider(TorrentRepositoryFactory.create(appModule2, torrentControllerProvider));
        countdownPresenterProvider = DoubleCheck.provider(ThemeFactory.create(appModule2));
        progressWatcherProvider = DoubleCheck.provider(ProgressWatcherFactory.create(resourceProviderProvider, torrentRepositoryProvider, countdownPresenterProvider));
        limitsProvider = DoubleCheck.provider(CacheProvider.create(appModule2));
        sessionControllerProvider = DoubleCheck.provider(PresenterFactory2.create(appModule2, resourceProviderProvider, limitsProvider, torrentSessionProvider, enginePresenterProvider, networkMonitorProvider));
        // The ad presenter takes the session controller assigned on the previous line. The order
        // of these two assignments matters for the same null-capture reason as the rest of this
        // method.
        adPresenterProvider = DoubleCheck.provider(AdPresenterFactory.create(contextProvider, resourceProviderProvider, preferenceStoreProvider, configStoreListenerProvider, optionFlagPrefProvider, torrentSessionManagerProvider, torrentRepositoryProvider, sessionControllerProvider, networkMonitorProvider, downloadControllerProvider));
        torrentSchedulerProvider = DoubleCheck.provider(TorrentSchedulerFactory.create(appModule2, torrentSessionProvider, contextProvider, schedulePrefProvider, torrentRepositoryProvider));
        wakeLockControllerProvider = DoubleCheck.provider(WakeLockController_Factory.create(configStoreListenerProvider, resourceProviderProvider, sessionControllerProvider));
        progressReporterProvider = DoubleCheck.provider(ProgressReporter_Factory.create(configStoreListenerProvider));
        wifiConnectionPresenterProvider = DoubleCheck.provider(WifiConnectionPresenter_Factory.create(contextProvider, seedingPrefProvider, sessionControllerProvider, networkMonitorProvider));
        connectionStateHandlerProvider = DoubleCheck.provider(ConnectionStateHandlerFactory.create(contextProvider, resourceProviderProvider, configStoreListenerProvider, enginePresenterProvider, countdownPresenterProvider, torrentRepositoryProvider, autoUpdatePrefProvider, sessionControllerProvider));
        messageTextProvider = DoubleCheck.provider(PreferencesFactory.create(appModule2));
        torrentLoaderProvider = DoubleCheck.provider(LocalSourceFactory.create(appModule2, configRepositoryProvider));
        confirmHelperProvider = DoubleCheck.provider(ConfirmDialogFactory.create(appModule2, applicationProvider));
        localStoreProvider = DoubleCheck.provider(PrefsFactory.create(providersModule, contextProvider));
        metadataCacheProvider = DoubleCheck.provider(SessionFactory3.create(serviceModule, localStoreProvider));
        historyManagerProvider = DoubleCheck.provider(NotificationFactory.create(appModule2, resourceProviderProvider, metadataCacheProvider));
        integerSettingProvider = DoubleCheck.provider(DownloaderConfigFactory.create(serviceModule, sharedPreferenceStoreProvider));
        stringSettingProvider = DoubleCheck.provider(SettingsFactory3.create(serviceModule, sharedPreferenceStoreProvider));
        booleanSettingProvider = DoubleCheck.provider(ImageFactory.create(serviceModule, sharedPreferenceStoreProvider));
        localizedStringsProvider = DoubleCheck.provider(LocaleManagerFactory2.create(appModule2));
        itemStoreProvider = DoubleCheck.provider(TorrentListProvider.create(serviceModule, preferenceStoreProvider, configRepositoryProvider));
        fileTaskHandlerProvider = DoubleCheck.provider(TorrentSessionFactory.create(appModule2, contextProvider, resourceProviderProvider, itemStoreProvider, torrentRepositoryProvider));
        storageTaskHandlerProvider = DoubleCheck.provider(ScreenFactory2.create(appModule2, contextProvider, resourceProviderProvider, itemStoreProvider, torrentRepositoryProvider));
        listTaskHandlerProvider = DoubleCheck.provider(InteractorFactory.create(appModule2, resourceProviderProvider, itemStoreProvider, torrentRepositoryProvider));
        // The chain combines the file, storage and list task handlers built on the three lines
        // above. All three share the same item store and repository instances.
        taskHandlersProvider = DoubleCheck.provider(PresenterFactory3.create(appModule2, fileTaskHandlerProvider, storageTaskHandlerProvider, listTaskHandlerProvider));
        statsRepositoryProvider = DoubleCheck.provider(InteractorFactory2.create(appModule2, contextProvider, taskHandlersProvider, enginePresenterProvider, torrentRepositoryProvider, countdownPresenterProvider));
        eventSubjectHolderProvider = DoubleCheck.provider(DialogFactory.create(appModule2));
        textFormatterProvider = DoubleCheck.provider(StorageFactory.create(appModule2));
        themeHelperProvider = DoubleCheck.provider(PreferenceFactory.create(appModule2));
        appPreferencesProvider = DoubleCheck.provider(NetworkClientFactory.create(appModule2));
        uiMessagesProvider = DoubleCheck.provider(UiProvider.create(appModule2));
        messageDisplayProvider = DoubleCheck.provider(NavigatorFactory.create(appModule2, resourceProviderProvider));
        sortSettingsProvider = DoubleCheck.provider(NavigatorFactory2.create(appModule2));
        dialogHelperProvider = DoubleCheck.provider(AlarmFactory.create(appModule2));
        defaultTrackersProvider = DoubleCheck.provider(TrackerProvider.create(appModule2, preferenceStoreProvider));
        themeManagerProvider = DoubleCheck.provider(ThemeProvider.create(appModule2));
        appStateProvider = DoubleCheck.provider(SessionFactory2.create(appModule2, enginePresenterProvider, selectionStoreProvider));
        screenRouterProvider = DoubleCheck.provider(DialogFactory2.create(appModule2));
        clockProvider = DoubleCheck.provider(SettingsFactory.create(appModule2));
        billingConnectionProvider = DoubleCheck.provider(PlayerCacheFactory.create(providersModule, contextProvider));
        // The subscription and product handlers both take billingConnectionProvider, assigned on
        // the line above.
        subscriptionHandlerProvider = DoubleCheck.provider(TorrentFileFactory.create(serviceModule, billingConnectionProvider));
        productHandlerProvider = DoubleCheck.provider(TorrentDetailsFactory.create(serviceModule, billingConnectionProvider));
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
     * constructed. For example, the settings binder's get() builds the repository and session
     * manager before any later binder needs them. This method returns the same object it was
     * given.
     */
    private CurrentApplication injectCurrentApplication(CurrentApplication application) {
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
        CurrentApplicationInjector.injectTorrentObserver(application, torrentObserverProvider.get());
        CurrentApplicationInjector.injectTorrentWatcher(application, torrentWatcherProvider.get());
        CurrentApplicationInjector.injectProgressWatcher(application, progressWatcherProvider.get());
        CurrentApplicationInjector.injectAdPresenter(application, adPresenterProvider.get());
        CurrentApplicationInjector.injectTorrentScheduler(application, torrentSchedulerProvider.get());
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
    private AddDownloadDialog injectAddDownloadDialog(AddDownloadDialog dialog) {
        AddDownloadDialogInjector.injectEnginePresenter(dialog, enginePresenterProvider.get());
        AddDownloadDialogInjector.injectTorrentSessionManager(dialog, torrentSessionManagerProvider.get());
        AddDownloadDialogInjector.injectResourceProvider(dialog, resourceProviderProvider.get());
        AddDownloadDialogInjector.injectScheduler(dialog, schedulerProvider.get());
        AddDownloadDialogInjector.injectMessageText(dialog, messageTextProvider.get());
        AddDownloadDialogInjector.injectNetworkMonitor(dialog, networkMonitorProvider.get());
        AddDownloadDialogInjector.injectTorrentLoader(dialog, torrentLoaderProvider.get());
        return dialog;
    }

    /**
     * Download options, tracker suggestions and the value formatter come from providers assigned
     * in initialize2. Like every inject method, this works only after the constructor has
     * completed.
     */
    private EditProperties injectEditProperties(EditProperties properties) {
        EditPropertiesInjector.injectDownloadOptions(properties, downloadOptionsProvider.get());
        EditPropertiesInjector.injectTrackerSuggestions(properties, trackerSuggestionsProvider.get());
        EditPropertiesInjector.injectValueFormatter(properties, valueFormatterProvider.get());
        EditPropertiesInjector.injectApiRepository(properties, apiRepositoryProvider.get());
        EditPropertiesInjector.injectApiService(properties, apiServiceProvider.get());
        return properties;
    }

    private Properties injectProperties(Properties properties) {
        PropertiesInjector.injectResourceProvider(properties, resourceProviderProvider.get());
        PropertiesInjector.injectValueFormatter(properties, valueFormatterProvider.get());
        PropertiesInjector.injectTorrentSession(properties, torrentSessionProvider.get());
        PropertiesInjector.injectUiMessages(properties, uiMessagesProvider.get());
        PropertiesInjector.injectFieldNameLookup(properties, fieldNameLookupProvider.get());
        return properties;
    }

    private ConfirmFragment injectConfirmFragment(ConfirmFragment fragment) {
        ConfirmFragmentInjector.injectTorrentRepository(fragment, torrentRepositoryProvider.get());
        ConfirmFragmentInjector.injectMessageText(fragment, messageTextProvider.get());
        ConfirmFragmentInjector.injectResourceProvider(fragment, resourceProviderProvider.get());
        ConfirmFragmentInjector.injectTorrentSessionManager(fragment, torrentSessionManagerProvider.get());
        ConfirmFragmentInjector.injectEnginePresenter(fragment, enginePresenterProvider.get());
        ConfirmFragmentInjector.injectTorrentLoader(fragment, torrentLoaderProvider.get());
        ConfirmFragmentInjector.injectScheduler(fragment, schedulerProvider.get());
        ConfirmFragmentInjector.injectNetworkMonitor(fragment, networkMonitorProvider.get());
        ConfirmFragmentInjector.injectConfirmHelper(fragment, confirmHelperProvider.get());
        ConfirmFragmentInjector.injectHistoryManager(fragment, historyManagerProvider.get());
        return fragment;
    }

    /**
     * Several of these providers are assigned in initialize2, not initialize. The torrent engine,
     * billing handlers, rewarded offers, component holder and premium status are fetched from
     * fields that are non-null only after construction.
     */
    private DownloadsListFragment injectDownloadsListFragment(DownloadsListFragment fragment) {
        DownloadsListFragmentInjector.injectResourceProvider(fragment, resourceProviderProvider.get());
        DownloadsListFragmentInjector.injectMessageText(fragment, messageTextProvider.get());
        DownloadsListFragmentInjector.injectTorrentRepository(fragment, torrentRepositoryProvider.get());
        DownloadsListFragmentInjector.injectEnginePresenter(fragment, enginePresenterProvider.get());
        DownloadsListFragmentInjector.injectTorrentSessionManager(fragment, torrentSessionManagerProvider.get());
        DownloadsListFragmentInjector.injectTorrentSession(fragment, torrentSessionProvider.get());
        DownloadsListFragmentInjector.injectNetworkMonitor(fragment, networkMonitorProvider.get());
        DownloadsListFragmentInjector.injectConfigRepository(fragment, configRepositoryProvider.get());
        DownloadsListFragmentInjector.injectMessageDisplay(fragment, messageDisplayProvider.get());
        DownloadsListFragmentInjector.injectPreferenceStore(fragment, preferenceStoreProvider.get());
        DownloadsListFragmentInjector.injectSortSettings(fragment, sortSettingsProvider.get());
        DownloadsListFragmentInjector.injectTorrentEngine(fragment, torrentEngineProvider.get());
        DownloadsListFragmentInjector.injectDownloadOptions(fragment, downloadOptionsProvider.get());
        DownloadsListFragmentInjector.injectSubscriptionHandler(fragment, subscriptionHandlerProvider.get());
        DownloadsListFragmentInjector.injectProductHandler(fragment, productHandlerProvider.get());
        DownloadsListFragmentInjector.injectRestoreHandler(fragment, restoreHandlerProvider.get());
        DownloadsListFragmentInjector.injectRewardedOffers(fragment, rewardedOffersProvider.get());
        DownloadsListFragmentInjector.injectComponentHolder(fragment, componentHolderProvider.get());
        DownloadsListFragmentInjector.injectPremiumStatus(fragment, premiumStatusProvider.get());
        return fragment;
    }

    private LocationPickerDialog injectLocationPickerDialog(LocationPickerDialog dialog) {
        LocationPickerInjector.injectSelectionStore(dialog, selectionStoreProvider.get());
        LocationPickerInjector.injectTorrentRepository(dialog, torrentRepositoryProvider.get());
        LocationPickerInjector.injectEnginePresenter(dialog, enginePresenterProvider.get());
        return dialog;
    }

    private RateDialog injectRateDialog(RateDialog dialog) {
        RateDialogInjector.injectResourceProvider(dialog, resourceProviderProvider.get());
        RateDialogInjector.injectPreferenceStore(dialog, preferenceStoreProvider.get());
        RateDialogInjector.injectConfigRepository(dialog, configRepositoryProvider.get());
        RateDialogInjector.injectTorrentSessionManager(dialog, torrentSessionManagerProvider.get());
        RateDialogInjector.injectNetworkMonitor(dialog, networkMonitorProvider.get());
        RateDialogInjector.injectTorrentRepository(dialog, torrentRepositoryProvider.get());
        return dialog;
    }

    /**
     * The settings screen receives the same preference entries that the application-level binders
     * observe. Values written through these entries therefore reach the same objects the binders
     * were given.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment fragment) {
        SettingsFieldInjector.injectStoragePref(fragment, storagePrefProvider.get());
        SettingsFieldInjector.injectPageIndexPref(fragment, pageIndexPrefProvider.get());
        SettingsFieldInjector.injectPageCountPref(fragment, pageCountPrefProvider.get());
        SettingsFieldInjector.injectSpeedLimitPref(fragment, speedLimitPrefProvider.get());
        SettingsFieldInjector.injectBooleanFlagPref(fragment, booleanFlagPrefProvider.get());
        SettingsFieldInjector.injectAutoUpdatePref(fragment, autoUpdatePrefProvider.get());
        SettingsFieldInjector.injectSeedingPref(fragment, seedingPrefProvider.get());
        SettingsFieldInjector.injectIntegerSetting(fragment, integerSettingProvider.get());
        SettingsFieldInjector.injectStringSetting(fragment, stringSettingProvider.get());
        SettingsFieldInjector.injectBooleanSetting(fragment, booleanSettingProvider.get());
        SettingsFieldInjector.injectPathPref(fragment, pathPrefProvider.get());
        SettingsFieldInjector.injectTrackerListPref(fragment, trackerListPrefProvider.get());
        SettingsFieldInjector.injectOptionFlagPref(fragment, optionFlagPrefProvider.get());
        SettingsFieldInjector.injectServerListPref(fragment, serverListPrefProvider.get());
        SettingsFieldInjector.injectPreferenceStore(fragment, preferenceStoreProvider.get());
        SettingsFieldInjector.injectLocaleManager(fragment, localeManagerProvider.get());
        SettingsFieldInjector.injectLocalizedStrings(fragment, localizedStringsProvider.get());
        return fragment;
    }

    /**
     * This second half only reads provider fields that initialize has already assigned, or that
     * are assigned earlier in this same method. Any new binding added here must follow the same
     * rule: assign a field before passing it to a create call.
     */
    private void initialize2(AppModule2 appModule2, ServiceModule serviceModule, ProvidersModule providersModule, AppModule appModule) {
        // The restore handler reuses billingConnectionProvider from initialize. Together with the
        // subscription and product handlers, all three share one memoised BillingConnection
        // instance.
        restoreHandlerProvider = DoubleCheck.provider(SourceFactory.create(serviceModule, billingConnectionProvider));
        rewardedOffersProvider = DoubleCheck.provider(PreferencesProvider.create(serviceModule));
        // This depends on the four providers assigned just above and on two from initialize.
        // Moving this line above them would hand null providers to the factory.
        torrentEngineProvider = DoubleCheck.provider(EngineFactory.create(appModule2, subscriptionHandlerProvider, productHandlerProvider, restoreHandlerProvider, rewardedOffersProvider));
        downloadOptionsProvider = DoubleCheck.provider(DataManagerFactory.create(appModule2));
        // the component itself is exposed as an unscoped instance binding
        appComponentProvider = InstanceFactory.create(this);
        // The holder receives the component itself through an instance binding. Every get() on it
        // therefore yields this same AppComponent2 object.
        componentHolderProvider = DoubleCheck.provider(ControllerFactory2.create(appModule2, appComponentProvider));
        // Premium status is built from the same memoised torrent engine that the getter and the
        // downloads list receive.
        premiumStatusProvider = DoubleCheck.provider(DataSourceFactory.create(appModule2, contextProvider, torrentEngineProvider));
        valueFormatterProvider = DoubleCheck.provider(ListenerFactory.create(appModule2, resourceProviderProvider, contextProvider));
        // This shares the memoised response cache created in initialize with the cached API, so
        // both read through one cache instance.
        trackerSourcesLoaderProvider = DoubleCheck.provider(ViewFactory2.create(providersModule, responseCacheProvider));
        trackerSourcesRepositoryProvider = DoubleCheck.provider(AdapterFactory.create(serviceModule, trackerSourcesLoaderProvider));
        trackerSuggestionsProvider = DoubleCheck.provider(PresenterFactory.create(appModule2, trackerSourcesRepositoryProvider));
        linkResolverProvider = DoubleCheck.provider(MainScreenFactory.create(appModule2, contextProvider, networkMonitorProvider, schedulerProvider));
    }

    /**
     * Like the other getters below, this returns the same memoised instance on every call.
     */
    @Override
    public ConfigStore.ConfigStoreListener getConfigStoreListener() {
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
     * A new MainViewModel.Factory is created on every call. Its six dependencies, however, are the
     * shared memoised instances.
     */
    @Override
    public MainViewModel.Factory getMainViewModelFactory() {
        return new MainViewModel.Factory(torrentRepositoryProvider.get(), torrentSessionManagerProvider.get(), sessionControllerProvider.get(), themeManagerProvider.get(), resourceProviderProvider.get(), statsRepositoryProvider.get());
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
    public TorrentSessionManager getTorrentSessionManager() {
        return torrentSessionManagerProvider.get();
    }

    @Override
    public SessionController getSessionController() {
        return sessionControllerProvider.get();
    }

    @Override
    public ConfigRepository getConfigRepository() {
        return configRepositoryProvider.get();
    }

    @Override
    public CountdownPresenter getCountdownPresenter() {
        return countdownPresenterProvider.get();
    }

    @Override
    public AppState getAppState() {
        return appStateProvider.get();
    }

    @Override
    public HistoryManager getHistoryManager() {
        return historyManagerProvider.get();
    }

    @Override
    public StatsRepository getStatsRepository() {
        return statsRepositoryProvider.get();
    }

    @Override
    public TorrentRepository getTorrentRepository() {
        return torrentRepositoryProvider.get();
    }

    @Override
    public UiMessages getUiMessages() {
        return uiMessagesProvider.get();
    }

    @Override
    public MessageDisplay getMessageDisplay() {
        return messageDisplayProvider.get();
    }

    @Override
    public EventSubjectHolder getEventSubjectHolder() {
        return eventSubjectHolderProvider.get();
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
    public DefaultTrackers.Source getDefaultTrackers() {
        return defaultTrackersProvider.get();
    }

    @Override
    public LocaleManager getLocaleManager() {
        return localeManagerProvider.get();
    }

    @Override
    public StringSetting.Entry getStringSetting() {
        return stringSettingProvider.get();
    }

    @Override
    public BooleanFlagPref.Entry getBooleanFlagPref() {
        return booleanFlagPrefProvider.get();
    }

    @Override
    public TorrentItems.ItemStore getItemStore() {
        return itemStoreProvider.get();
    }

    @Override
    public TorrentSession getTorrentSession() {
        return torrentSessionProvider.get();
    }

    @Override
    public BooleanSetting.Entry getBooleanSetting() {
        return booleanSettingProvider.get();
    }

    @Override
    public DialogHelper getDialogHelper() {
        return dialogHelperProvider.get();
    }

    @Override
    public void inject(CurrentApplication application) {
        injectCurrentApplication(application);
    }

    @Override
    public void inject(AddDownloadDialog dialog) {
        injectAddDownloadDialog(dialog);
    }

    @Override
    public void inject(EditProperties properties) {
        injectEditProperties(properties);
    }

    /**
     * FreeTrialDialog has no fields to inject, so this call is a no-op.
     */
    @Override
    public void inject(FreeTrialDialog dialog) {}

    @Override
    public void inject(Properties properties) {
        injectProperties(properties);
    }

    /**
     * RewardedAdDialog has no fields to inject, so this call is a no-op.
     */
    @Override
    public void inject(RewardedAdDialog dialog) {}

    /**
     * This fragment has no fields to inject, so this call is a no-op.
     */
    @Override
    public void inject(WYLTCVpnDialogFragment fragment) {}

    @Override
    public void inject(ConfirmFragment fragment) {
        injectConfirmFragment(fragment);
    }

    @Override
    public void inject(DownloadsListFragment fragment) {
        injectDownloadsListFragment(fragment);
    }

    @Override
    public void inject(LocationPickerDialog dialog) {
        injectLocationPickerDialog(dialog);
    }

    @Override
    public void inject(RateDialog dialog) {
        injectRateDialog(dialog);
    }

    @Override
    public void inject(SettingsFragment fragment) {
        injectSettingsFragment(fragment);
    }

    @Override
    public Clock getClock() {
        return clockProvider.get();
    }

    @Override
    public ScreenRouter getScreenRouter() {
        return screenRouterProvider.get();
    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return valueFormatterProvider.get();
    }

    @Override
    public ResourceProvider getResourceProvider() {
        return resourceProviderProvider.get();
    }

    @Override
    public OptionFlagPref.Entry getOptionFlagPref() {
        return optionFlagPrefProvider.get();
    }

    @Override
    public SessionConfig getSessionConfig() {
        return sessionConfigProvider.get();
    }

    @Override
    public LocalizedStrings getLocalizedStrings() {
        return localizedStringsProvider.get();
    }

    @Override
    public ListTaskHandler getListTaskHandler() {
        return listTaskHandlerProvider.get();
    }

    @Override
    public Limits.Holder getLimits() {
        return limitsProvider.get();
    }

    @Override
    public SelectionStore getSelectionStore() {
        return selectionStoreProvider.get();
    }

    @Override
    public PremiumStatus getPremiumStatus() {
        return premiumStatusProvider.get();
    }

    @Override
    public UsageStats getUsageStats() {
        return usageStatsProvider.get();
    }

    @Override
    public AppPreferences getAppPreferences() {
        return appPreferencesProvider.get();
    }

    @Override
    public MessageText getMessageText() {
        return messageTextProvider.get();
    }

    @Override
    public ComponentHolder getComponentHolder() {
        return componentHolderProvider.get();
    }

    @Override
    public DownloadController getDownloadController() {
        return downloadControllerProvider.get();
    }

    @Override
    public SeedingPref.Entry getSeedingPref() {
        return seedingPrefProvider.get();
    }

    @Override
    public IntegerSetting.Entry getIntegerSetting() {
        return integerSettingProvider.get();
    }

    @Override
    public Scheduler getScheduler() {
        return schedulerProvider.get();
    }

    @Override
    public ThemeManager getThemeManager() {
        return themeManagerProvider.get();
    }

    @Override
    public PreferenceStore getPreferenceStore() {
        return preferenceStoreProvider.get();
    }

    @Override
    public ThemeHelper getThemeHelper() {
        return themeHelperProvider.get();
    }

    @Override
    public SortSettings getSortSettings() {
        return sortSettingsProvider.get();
    }

    @Override
    public TextFormatter getTextFormatter() {
        return textFormatterProvider.get();
    }

    @Override
    public FieldNameLookup getFieldNameLookup() {
        return fieldNameLookupProvider.get();
    }

    @Override
    public StoragePref.Entry getStoragePref() {
        return storagePrefProvider.get();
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
