package torrent.safe.watch.di.app;

import android.content.Context;

import torrent.safe.watch.AppState;
import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.Executor;
import torrent.safe.watch.HttpClient;
import torrent.safe.watch.Scheduler;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.ads.ConsentManager;
import torrent.safe.watch.billing.LocalBillingProvider;
import torrent.safe.watch.config.AppPreferences;
import torrent.safe.watch.config.BillingClient;
import torrent.safe.watch.config.Clock;
import torrent.safe.watch.util.FieldNameLookup;
import torrent.safe.watch.text.MessageText;
import torrent.safe.watch.config.RemoteConfig;
import torrent.safe.watch.config.RewardController;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.data.DownloadTask;
import torrent.safe.watch.data.ItemStore;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.TorrentEngine;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.UsageStats;
import torrent.safe.watch.data.loader.TorrentLoader;
import torrent.safe.watch.data.prefs.BooleanPref;
import torrent.safe.watch.data.prefs.BooleanSetting;
import torrent.safe.watch.data.prefs.FilePrefs;
import torrent.safe.watch.data.prefs.FloatPref;
import torrent.safe.watch.data.prefs.IntegerPref;
import torrent.safe.watch.data.prefs.StringPref;
import torrent.safe.watch.data.prefs.StringSetting;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.countdown.CountdownPresenter;
import torrent.safe.watch.data.settings.Settings;
import torrent.safe.watch.data.settings.ValueHolder;
import torrent.safe.watch.data.storage.FileStore;
import torrent.safe.watch.data.storage.cache.CacheStore;
import torrent.safe.watch.tasks.LoadingObservable;
import torrent.safe.watch.playback.DownloadController;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.session.DownloadSession;
import torrent.safe.watch.service.tracking.AccountTracker;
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

public interface AppComponent {

    TorrentEngine.Factory getTorrentEngineFactory();

    PreferenceStore getPreferenceStore();

    AdRequestManager getAdRequestManager();

    LoadingObservable.Factory getLoadingObservableFactory();

    TorrentLoader getTorrentLoader();

    SelectionModels getSelectionModels();

    DownloadController getDownloadController();

    TimedRequestGate getTimedRequestGate();

    ConfigStore getConfigStore();

    CountdownPresenter getCountdownPresenter();

    Scheduler getScheduler();

    TorrentManager getTorrentManager();

    CacheStore getCacheStore();

    FileStore getFileStore();

    EventSubjectHolder getEventSubjectHolder();

    AppNavigator getAppNavigator();

    CounterHolder getCounterHolder();

    EnginePresenter getEnginePresenter();

    LinkResolver getLinkResolver();

    Settings.Factory getSettingsFactory();

    BooleanSubjectHolder getBooleanSubjectHolder();

    IntegerPref.Factory getIntegerPrefFactory();

    BooleanSetting.Factory getBooleanSettingFactory();

    ItemStore.Factory getItemStoreFactory();

    AccountTracker getAccountTracker();

    FloatPref.Factory getFloatPrefFactory();

    FieldNameLookup getFieldNameLookup();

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

    Clock getClock();

    ConnectionStateHolder getConnectionStateHolder();

    Context getContext();

    LocalBillingProvider getLocalBillingProvider();

    SwitchStateHolder getSwitchStateHolder();

    StringSetting.Factory getStringSettingFactory();

    NetworkMonitor getNetworkMonitor();

    LocalizedStrings getLocalizedStrings();

    DownloadSession getDownloadSession();

    ValueHolder.Factory getValueHolderFactory();

    TorrentRepository.Factory getTorrentRepositoryFactory();

    HttpClient getHttpClient();

    UsageStats getUsageStats();

    AppPreferences getAppPreferences();

    RewardController getRewardController();

    Executor getExecutor();

    ConsentManager getConsentManager();

    StringPref.Factory getStringPrefFactory();

    BooleanPref.Factory getBooleanPrefFactory();

    AppState getAppState();

    StateSubjectHolder getStateSubjectHolder();

    DownloadTask getDownloadTask();

    RemoteConfig getRemoteConfig();

    BooleanStateHolder getBooleanStateHolder();

    MessageText getMessageText();

    BillingClient getBillingClient();

    FilePrefs.Factory getFilePrefsFactory();

}
