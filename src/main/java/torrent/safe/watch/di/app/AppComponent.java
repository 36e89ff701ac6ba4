/*
 * Exposes the shared objects of the app through getters, takes in UI objects for population
 * through void inject methods, and adds two default methods built on the getters.
 * ActivityInjectorImpl reads a subset of these getters for its three activities and fails with a
 * NullPointerException if any of them returns null. The default methods only delegate. They call
 * the underlying getter on every invocation and keep no state of their own.
 */
package torrent.safe.watch.di.app;

import android.content.Context;

import okhttp3.OkHttpClient;
import torrent.safe.watch.ViewHelper;
import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.Notifier;
import torrent.safe.watch.Scheduler;
import torrent.safe.watch.Syncer;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.ads.ConsentManager;
import torrent.safe.watch.billing.LocalBillingProvider;
import torrent.safe.watch.cache.CacheStore;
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
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.TorrentEngine;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.UsageStats;
import torrent.safe.watch.data.account.AccountManager;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.loader.TorrentLoader;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.BooleanPref;
import torrent.safe.watch.data.prefs.BooleanPrefThird;
import torrent.safe.watch.data.prefs.BooleanSetting;
import torrent.safe.watch.data.prefs.FilePrefs;
import torrent.safe.watch.data.prefs.FloatPref;
import torrent.safe.watch.data.prefs.IntegerPrefThird;
import torrent.safe.watch.data.prefs.StringPref;
import torrent.safe.watch.data.prefs.StringSetting;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.countdown.CountdownPresenter;
import torrent.safe.watch.data.settings.Settings;
import torrent.safe.watch.data.settings.ValueHolder;
import torrent.safe.watch.prefs.SharedPrefsIntStore;
import torrent.safe.watch.tasks.LoadingObservable;
import torrent.safe.watch.text.MessageText;
import torrent.safe.watch.playback.DownloadController;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.session.DownloadSession;
import torrent.safe.watch.tracking.TimedRequestGate;
import torrent.safe.watch.ui.AddDownloadDialog;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.BooleanStateHolder;
import torrent.safe.watch.ui.EditProperties;
import torrent.safe.watch.ui.EventSubjectHolder;
import torrent.safe.watch.ui.FreeTrialDialog;
import torrent.safe.watch.ui.LocationPickerDialog;
import torrent.safe.watch.ui.Properties;
import torrent.safe.watch.ui.RewardedAdDialog;
import torrent.safe.watch.ui.StateSubjectHolder;
import torrent.safe.watch.ui.SwitchStateHolder;
import torrent.safe.watch.ui.WYLTCVpnDialogFragment;
import torrent.safe.watch.ui.confirm.ConfirmFragment;
import torrent.safe.watch.ui.counter.CounterHolder;
import torrent.safe.watch.ui.downloads_list.DownloadsListFragment;
import torrent.safe.watch.ui.locale.BooleanSubjectHolder;
import torrent.safe.watch.ui.locale.LocalizedStrings;
import torrent.safe.watch.ui.main.LinkResolver;
import torrent.safe.watch.ui.main.dialogs.rate.RateDialog;
import torrent.safe.watch.ui.settings.SettingsFragment;
import torrent.safe.watch.ui.state.ConnectionStateHolder;
import torrent.safe.watch.util.FieldNameLookup;

public interface AppComponent {

    /**
     * Not read by ActivityInjectorImpl.
     */
    TorrentEngine getTorrentEngine();

    PreferenceStore getPreferenceStore();

    AdRequestManager getAdRequestManager();

    LoadingObservable.Builder getLoadingObservableFactory();

    /**
     * ActivityInjectorImpl injects this into the main activity, so it must not return null.
     */
    TorrentLoader getTorrentLoader();

    /**
     * Feeds the main activity's selection binder, and ActivityInjectorImpl requires it to be
     * non-null.
     */
    SelectionModels.SelectionBinder selections();

    DownloadController getDownloadController();

    /**
     * Read for both the main and buffering activities; a null fails both injections.
     */
    TimedRequestGate getTimedRequestGate();

    // the app-visible flag
    ConfigStore.ConfigStoreListener getDataSourceFactory();

    CountdownPresenter getCountdownPresenter();

    Scheduler getScheduler();

    /**
     * Injected only into the main activity by ActivityInjectorImpl.
     */
    TorrentManager getTorrentManager();

    CacheStore getCacheStore();

    // the remote config
    Broadcaster getFileManager();

    EventSubjectHolder getEventSubjectHolder();

