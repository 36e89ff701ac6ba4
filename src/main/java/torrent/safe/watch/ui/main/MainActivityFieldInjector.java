/*
 * Static helpers, one per field, that each store a single dependency in a MainActivity field. Each
 * takes the activity and the instance to assign, and none of them checks for null or depends on
 * call order. Each call simply overwrites the field, so all of them must have run before any
 * activity code reads those fields. Because they write the fields directly, the fields must be
 * visible from this package, and the names and types here must stay in step with MainActivity.
 */
package torrent.safe.watch.ui.main;

import torrent.safe.watch.Syncer;
import torrent.safe.watch.Scheduler;
import torrent.safe.watch.ads.ConsentManager;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.account.AccountManager;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.loader.TorrentLoader;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.BooleanSetting;
import torrent.safe.watch.data.prefs.FilePrefs;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.countdown.CountdownPresenter;
import torrent.safe.watch.playback.DownloadController;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.tracking.TimedRequestGate;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.StateSubjectHolder;
import torrent.safe.watch.util.TapToCopyHelper;

public final class MainActivityFieldInjector {

  /**
   * Assigns the holder with no checks, so a null argument simply leaves the field null.
   */
  public static void injectStateSubjectHolder(MainActivity instance, StateSubjectHolder stateSubjectHolder) {
    instance.stateSubjectHolder = stateSubjectHolder;
  }

  public static void injectTimedRequestGate(MainActivity instance, TimedRequestGate timedRequestGate) {
    instance.timedRequestGate = timedRequestGate;
  }

  public static void injectConsentManager(MainActivity instance, ConsentManager consentManager) {
    instance.consentManager = consentManager;
  }

  public static void injectTapToCopyHelper(MainActivity instance, TapToCopyHelper tapToCopyHelper) {
    instance.tapToCopyHelper = tapToCopyHelper;
  }

  public static void injectNetworkMonitor(MainActivity instance, NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  public static void injectDownloadController(MainActivity instance, DownloadController downloadController) {
    instance.downloadController = downloadController;
  }

  public static void injectTorrentManager(MainActivity instance, TorrentManager torrentManager) {
    instance.torrentManager = torrentManager;
  }

  /**
   * Takes the nested BooleanSettingBinding type, not a BooleanSetting itself.
   */
  public static void injectBooleanSettingBinding(MainActivity instance,
      BooleanSetting.BooleanSettingBinding booleanSettingBinding) {
    instance.booleanSettingBinding = booleanSettingBinding;
  }

  public static void injectPreferenceStore(MainActivity instance, PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  /**
   * The field named appMonitor receives an AccountManager, so its declared type in MainActivity
   * must accept that class.
   */
  public static void injectAppMonitor(MainActivity instance, AccountManager appMonitor) {
    instance.appMonitor = appMonitor;
  }

  /**
   * The appController field holds a Syncer instance.
   */
  public static void injectAppController(MainActivity instance, Syncer appController) {
    instance.appController = appController;
  }

  public static void injectBroadcaster(MainActivity instance, Broadcaster broadcaster) {
    instance.broadcaster = broadcaster;
  }

  /**
   * The remoteManager field holds a TorrentRepository instance.
   */
  public static void injectRemoteManager(MainActivity instance, TorrentRepository remoteManager) {
    instance.remoteManager = remoteManager;
  }

  public static void injectAppNavigator(MainActivity instance, AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }

  public static void injectTorrentLoader(MainActivity instance, TorrentLoader torrentLoader) {
    instance.torrentLoader = torrentLoader;
  }

  /**
   * Takes the nested FilePrefBinding type from FilePrefs.
   */
  public static void injectFilePrefBinding(MainActivity instance, FilePrefs.FilePrefBinding filePrefBinding) {
    instance.filePrefBinding = filePrefBinding;
  }

  public static void injectItemStore(MainActivity instance, ItemStore itemStore) {
    instance.itemStore = itemStore;
  }

  public static void injectCountdownPresenter(MainActivity instance, CountdownPresenter countdownPresenter) {
    instance.countdownPresenter = countdownPresenter;
  }

  public static void injectEnginePresenter(MainActivity instance, EnginePresenter enginePresenter) {
    instance.enginePresenter = enginePresenter;
  }

  /**
   * The Scheduler stored here is the same type that LinkResolver uses to resolve file names.
   */
  public static void injectScheduler(MainActivity instance, Scheduler scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectTorrentActions(MainActivity instance, TorrentActions torrentActions) {
    instance.torrentActions = torrentActions;
  }

  /**
   * Takes the nested SelectionBinder type from SelectionModels.
   */
  public static void injectSelectionBinder(MainActivity instance, SelectionModels.SelectionBinder selectionBinder) {
    instance.selectionBinder = selectionBinder;
  }
}
