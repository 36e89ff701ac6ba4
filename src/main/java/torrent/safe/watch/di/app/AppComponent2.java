/*
 * Builds the application's object graph with Dagger and hands out its shared instances. A Builder
 * collects four modules, and the private constructor wires one Provider per binding in two passes:
 * initialize first, then initialize2. No object is created during that wiring. Each object is
 * built on the first get() of its provider, along with anything it depends on that does not exist
 * yet, and later get() calls return that same object. The providers are the only state, and the
 * accessor methods and the inject methods share them, so a fragment and an accessor receive one
 * and the same instance. Wiring order matters because each factory keeps the provider fields as
 * they stand when it is created.
 */
package torrent.safe.watch.di.app;

import android.app.Application;
import android.content.Context;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import torrent.safe.watch.ViewHelper;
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
import torrent.safe.watch.di.AdRequestManagerFactory;
import torrent.safe.watch.di.ConfigFactory;
import torrent.safe.watch.di.ConfirmDialogFactory;
import torrent.safe.watch.di.ContextFactory;
import torrent.safe.watch.di.ContextStoreFactory;
import torrent.safe.watch.di.ControllerFactory;
import torrent.safe.watch.di.ViewHelperFactory;
import torrent.safe.watch.di.DataManagerFactory;
import torrent.safe.watch.di.DataSourceFactory;
import torrent.safe.watch.di.DataStoreFactory;
import torrent.safe.watch.di.DialogFactory;
import torrent.safe.watch.di.ConnectionStateHolderFactory;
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
import torrent.safe.watch.di.LocalizedStringsFactory;
import torrent.safe.watch.di.MainScreenFactory;
import torrent.safe.watch.di.ManagerFactory;
import torrent.safe.watch.di.NavigatorFactory;
import torrent.safe.watch.di.EventSubjectHolderFactory;
import torrent.safe.watch.di.NetworkClientFactory;
import torrent.safe.watch.di.NotificationFactory;
import torrent.safe.watch.di.PlayerCacheFactory;
import torrent.safe.watch.di.PlayerFactory;
import torrent.safe.watch.di.PreferenceFactory;
import torrent.safe.watch.di.PreferencesFactory;
import torrent.safe.watch.di.PreferencesProvider;
import torrent.safe.watch.di.PrefsFactory;
import torrent.safe.watch.di.PresenterFactory;
import torrent.safe.watch.di.TorrentActionsFactory;
import torrent.safe.watch.di.PresenterFactory3;
import torrent.safe.watch.di.ProvidersModule;
import torrent.safe.watch.di.RateLimitProvider;
import torrent.safe.watch.di.RepositoryFactory;
import torrent.safe.watch.di.RepositoryFactory2;
import torrent.safe.watch.di.BroadcasterFactory;
import torrent.safe.watch.di.ResolverFactory;
import torrent.safe.watch.di.ScreenFactory2;
import torrent.safe.watch.di.ServiceFactory;
import torrent.safe.watch.di.ServiceFactory2;
import torrent.safe.watch.di.SchedulerFactory;
import torrent.safe.watch.di.ServiceModule;
import torrent.safe.watch.di.SessionFactory;
import torrent.safe.watch.di.SyncerFactory;
import torrent.safe.watch.di.ClockComponentFactory;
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
     * Memoised AdPresenter. Its factory takes ten providers, so the first get() also builds any of
     * those ten not yet created. Only injectCurrentApplication reads it.
     */
    private Provider<AdPresenter> adPresenterProvider;
    private Provider<ProgressWatcher> progressWatcherProvider;
    private Provider<TrackerListBinder> trackerListBinderProvider;
    /**
     * BooleanSubjectHolder from AppModule2, built with no inputs. The AppNavigator factory
     * consumes it, SettingsFragment receives it, and getBooleanSubjectHolder returns it. All three
     * see the same object.
     */
    private Provider<BooleanSubjectHolder> localeManagerProvider;
    /**
     * Listener created by ServiceModule with no inputs. The Broadcaster, AdPresenter,
     * WakeLockController, ProgressReporter and ConnectionStateHandler factories each take it, so
     * they all share one instance.
     */
    private Provider<ConfigStore.ConfigStoreListener> configStoreListenerProvider;
    /**
     * TimestampStore built from the context. Its only consumer is the Clocks.ClockComponent
     * binding, which in turn feeds the TimedRequestGate.
     */
    private Provider<TimestampStore> localStoreProvider;
    private Provider<ClientInfo> remoteConfigProvider;
    private Provider<SeedingFlagBinder> seedingFlagBinderProvider;
    /**
     * One of three billing providers that are combined into the BillingProviderFactory.
     * getLocalBillingProvider returns this same memoised object, not a separate copy.
     */
    private Provider<LocalBillingProvider> listTaskHandlerProvider;
    private Provider<Settings.SettingsSubject> defaultTrackersProvider;
    /**
     * AppNavigator built from the Application and the BooleanSubjectHolder. It is one of the most
     * widely shared bindings, passed to many factories here and to every populated dialog and
     * fragment except the location picker and the settings screen.
     */
    private Provider<AppNavigator> resourceProviderProvider;
    private Provider<TorrentEngine> torrentEngineProvider;
    private Provider<PageIndexBinder> pageIndexBinderProvider;
    /**
     * Assigned only in initialize2. The TorrentEngine factory and DownloadsListFragment both read
     * it, so it must exist before either is resolved, which holds because both passes finish
     * inside the constructor.
     */
    private Provider<ArrayConstants.EmptyIntegerArray> rewardedOffersProvider;
    private Provider<ConnectionStateHandler> connectionStateHandlerProvider;
    /**
     * Clocks.ClockComponent built from the TimestampStore. The TimedRequestGate factory is its
     * only consumer.
     */
    private Provider<Clocks.ClockComponent> metadataCacheProvider;
    private Provider<StateSubjectHolder> messageDisplayProvider;
    private Provider<BooleanPrefSecond.BooleanPrefSecondBinding> autoUpdatePrefProvider;
    private Provider<AccountManager> statsRepositoryProvider;
    private Provider<StringPrefBackup.StringPrefBackupBinding> pathPrefProvider;
    private Provider<PreferenceStore2> sharedPreferenceStoreProvider;
    private Provider<ScrollPrefs.ScrollState> restoreHandlerProvider;
    private Provider<Logger> themeHelperProvider;
    private Provider<ServerListBinder> serverListBinderProvider;
    /**
     * Context supplied by AppModule and the first provider wired. Most factories below capture it,
     * so it has to be assigned before any of them is created.
     */
    private Provider<Context> contextProvider;
    private Provider<FieldNameLookup> fieldNameLookupProvider;
    private Provider<ConnectionStateHolder> screenRouterProvider;
    /**
     * Memoised Broadcaster. Many binders, presenters, handlers and fragments take it, so they all
     * observe one instance. getFileManager returns that same object.
     */
    private Provider<Broadcaster> torrentRepositoryProvider;
    private Provider<IntegerPrefSecond.IntegerPrefSecondBinding> pageCountPrefProvider;
    private Provider<ConsentManager> sessionConfigProvider;
    private Provider<StringPrefAlt.StringPrefAltBinding> trackerListPrefProvider;
    private Provider<DisconnectNotifier> disconnectNotifierProvider;
    private Provider<GenreList> downloadOptionsProvider;
    private Provider<BooleanPref.BooleanPrefBinding> booleanFlagPrefProvider;
    /**
     * One SharedPrefsIntStore built from the context. Three state bindings are created from it,
     * two in initialize and one in initialize2, and getBillingClient exposes it directly.
     */
    private Provider<SharedPrefsIntStore> billingConnectionProvider;
    private Provider<ItemStore> itemStoreProvider;
    private Provider<CounterHolder> eventSubjectHolderProvider;
    /**
     * Written fully qualified because the cache package's TorrentRepository has the same simple
     * name as the imported data type held by configRepositoryProvider. The two are different
     * bindings.
     */
    private Provider<torrent.safe.watch.cache.TorrentRepository> apiRepositoryProvider;
    /**
     * The only provider here that is not wrapped in DoubleCheck. It simply returns this component
     * on every get().
     */
    private Provider<AppComponent> appComponentProvider;
    private Provider<WakeLockController> wakeLockControllerProvider;
    private Provider<EventSubjectHolder> sortSettingsProvider;
    private Provider<PageCountBinder> pageCountBinderProvider;
    private Provider<NetworkMonitor> networkMonitorProvider;
    private Provider<SwitchStateHolder> themeManagerProvider;
    private Provider<ProgressReporter> progressReporterProvider;
    private Provider<IntegerPrefThird.IntegerPrefThirdBinding> integerSettingProvider;
    private Provider<TrackerPresenter> trackerPresenterProvider;
    private Provider<RetryPolicy> dialogHelperProvider;
    private Provider<ListModels.ListHolder> trackerSourcesLoaderProvider;
    /**
     * The data-package TorrentRepository, built from the context, Gson, ClientInfo and
     * OkHttpClient. getTorrentRepository returns this binding, not the cache-package one.
     */
    private Provider<TorrentRepository> configRepositoryProvider;
    private Provider<ValueHolder.ValueSubject> limitsProvider;
    private Provider<DownloadController> downloadControllerProvider;
    /**
     * A single Gson built from the TypedValueSource array. The PreferenceStore, the
     * SharedPrefsCacheStore and the API factory all receive it, so they share one configuration.
     */
    private Provider<Gson> gsonProvider;
    private Provider<ViewHelper> componentHolderProvider;
    private Provider<IntegerPref.IntegerPrefBinding> pageIndexPrefProvider;
    private Provider<StorageCleaner> torrentObserverProvider;
    private Provider<TvShowSearchPresenter> apiServiceProvider;
    private Provider<Application> applicationProvider;
    private Provider<DiskUsageMonitor> torrentSchedulerProvider;
    private Provider<PathBinder> pathBinderProvider;
    private Provider<AmazonBillingProvider> storageTaskHandlerProvider;
    private Provider<DownloadTask> downloadTaskProvider;
    private Provider<FilePrefs.FilePrefBinding> storagePrefProvider;
    private Provider<MessageText> textFormatterProvider;
    private Provider<TorrentActions> sessionControllerProvider;
    private Provider<StringPref.StringPrefBinding> serverListPrefProvider;
    private Provider<NetworkWatcher> messageTextProvider;
    private Provider<DiskStorage> torrentControllerProvider;
    private Provider<VolumePrefs.VolumeState> productHandlerProvider;
    private Provider<Syncer> appStateProvider;
    private Provider<BooleanFlagBinder> booleanFlagBinderProvider;
    /**
     * SharedPrefsCacheStore built from the context and Gson. It feeds the CacheStore in initialize
     * and the tracker-source loader in initialize2, so both read one cache object.
     */
    private Provider<SharedPrefsCacheStore> responseCacheProvider;
    private Provider<AdRequestManager> torrentSessionManagerProvider;
    private Provider<TypedValueSource[]> typedValueSourcesProvider;
    private Provider<GoogleBillingProvider> fileTaskHandlerProvider;
    private Provider<TorrentLoader> torrentLoaderProvider;
    private Provider<CacheStore> cachedApiProvider;
    private Provider<ListModels.ItemBinding> trackerSourcesRepositoryProvider;
    private Provider<Clipboard> clockProvider;
    private Provider<Scheduler> schedulerProvider;
    private Provider<OptionFlagBinder> optionFlagBinderProvider;
    private Provider<DownloadSession> valueFormatterProvider;
    /**
     * Combines the Google, Amazon and local billing providers into a single factory binding. The
     * AccountManager is its only consumer in this component.
     */
    private Provider<BillingProvider.BillingProviderFactory> taskHandlersProvider;
    private Provider<HashMapPref.HashMapPrefBinding> schedulePrefProvider;
    private Provider<PageIndexPrefs.PageIndexState> subscriptionHandlerProvider;
    private Provider<BooleanPrefThird.BooleanPrefThirdBinding> seedingPrefProvider;
    /**
     * A single OkHttpClient from ProvidersModule, shared by the data-package TorrentRepository and
     * the API factory. getHttpClient returns it.
     */
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<AutoUpdateBinder> autoUpdateBinderProvider;
    private Provider<IntegerSetting.IntegerSettingBinding> speedLimitPrefProvider;
    private Provider<BooleanStateHolder> uiMessagesProvider;
    private Provider<LocalizedStrings> localizedStringsProvider;
    private Provider<TorrentManager> torrentSessionProvider;
    private Provider<ItemSelectionPresenter> trackerSuggestionsProvider;
    private Provider<Notifier> premiumStatusProvider;
    private Provider<WifiConnectionPresenter> wifiConnectionPresenterProvider;
    private Provider<TrackSelector> trackSelectorProvider;
    private Provider<TimedRequestGate> historyManagerProvider;
    private Provider<SpeedLimitBinder> speedLimitBinderProvider;
    private Provider<ConfirmExpressionParser> confirmHelperProvider;
    private Provider<CountdownPresenter> countdownPresenterProvider;
    private Provider<StringSetting.StringSettingBinding> booleanSettingProvider;
    private Provider<EnginePresenter> enginePresenterProvider;
    private Provider<FloatPref.FloatPrefBinding> stringSettingProvider;
    private Provider<SettingsBinder> settingsBinderProvider;
    private Provider<SourceStorageCleaner> torrentWatcherProvider;
    private Provider<UsageStats> usageStatsProvider;
    private Provider<LinkResolver> linkResolverProvider;
    private Provider<BooleanSetting.BooleanSettingBinding> optionFlagPrefProvider;
    private Provider<Backoff> appPreferencesProvider;
    private Provider<DeepLinkHandler> deepLinkHandlerProvider;
    private Provider<SelectionModels.SelectionBinder> selectionStoreProvider;
    /**
     * The JSON-backed PreferenceStore built from the context and Gson. It is distinct from the
     * PreferenceStore2 binding that backs the typed preference bindings.
     */
    private Provider<PreferenceStore> preferenceStoreProvider;

    /**
     * Both passes run here in a fixed order because initialize2 reads providers that initialize
     * assigns. Those are the context, AppNavigator, NetworkMonitor, Scheduler, response cache and
     * the SharedPrefsIntStore-based state bindings. Reversing the two calls would hand null
     * providers to those factories. The constructor is private, so Builder.build() is the only way
     * to get here.
     */
    private AppComponent2(AppModule2 appModule2, ServiceModule serviceModule, ProvidersModule providersModule, AppModule appModule) {
        initialize(appModule2, serviceModule, providersModule, appModule);
        initialize2(appModule2, serviceModule, providersModule, appModule);
    }

    /**
     * First wiring pass. DoubleCheck.provider wraps each factory so that the first get() calls it
     * and caches the result, with locking so that concurrent first calls still yield one instance.
     * Each factory keeps the provider references it receives, so every assignment must follow the
     * assignments of its arguments. Otherwise the factory would capture null.
     */
    private void initialize(AppModule2 appModule2, ServiceModule serviceModule, ProvidersModule providersModule, AppModule appModule) {
        contextProvider = DoubleCheck.provider(ContextFactory.create(appModule));
        // TypedValueSource array from ProvidersModule. It must be assigned before the Gson
        // factory, which captures it on the next line.
        typedValueSourcesProvider = DoubleCheck.provider(SourcesFactory.create(providersModule));
        gsonProvider = DoubleCheck.provider(GsonFactory.create(providersModule, typedValueSourcesProvider));
        // Resolving the PreferenceStore for the first time also builds Gson and, through Gson, the
        // TypedValueSource array.
        preferenceStoreProvider = DoubleCheck.provider(DataStoreFactory.create(providersModule, contextProvider, gsonProvider));
        // ClientInfo depends on the PreferenceStore, so its assignment follows it. The
        // data-package TorrentRepository below needs both ClientInfo and the OkHttpClient assigned
        // before it.
        remoteConfigProvider = DoubleCheck.provider(SettingsFactory2.create(providersModule, contextProvider, preferenceStoreProvider));
        okHttpClientProvider = DoubleCheck.provider(HttpClientFactory.create(providersModule));
        // Five inputs are captured here. Example: the first getTorrentRepository() call on a new
        // component resolves Context, TypedValueSource[], Gson, PreferenceStore, ClientInfo and
        // OkHttpClient, then builds the repository. Later calls return the cached result.
        configRepositoryProvider = DoubleCheck.provider(RepositoryFactory2.create(providersModule, contextProvider, gsonProvider, remoteConfigProvider, okHttpClientProvider));
        usageStatsProvider = DoubleCheck.provider(CacheFactory.create(providersModule, contextProvider));
        // Built only from ServiceModule. It has no dependencies, so any position before its first
        // consumer, the Broadcaster, would work.
        configStoreListenerProvider = DoubleCheck.provider(StorageProvider.create(serviceModule));
        applicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModule));
        localeManagerProvider = DoubleCheck.provider(LocaleManagerFactory.create(appModule2));
        // Needs the Application and the BooleanSubjectHolder assigned on the two lines above.
        resourceProviderProvider = DoubleCheck.provider(ViewFactory.create(appModule2, applicationProvider, localeManagerProvider));
        // A single shared-preference store backs every preference binding
        // created below.
        sharedPreferenceStoreProvider = DoubleCheck.provider(StoreFactory.create(providersModule, contextProvider));
        // The only preference binding here that takes the context as well as the PreferenceStore2.
        // The Scheduler and SettingsFragment share it.
        storagePrefProvider = DoubleCheck.provider(ContextStoreFactory.create(serviceModule, contextProvider, sharedPreferenceStoreProvider));
        seedingPrefProvider = DoubleCheck.provider(ControllerFactory.create(serviceModule, sharedPreferenceStoreProvider));
        // NetworkMonitor depends on the seeding preference binding, so the first get() of the
        // monitor also builds that binding and, through it, the PreferenceStore2.
        networkMonitorProvider = DoubleCheck.provider(SettingsStoreFactory.newFactory(appModule2, contextProvider, seedingPrefProvider));
        fieldNameLookupProvider = DoubleCheck.provider(DownloadRequestFactory.create(appModule2, preferenceStoreProvider));
        // Scheduler needs the folder preference binding, the NetworkMonitor and the
        // FieldNameLookup, which is why all three are assigned above it.
        schedulerProvider = DoubleCheck.provider(SchedulerFactory.newFactory(appModule2, contextProvider, storagePrefProvider, networkMonitorProvider, fieldNameLookupProvider));
        // DownloadController pulls in the AppNavigator, PreferenceStore, Scheduler and
        // NetworkMonitor. It has to come after each of them and before the Broadcaster, which
        // takes it.
        downloadControllerProvider = DoubleCheck.provider(ManagerFactory.create(appModule2, contextProvider, resourceProviderProvider, preferenceStoreProvider, schedulerProvider, networkMonitorProvider));
        // Broadcaster depends on six providers, among them the DownloadController. Its first get()
        // can therefore build a long chain: Context, Gson, PreferenceStore, ClientInfo,
        // OkHttpClient, the data repository, UsageStats, the listener, the preference bindings,
        // NetworkMonitor, FieldNameLookup, Scheduler, AppNavigator and DownloadController. Any of
        // these that already exist are reused.
        torrentRepositoryProvider = DoubleCheck.provider(BroadcasterFactory.newFactory(appModule2, contextProvider, preferenceStoreProvider, configRepositoryProvider, usageStatsProvider, configStoreListenerProvider, downloadControllerProvider));
        sessionConfigProvider = DoubleCheck.provider(SessionFactory.create(appModule2));
        // AdRequestManager takes the Broadcaster, ConsentManager, AppNavigator and NetworkMonitor.
        // The SettingsBinder on the next line depends on it.
        torrentSessionManagerProvider = DoubleCheck.provider(AdRequestManagerFactory.createComponent(appModule2, contextProvider, torrentRepositoryProvider, sessionConfigProvider, resourceProviderProvider, networkMonitorProvider));
        settingsBinderProvider = DoubleCheck.provider(SettingsBinderFactory.create(torrentRepositoryProvider, torrentSessionManagerProvider));
        // SelectionBinder is built from the PreferenceStore. TrackSelector, EnginePresenter,
        // Syncer and the location picker share it.
        selectionStoreProvider = DoubleCheck.provider(TorrentDataFactory.create(serviceModule, preferenceStoreProvider));
        trackSelectorProvider = DoubleCheck.provider(TrackSelector_Factory.create(torrentRepositoryProvider, selectionStoreProvider));
        // The assignments from here down to the server-list binder follow one pattern. A
        // preference binding is built from the PreferenceStore2, then a binder joins it with
        // either the TorrentManager (page index, page count, speed limit) or the Broadcaster (the
        // rest). SettingsFragment later receives the same preference binding objects, so the
        // binder and the settings screen share each one.
        pageIndexPrefProvider = DoubleCheck.provider(TimeoutProvider.create(serviceModule, sharedPreferenceStoreProvider));
        // API service built from Gson and OkHttpClient. EditProperties receives this instance
        // directly, and the cache-package repository wraps it.
        apiServiceProvider = DoubleCheck.provider(ApiFactory.create(providersModule, gsonProvider, okHttpClientProvider));
        responseCacheProvider = DoubleCheck.provider(DownloaderFactory.create(providersModule, contextProvider, gsonProvider));
        cachedApiProvider = DoubleCheck.provider(ViewPresenterFactory.create(providersModule, responseCacheProvider));
        // The cache-package repository combines the API service, the CacheStore and the
        // PreferenceStore. The DownloadTask binding is resolved through it.
        apiRepositoryProvider = DoubleCheck.provider(ServiceFactory.create(appModule2, contextProvider, apiServiceProvider, cachedApiProvider, preferenceStoreProvider));
        downloadTaskProvider = DoubleCheck.provider(ResolverFactory.createResolver(appModule2, apiRepositoryProvider));
        // TorrentManager depends on the Scheduler, NetworkMonitor and DownloadTask. The first
        // three binders below capture it, so it must be assigned before them.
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
        trackerPresenterProvider = DoubleCheck.provider(RepositoryFactory.create(appModule2, preferenceStoreProvider, configRepositoryProvider));
        // EnginePresenter takes eleven providers, including the path and tracker-list preference
        // bindings. Those are assigned above precisely so they are not captured as null. Several
        // later factories capture this presenter.
        enginePresenterProvider = DoubleCheck.provider(ViewModelFactory.newFactory(appModule2, contextProvider, resourceProviderProvider, networkMonitorProvider, preferenceStoreProvider, configRepositoryProvider, pathPrefProvider, trackerListPrefProvider, torrentRepositoryProvider, trackerPresenterProvider, selectionStoreProvider));
        disconnectNotifierProvider = DoubleCheck.provider(DisconnectNotifierFactory.create(resourceProviderProvider, enginePresenterProvider));
        // Unlike the neighbouring preference bindings, this one is built from the PreferenceStore
        // rather than the PreferenceStore2.
        schedulePrefProvider = DoubleCheck.provider(CacheSourceFactory.create(serviceModule, preferenceStoreProvider));
        // DiskStorage is the single instance shared by the StorageCleaner and the
        // SourceStorageCleaner built on the next two lines.
        torrentControllerProvider = DoubleCheck.provider(TorrentControllerFactory.create(appModule2, schedulePrefProvider, torrentSessionProvider, preferenceStoreProvider, resourceProviderProvider, fieldNameLookupProvider, torrentRepositoryProvider));
        torrentObserverProvider = DoubleCheck.provider(TorrentObserverFactory.create(appModule2, torrentControllerProvider));
        torrentWatcherProvider = DoubleCheck.provider(TorrentRepositoryFactory.create(appModule2, torrentControllerProvider));
        // CountdownPresenter comes only from AppModule2. ProgressWatcher, ConnectionStateHandler
        // and AccountManager share it.
        countdownPresenterProvider = DoubleCheck.provider(ThemeFactory.create(appModule2));
        progressWatcherProvider = DoubleCheck.provider(ProgressWatcherFactory.create(resourceProviderProvider, torrentRepositoryProvider, countdownPresenterProvider));
        limitsProvider = DoubleCheck.provider(CacheProvider.create(appModule2));
        // TorrentActions needs the EnginePresenter and the ValueSubject assigned above.
        // AdPresenter, WakeLockController, WifiConnectionPresenter, ConnectionStateHandler and the
        // LoadingObservable builder all receive this instance.
        sessionControllerProvider = DoubleCheck.provider(TorrentActionsFactory.createPresenter(appModule2, resourceProviderProvider, limitsProvider, torrentSessionProvider, enginePresenterProvider, networkMonitorProvider));
        adPresenterProvider = DoubleCheck.provider(AdPresenterFactory.create(contextProvider, resourceProviderProvider, preferenceStoreProvider, configStoreListenerProvider, optionFlagPrefProvider, torrentSessionManagerProvider, torrentRepositoryProvider, sessionControllerProvider, networkMonitorProvider, downloadControllerProvider));
        torrentSchedulerProvider = DoubleCheck.provider(TorrentSchedulerFactory.create(appModule2, torrentSessionProvider, contextProvider, schedulePrefProvider, torrentRepositoryProvider));
        wakeLockControllerProvider = DoubleCheck.provider(WakeLockController_Factory.create(configStoreListenerProvider, resourceProviderProvider, sessionControllerProvider));
        progressReporterProvider = DoubleCheck.provider(ProgressReporter_Factory.create(configStoreListenerProvider));
        wifiConnectionPresenterProvider = DoubleCheck.provider(WifiConnectionPresenter_Factory.create(contextProvider, seedingPrefProvider, sessionControllerProvider, networkMonitorProvider));
        connectionStateHandlerProvider = DoubleCheck.provider(ConnectionStateHandlerFactory.create(contextProvider, resourceProviderProvider, configStoreListenerProvider, enginePresenterProvider, countdownPresenterProvider, torrentRepositoryProvider, autoUpdatePrefProvider, sessionControllerProvider));
        // NetworkWatcher from AppModule2 with no inputs. AddDownloadDialog, ConfirmFragment and
        // DownloadsListFragment all receive this same object.
        messageTextProvider = DoubleCheck.provider(PreferencesFactory.create(appModule2));
        torrentLoaderProvider = DoubleCheck.provider(LocalSourceFactory.newFactory(appModule2, configRepositoryProvider));
        confirmHelperProvider = DoubleCheck.provider(ConfirmDialogFactory.create(appModule2, applicationProvider));
        // A three-step chain: TimestampStore, then ClockComponent, then TimedRequestGate. The gate
        // is also handed to ConfirmFragment and returned by getTimedRequestGate.
        localStoreProvider = DoubleCheck.provider(PrefsFactory.create(providersModule, contextProvider));
        metadataCacheProvider = DoubleCheck.provider(ClockComponentFactory.create(serviceModule, localStoreProvider));
        historyManagerProvider = DoubleCheck.provider(NotificationFactory.create(appModule2, resourceProviderProvider, metadataCacheProvider));
        // These three preference bindings are not paired with any binder. Only SettingsFragment
        // and their accessors read them.
        integerSettingProvider = DoubleCheck.provider(DownloaderConfigFactory.create(serviceModule, sharedPreferenceStoreProvider));
        stringSettingProvider = DoubleCheck.provider(SettingsFactory3.create(serviceModule, sharedPreferenceStoreProvider));
        booleanSettingProvider = DoubleCheck.provider(ImageFactory.create(serviceModule, sharedPreferenceStoreProvider));
        localizedStringsProvider = DoubleCheck.provider(LocalizedStringsFactory.newFactory(appModule2));
        // ItemStore is built from the PreferenceStore and the data repository. It must precede the
        // three billing providers, which all capture it.
        itemStoreProvider = DoubleCheck.provider(TorrentListProvider.create(serviceModule, preferenceStoreProvider, configRepositoryProvider));
        fileTaskHandlerProvider = DoubleCheck.provider(TorrentSessionFactory.create(appModule2, contextProvider, resourceProviderProvider, itemStoreProvider, torrentRepositoryProvider));
        storageTaskHandlerProvider = DoubleCheck.provider(ScreenFactory2.newFactory(appModule2, contextProvider, resourceProviderProvider, itemStoreProvider, torrentRepositoryProvider));
        listTaskHandlerProvider = DoubleCheck.provider(InteractorFactory.create(appModule2, resourceProviderProvider, itemStoreProvider, torrentRepositoryProvider));
        // Needs all three billing providers assigned first. AccountManager, on the next line,
        // captures this combined factory.
        taskHandlersProvider = DoubleCheck.provider(PresenterFactory3.newFactory(appModule2, fileTaskHandlerProvider, storageTaskHandlerProvider, listTaskHandlerProvider));
        statsRepositoryProvider = DoubleCheck.provider(InteractorFactory2.newFactory(appModule2, contextProvider, taskHandlersProvider, enginePresenterProvider, torrentRepositoryProvider, countdownPresenterProvider));
        // From here to the ConnectionStateHolder, most bindings come from AppModule2 alone. The
        // exceptions are the StateSubjectHolder (AppNavigator), the SettingsSubject
        // (PreferenceStore) and the Syncer (EnginePresenter and SelectionBinder).
        eventSubjectHolderProvider = DoubleCheck.provider(DialogFactory.create(appModule2));
        textFormatterProvider = DoubleCheck.provider(StorageFactory.create(appModule2));
        themeHelperProvider = DoubleCheck.provider(PreferenceFactory.create(appModule2));
        appPreferencesProvider = DoubleCheck.provider(NetworkClientFactory.newFactory(appModule2));
        uiMessagesProvider = DoubleCheck.provider(UiProvider.create(appModule2));
        messageDisplayProvider = DoubleCheck.provider(NavigatorFactory.create(appModule2, resourceProviderProvider));
        sortSettingsProvider = DoubleCheck.provider(EventSubjectHolderFactory.newFactory(appModule2));
        dialogHelperProvider = DoubleCheck.provider(AlarmFactory.create(appModule2));
        defaultTrackersProvider = DoubleCheck.provider(TrackerProvider.create(appModule2, preferenceStoreProvider));
        themeManagerProvider = DoubleCheck.provider(ThemeProvider.create(appModule2));
        appStateProvider = DoubleCheck.provider(SyncerFactory.create(appModule2, enginePresenterProvider, selectionStoreProvider));
        screenRouterProvider = DoubleCheck.provider(ConnectionStateHolderFactory.newFactory(appModule2));
        clockProvider = DoubleCheck.provider(SettingsFactory.create(appModule2));
        billingConnectionProvider = DoubleCheck.provider(PlayerCacheFactory.create(providersModule, contextProvider));
        // PageIndexState and VolumeState are both built from the same SharedPrefsIntStore, so they
        // read and write one store.
        subscriptionHandlerProvider = DoubleCheck.provider(TorrentFileFactory.create(serviceModule, billingConnectionProvider));
        productHandlerProvider = DoubleCheck.provider(TorrentDetailsFactory.create(serviceModule, billingConnectionProvider));
    }

    /**
     * Returns a new Builder with all four module slots empty. Only AppModule must be set before
     * build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fills 23 fields of the application. Each get() builds its object on first use, so the order
     * of these calls sets the order in which any not-yet-built objects are constructed. Returns
     * the same application object it was given.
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
        CurrentApplicationInjector.injectStorageCleaner(application, torrentObserverProvider.get());
        CurrentApplicationInjector.injectSourceStorageCleaner(application, torrentWatcherProvider.get());
        CurrentApplicationInjector.injectProgressWatcher(application, progressWatcherProvider.get());
        CurrentApplicationInjector.injectAdPresenter(application, adPresenterProvider.get());
        CurrentApplicationInjector.injectDiskUsageMonitor(application, torrentSchedulerProvider.get());
        CurrentApplicationInjector.injectWakeLockController(application, wakeLockControllerProvider.get());
        CurrentApplicationInjector.injectProgressReporter(application, progressReporterProvider.get());
        CurrentApplicationInjector.injectWifiConnectionPresenter(application, wifiConnectionPresenterProvider.get());
        CurrentApplicationInjector.injectConnectionStateHandler(application, connectionStateHandlerProvider.get());
        return application;
    }

    /**
     * Sets seven fields of the dialog. All seven objects are the shared memoised instances, so the
     * dialog works on the same Scheduler, NetworkMonitor and AdRequestManager as the rest of the
     * app.
     */
    private AddDownloadDialog populateAddDownloadDialog(AddDownloadDialog dialog) {
        AddDownloadDialog_MembersInjector.setSession(dialog, enginePresenterProvider.get());
        AddDownloadDialog_MembersInjector.setScheduler(dialog, torrentSessionManagerProvider.get());
        AddDownloadDialog_MembersInjector.setNavigator(dialog, resourceProviderProvider.get());
        AddDownloadDialog_MembersInjector.setDownloadQueue(dialog, schedulerProvider.get());
        AddDownloadDialog_MembersInjector.setPreferences(dialog, messageTextProvider.get());
        AddDownloadDialog_MembersInjector.setNetworkMonitor(dialog, networkMonitorProvider.get());
        AddDownloadDialog_MembersInjector.setCategories(dialog, torrentLoaderProvider.get());
        return dialog;
    }

    /**
     * Three of the five values set here come from initialize2 (GenreList, ItemSelectionPresenter,
     * DownloadSession). The constructor finishes both passes before this can be called, so none of
     * these reads finds a null provider.
     */
    private EditProperties populateEditProperties(EditProperties properties) {
        EditProperties_MembersInjector.setDataStore(properties, downloadOptionsProvider.get());
        EditProperties_MembersInjector.setSelectionPresenter(properties, trackerSuggestionsProvider.get());
        EditProperties_MembersInjector.setLocaleStore(properties, valueFormatterProvider.get());
        EditProperties_MembersInjector.setPreferences(properties, apiRepositoryProvider.get());
        EditProperties_MembersInjector.setConfig(properties, apiServiceProvider.get());
        return properties;
    }

    /**
     * Sets five fields. The DownloadSession comes from initialize2, the others from initialize.
     */
    private Properties populateProperties(Properties properties) {
        PropertiesSetters.setConnection(properties, resourceProviderProvider.get());
        PropertiesSetters.setNetwork(properties, valueFormatterProvider.get());
        PropertiesSetters.setSettings(properties, torrentSessionProvider.get());
        PropertiesSetters.setStateHolder(properties, uiMessagesProvider.get());
        PropertiesSetters.setFieldNameLookup(properties, fieldNameLookupProvider.get());
        return properties;
    }

    /**
     * Sets ten fields. Resolving the EnginePresenter on a new component may build much of the
     * graph, because its factory takes eleven providers.
     */
    private ConfirmFragment populateConfirmFragment(ConfirmFragment fragment) {
        ConfirmFragmentInjector.setDataItem(fragment, torrentRepositoryProvider.get());
        ConfirmFragmentInjector.setStatusHolder(fragment, messageTextProvider.get());
        ConfirmFragmentInjector.setNavigator(fragment, resourceProviderProvider.get());
        ConfirmFragmentInjector.setResourceHolder(fragment, torrentSessionManagerProvider.get());
        ConfirmFragmentInjector.setLoader(fragment, enginePresenterProvider.get());
        ConfirmFragmentInjector.setDataSource(fragment, torrentLoaderProvider.get());
        ConfirmFragmentInjector.setHostActivity(fragment, schedulerProvider.get());
        ConfirmFragmentInjector.setNetworkMonitor(fragment, networkMonitorProvider.get());
        ConfirmFragmentInjector.setExpressionParser(fragment, confirmHelperProvider.get());
        ConfirmFragmentInjector.setEventSink(fragment, historyManagerProvider.get());
        return fragment;
    }

    /**
     * Sets 19 fields, several of them wired in initialize2. The page index, volume and scroll
     * states share one SharedPrefsIntStore, and the TorrentEngine is built from those same three
     * states plus the empty integer array also set here.
     */
    private DownloadsListFragment populateDownloadsListFragment(DownloadsListFragment fragment) {
        DownloadsListFragmentInjector.setDialogHolder(fragment, resourceProviderProvider.get());
        DownloadsListFragmentInjector.setClientHolder(fragment, messageTextProvider.get());
        DownloadsListFragmentInjector.setSettingsStore(fragment, torrentRepositoryProvider.get());
        DownloadsListFragmentInjector.setEnginePresenter(fragment, enginePresenterProvider.get());
        DownloadsListFragmentInjector.setAdapterHolder(fragment, torrentSessionManagerProvider.get());
        DownloadsListFragmentInjector.setTorrentManager(fragment, torrentSessionProvider.get());
        DownloadsListFragmentInjector.setNetworkMonitor(fragment, networkMonitorProvider.get());
        DownloadsListFragmentInjector.setCounterHolder(fragment, configRepositoryProvider.get());
        DownloadsListFragmentInjector.setViewHolder(fragment, messageDisplayProvider.get());
        DownloadsListFragmentInjector.setPrefsStore(fragment, preferenceStoreProvider.get());
        DownloadsListFragmentInjector.setEventSubjectHolder(fragment, sortSettingsProvider.get());
        DownloadsListFragmentInjector.setCatalogStore(fragment, torrentEngineProvider.get());
        DownloadsListFragmentInjector.setFileStore(fragment, downloadOptionsProvider.get());
        DownloadsListFragmentInjector.setPageIndexState(fragment, subscriptionHandlerProvider.get());
        DownloadsListFragmentInjector.setVolumeState(fragment, productHandlerProvider.get());
        DownloadsListFragmentInjector.setScrollState(fragment, restoreHandlerProvider.get());
        DownloadsListFragmentInjector.setSelectionHolder(fragment, rewardedOffersProvider.get());
        DownloadsListFragmentInjector.setNavigator(fragment, componentHolderProvider.get());
        DownloadsListFragmentInjector.setDataSource(fragment, premiumStatusProvider.get());
        return fragment;
    }

    /**
     * Sets three fields: the SelectionBinder, the Broadcaster and the EnginePresenter.
     */
    private LocationPickerDialog injectLocationPickerDialog(LocationPickerDialog dialog) {
        LocationPickerInjector.setLocationsSource(dialog, selectionStoreProvider.get());
        LocationPickerInjector.setLocationStore(dialog, torrentRepositoryProvider.get());
        LocationPickerInjector.setLocationSettings(dialog, enginePresenterProvider.get());
        return dialog;
    }

    /**
     * Sets 17 fields: 14 typed preference bindings, then the PreferenceStore, the
     * BooleanSubjectHolder and LocalizedStrings. Ten of the bindings are the same objects the
     * application's binders hold, so a change made through the settings screen goes through the
     * same binding instance.
     */
    private SettingsFragment populateSettingsFragment(SettingsFragment fragment) {
        SettingsFieldInjector.injectFolderSettingSource(fragment, storagePrefProvider.get());
        SettingsFieldInjector.injectBufferSizeSource(fragment, pageIndexPrefProvider.get());
        SettingsFieldInjector.injectUploadLimitSource(fragment, pageCountPrefProvider.get());
        SettingsFieldInjector.injectIntSettingSource(fragment, speedLimitPrefProvider.get());
        SettingsFieldInjector.injectEncryptionSource(fragment, booleanFlagPrefProvider.get());
        SettingsFieldInjector.injectBooleanSettingSource(fragment, autoUpdatePrefProvider.get());
        SettingsFieldInjector.injectBooleanToggleSource(fragment, seedingPrefProvider.get());
        SettingsFieldInjector.injectIntSource(fragment, integerSettingProvider.get());
        SettingsFieldInjector.injectFloatSource(fragment, stringSettingProvider.get());
        SettingsFieldInjector.injectStringSettingSource(fragment, booleanSettingProvider.get());
        SettingsFieldInjector.injectStringArraySource(fragment, pathPrefProvider.get());
        SettingsFieldInjector.injectStringListSettingSource(fragment, trackerListPrefProvider.get());
        SettingsFieldInjector.injectBooleanFlagSource(fragment, optionFlagPrefProvider.get());
        SettingsFieldInjector.injectStringListSource(fragment, serverListPrefProvider.get());
        SettingsFieldInjector.injectSettingsRepository(fragment, preferenceStoreProvider.get());
        SettingsFieldInjector.injectLocaleManager(fragment, localeManagerProvider.get());
        SettingsFieldInjector.injectLocaleResources(fragment, localizedStringsProvider.get());
        return fragment;
    }

    /**
     * Second wiring pass. It depends on fields from initialize, and nothing in initialize reads
     * the fields assigned here, so the two passes can only run in the order the constructor uses.
     */
    private void initialize2(AppModule2 appModule2, ServiceModule serviceModule, ProvidersModule providersModule, AppModule appModule) {
        // The restore handler reuses billingConnectionProvider from initialize. Together with the
        // subscription and product handlers, all three share one memoised SharedPrefsIntStore
        // instance.
        restoreHandlerProvider = DoubleCheck.provider(SourceFactory.create(serviceModule, billingConnectionProvider));
        // An integer-array binding from ServiceModule with no inputs.
        rewardedOffersProvider = DoubleCheck.provider(PreferencesProvider.create(serviceModule));
        // This depends on the two providers assigned just above and on two from initialize.
        // Moving this line above them would hand null providers to the factory.
        torrentEngineProvider = DoubleCheck.provider(EngineFactory.createEngine(appModule2, subscriptionHandlerProvider, productHandlerProvider, restoreHandlerProvider, rewardedOffersProvider));
        // GenreList from AppModule2 alone. EditProperties and DownloadsListFragment both receive
        // this instance.
        downloadOptionsProvider = DoubleCheck.provider(DataManagerFactory.create(appModule2));
        // the component itself is exposed as an unscoped instance binding
        appComponentProvider = InstanceFactory.create(this);
        // The ViewHelper factory is given a provider that yields this component, so the ViewHelper
        // binding is created with access to the whole graph through it.
        componentHolderProvider = DoubleCheck.provider(ViewHelperFactory.newFactory(appModule2, appComponentProvider));
        // Notifier depends on the TorrentEngine assigned above, so it must stay below that
        // assignment.
        premiumStatusProvider = DoubleCheck.provider(DataSourceFactory.create(appModule2, contextProvider, torrentEngineProvider));
        // DownloadSession needs the AppNavigator and the context from initialize. EditProperties,
        // Properties and getDownloadSession share it.
        valueFormatterProvider = DoubleCheck.provider(ListenerFactory.create(appModule2, resourceProviderProvider, contextProvider));
        // A chain of three: the response cache from initialize feeds the ListHolder, which feeds
        // the ItemBinding, which feeds the ItemSelectionPresenter given to EditProperties.
        trackerSourcesLoaderProvider = DoubleCheck.provider(ViewFactory2.create(providersModule, responseCacheProvider));
        trackerSourcesRepositoryProvider = DoubleCheck.provider(AdapterFactory.create(serviceModule, trackerSourcesLoaderProvider));
        trackerSuggestionsProvider = DoubleCheck.provider(PresenterFactory.create(appModule2, trackerSourcesRepositoryProvider));
        // LinkResolver takes the context, NetworkMonitor and Scheduler from initialize. Only
        // getLinkResolver reads it.
        linkResolverProvider = DoubleCheck.provider(MainScreenFactory.create(appModule2, contextProvider, networkMonitorProvider, schedulerProvider));
    }

    /**
     * Returns the shared listener that the Broadcaster and several startup handlers were also
     * built with.
     */
    @Override
    public ConfigStore.ConfigStoreListener getDataSourceFactory() {
        return configStoreListenerProvider.get();
    }

    /**
     * The first call on a new component builds the cache-package repository chain: API service,
     * response cache, CacheStore and PreferenceStore.
     */
    @Override
    public DownloadTask getDownloadTask() {
        return downloadTaskProvider.get();
    }

    @Override
    public NetworkMonitor getNetworkMonitor() {
        return networkMonitorProvider.get();
    }

    /**
     * A new LoadingObservable.Builder is created on every call. Its six dependencies, however, are the
     * shared memoised instances.
     */
    @Override
    public LoadingObservable.Builder getLoadingObservableFactory() {
        return new LoadingObservable.Builder(torrentRepositoryProvider.get(), torrentSessionManagerProvider.get(), sessionControllerProvider.get(), themeManagerProvider.get(), resourceProviderProvider.get(), statsRepositoryProvider.get());
    }

    @Override
    public TorrentLoader getTorrentLoader() {
        return torrentLoaderProvider.get();
    }

    /**
     * The first call builds the engine from the three SharedPrefsIntStore-based states and the
     * empty integer array. DownloadsListFragment receives this same object.
     */
    @Override
    public TorrentEngine getTorrentEngine() {
        return torrentEngineProvider.get();
    }

    @Override
    public AdRequestManager getAdRequestManager() {
        return torrentSessionManagerProvider.get();
    }

    @Override
    public TorrentActions getTorrentActions() {
        return sessionControllerProvider.get();
    }

    /**
     * Returns the data-package TorrentRepository, not the cache-package repository.
     */
    @Override
    public TorrentRepository getTorrentRepository() {
        return configRepositoryProvider.get();
    }

    @Override
    public CountdownPresenter getCountdownPresenter() {
        return countdownPresenterProvider.get();
    }

    @Override
    public Syncer getAppState() {
        return appStateProvider.get();
    }

    @Override
    public TimedRequestGate getTimedRequestGate() {
        return historyManagerProvider.get();
    }

    @Override
    public AccountManager getAccountTracker() {
        return statsRepositoryProvider.get();
    }

    /**
     * Returns the shared Broadcaster that most binders and fragments were given.
     */
    @Override
    public Broadcaster getFileManager() {
        return torrentRepositoryProvider.get();
    }

    @Override
    public BooleanStateHolder getBooleanStateHolder() {
        return uiMessagesProvider.get();
    }

    @Override
    public StateSubjectHolder getStateSubjectHolder() {
        return messageDisplayProvider.get();
    }

    @Override
    public CounterHolder getCounterHolder() {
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
    public Settings.SettingsSubject getTrackerRepository() {
        return defaultTrackersProvider.get();
    }

    @Override
    public BooleanSubjectHolder getBooleanSubjectHolder() {
        return localeManagerProvider.get();
    }

    @Override
    public FloatPref.FloatPrefBinding getSearchProvider() {
        // Returns the FloatPref binding, the same instance SettingsFragment receives as its float
        // source.
        return stringSettingProvider.get();
    }

    @Override
    public BooleanPref.BooleanPrefBinding getBooleanPrefFactory() {
        return booleanFlagPrefProvider.get();
    }

    @Override
    public ItemStore getItemStoreFactory() {
        return itemStoreProvider.get();
    }

    @Override
    public TorrentManager getTorrentManager() {
        return torrentSessionProvider.get();
    }

    @Override
    public StringSetting.StringSettingBinding getSessionProvider() {
        return booleanSettingProvider.get();
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return dialogHelperProvider.get();
    }

    /**
     * Delegates to injectCurrentApplication and discards the returned reference, which is the same
     * object that was passed in.
     */
    @Override
    public void injectApplication(CurrentApplication application) {
        injectCurrentApplication(application);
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
     * Leaves the dialog untouched; no provider is read.
     */
    @Override
    public void injectFreeTrialDialog(FreeTrialDialog dialog) {}

    @Override
    public void injectProperties(Properties properties) {
        populateProperties(properties);
    }

    /**
     * Leaves the dialog untouched; no provider is read.
     */
    @Override
    public void injectRewardedAdDialog(RewardedAdDialog dialog) {}

    /**
     * Leaves the fragment untouched; no provider is read.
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

    /**
     * Forwards to the location-picker injector, which sets three fields.
     */
    @Override
    public void injectDialog(LocationPickerDialog dialog) {
        injectLocationPickerDialog(dialog);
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
    public Clipboard getClock() {
        return clockProvider.get();
    }

    @Override
    public ConnectionStateHolder getConnectionStateHolder() {
        return screenRouterProvider.get();
    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    @Override
    public DownloadSession getDownloadSession() {
        return valueFormatterProvider.get();
    }

    @Override
    public AppNavigator getAppNavigator() {
        return resourceProviderProvider.get();
    }

    @Override
    public BooleanSetting.BooleanSettingBinding getBooleanSettingFactory() {
        return optionFlagPrefProvider.get();
    }

    @Override
    public ConsentManager getConsentManager() {
        return sessionConfigProvider.get();
    }

    @Override
    public LocalizedStrings getLocalizedStrings() {
        return localizedStringsProvider.get();
    }

    @Override
    public LocalBillingProvider getLocalBillingProvider() {
        return listTaskHandlerProvider.get();
    }

    @Override
    public ValueHolder.ValueSubject getFavouritesRepository() {
        return limitsProvider.get();
    }

    @Override
    public SelectionModels.SelectionBinder selections() {
        return selectionStoreProvider.get();
    }

    @Override
    public Notifier getNotifier() {
        return premiumStatusProvider.get();
    }

    @Override
    public UsageStats getUsageStats() {
        return usageStatsProvider.get();
    }

    @Override
    public Backoff getAppPreferences() {
        return appPreferencesProvider.get();
    }

    @Override
    public NetworkWatcher getNetworkWatcher() {
        return messageTextProvider.get();
    }

    @Override
    public ViewHelper getComponentHelper() {
        return componentHolderProvider.get();
    }

    @Override
    public DownloadController getDownloadController() {
        return downloadControllerProvider.get();
    }

    @Override
    public BooleanPrefThird.BooleanPrefThirdBinding getSeedingPref() {
        return seedingPrefProvider.get();
    }

    @Override
    public IntegerPrefThird.IntegerPrefThirdBinding getIntegerPrefFactory() {
        return integerSettingProvider.get();
    }

    @Override
    public Scheduler getScheduler() {
        return schedulerProvider.get();
    }

    @Override
    public SwitchStateHolder getSwitchStateHolder() {
        return themeManagerProvider.get();
    }

    @Override
    public PreferenceStore getPreferenceStore() {
        return preferenceStoreProvider.get();
    }

    @Override
    public Logger getLogger() {
        return themeHelperProvider.get();
    }

    @Override
    public EventSubjectHolder getEventSubjectHolder() {
        return sortSettingsProvider.get();
    }

    @Override
    public MessageText getMessageText() {
        return textFormatterProvider.get();
    }

    @Override
    public FieldNameLookup getFieldNameLookup() {
        return fieldNameLookupProvider.get();
    }

    @Override
    public FilePrefs.FilePrefBinding getFilePrefsFactory() {
        return storagePrefProvider.get();
    }

    @Override
    public CacheStore getCacheStore() {
        return cachedApiProvider.get();
    }

    @Override
    public OkHttpClient getHttpClient() {
        return okHttpClientProvider.get();
    }

    @Override
    public StringPref.StringPrefBinding getStringPrefFactory() {
        return serverListPrefProvider.get();
    }

    @Override
    public ClientInfo getRemoteConfig() {
        return remoteConfigProvider.get();
    }

    /**
     * Returns the same SharedPrefsIntStore that backs the page index, volume and scroll state
     * bindings.
     */
    @Override
    public SharedPrefsIntStore getBillingClient() {
        return billingConnectionProvider.get();
    }

    /**
     * Mutable holder for the four modules. build() writes its defaults back into these fields, so
     * a second build() reuses the same module objects. It still creates a new component with its
     * own, separate set of memoised instances.
     */
    public static final class Builder {
        private AppModule appModule;
        private ProvidersModule providersModule;
        private AppModule2 appModule2;
        private ServiceModule serviceModule;

        private Builder() {}

        /**
         * Fills any missing optional module with a fresh instance, then requires AppModule. A
         * caller that never sets AppModule gets an IllegalStateException from the requirement
         * check, and no component is constructed.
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
            // Modules are passed in the order the constructor expects. The returned component is
            // typed as the AppComponent interface.
            return new AppComponent2(appModule2, serviceModule, providersModule, appModule);
        }

        /**
         * Rejects null with a NullPointerException instead of falling back to a default. A later
         * call replaces an earlier module, and the builder is returned for chaining.
         */
        public Builder appModule(AppModule module) {
            appModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Overrides the default ProvidersModule that build() would otherwise create. Null is
         * rejected immediately.
         */
        public Builder providersModule(ProvidersModule module) {
            providersModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Overrides the default ServiceModule. Null is rejected immediately.
         */
        public Builder serviceModule(ServiceModule module) {
            serviceModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Overrides the default AppModule2. Null is rejected immediately.
         */
        public Builder appModule2(AppModule2 module) {
            appModule2 = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