    /**
     * Read for all three activities, so a null here breaks every activity injection.
     */
    AppNavigator getAppNavigator();

    CounterHolder getCounterHolder();

    /**
     * Shared by the main and buffering activity injections.
     */
    EnginePresenter getEnginePresenter();

    LinkResolver getLinkResolver();

    Settings.SettingsSubject getTrackerRepository();

    BooleanSubjectHolder getBooleanSubjectHolder();

    IntegerPrefThird.IntegerPrefThirdBinding getIntegerPrefFactory();

    BooleanSetting.BooleanSettingBinding getBooleanSettingFactory();

    /**
     * Injected as the item store into both the main and buffering activities.
     */
    ItemStore getItemStoreFactory();

    /**
     * Also reached through the updatePurchases default method. ActivityInjectorImpl passes it to
     * the main activity's appMonitor setter.
     */
    AccountManager getAccountTracker();

    FloatPref.FloatPrefBinding getSearchProvider();

    /**
     * Of the activity injections, only the buffering activity reads this.
     */
    FieldNameLookup getFieldNameLookup();

    /**
     * Like ActivityInjector's methods, each of these receives an already created object to
     * populate rather than making a new one.
     */
    void injectApplication(CurrentApplication currentApplication);

    void injectAddDownloadDialog(AddDownloadDialog addDownloadDialog);

    void injectEditProperties(EditProperties editProperties);

    void injectFreeTrialDialog(FreeTrialDialog freeTrialDialog);

    void injectProperties(Properties properties);

    void injectRewardedAdDialog(RewardedAdDialog rewardedAdDialog);

    void injectVpnDialogFragment(WYLTCVpnDialogFragment wyltcVpnDialogFragment);

    void injectConfirmFragment(ConfirmFragment confirmFragment);

    void injectDownloadsListFragment(DownloadsListFragment downloadsListFragment);

    void injectDialog(LocationPickerDialog locationPickerDialog);

    void injectRateDialog(RateDialog dialog);

    void injectSettingsFragment(SettingsFragment settingsFragment);

    /**
     * Returns a Clipboard.
     */
    Clipboard getClock();

    ConnectionStateHolder getConnectionStateHolder();

    Context getContext();

    LocalBillingProvider getLocalBillingProvider();

    SwitchStateHolder getSwitchStateHolder();

    StringSetting.StringSettingBinding getSessionProvider();

    /**
     * Read for every activity that ActivityInjectorImpl fills. The confirmation activity receives
     * it through its settings setter.
     */
    NetworkMonitor getNetworkMonitor();

    LocalizedStrings getLocalizedStrings();

    DownloadSession getDownloadSession();

    ValueHolder.ValueSubject getFavouritesRepository();

    // the back end's API
    TorrentRepository getTorrentRepository();

    OkHttpClient getHttpClient();

    UsageStats getUsageStats();

    Backoff getAppPreferences();

    ConsentManager getConsentManager();

    StringPref.StringPrefBinding getStringPrefFactory();

    BooleanPref.BooleanPrefBinding getBooleanPrefFactory();

    /**
     * Feeds the main activity's appController setter.
     */
    Syncer getAppState();

    StateSubjectHolder getStateSubjectHolder();

    /**
     * ActivityInjectorImpl reads this for the buffering activity alone.
     */
    DownloadTask getDownloadTask();

    ClientInfo getRemoteConfig();

    BooleanStateHolder getBooleanStateHolder();

    MessageText getMessageText();

    SharedPrefsIntStore getBillingClient();

    FilePrefs.FilePrefBinding getFilePrefsFactory();

    BooleanPrefThird.BooleanPrefThirdBinding getSeedingPref();

    /**
     * Passed to the confirmation activity's VPN controller setter and to the main activity's
     * torrentActions setter.
     */
    TorrentActions getTorrentActions();

    RetryPolicy getRetryPolicy();

    Notifier getNotifier();

    NetworkWatcher getNetworkWatcher();

    ViewHelper getComponentHelper();

    Logger getLogger();

    // The background jobs' work (PurchaseUpdateWorker, FeedbackSubmitWorker).
    default io.reactivex.Completable updatePurchases() {
        // Both getAccountTracker() and updatePurchases() run when this method is called. When the
        // returned Completable does its work is up to the account manager, and this method adds no
        // retry or error handling.
        return getAccountTracker().updatePurchases();
    }

    /**
     * Returns whatever getTorrentRepository() gives on that call, so an implementation that
     * overrides only the getter changes this result too.
     */
    default TorrentRepository feedbackRepository() {
        return getTorrentRepository();
    }

}
