/*
 * Static setters that each store one dependency in a field of a DownloadsListFragment, so an
 * outside caller can fill the fragment after it is created. Each does one assignment with no null
 * check and no return value, none depends on another, and a repeated call replaces the earlier
 * value. Several setter names differ from the field they fill, so trace the assignment rather than
 * the name.
 */
package torrent.safe.watch.ui.downloads_list;

import torrent.safe.watch.Notifier;
import torrent.safe.watch.ViewHelper;
import torrent.safe.watch.common.NetworkWatcher;
import torrent.safe.watch.util.arrays.ArrayConstants.EmptyIntegerArray;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.data.GenreList;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.TorrentEngine;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.prefs.PageIndexPrefs;
import torrent.safe.watch.prefs.ScrollPrefs;
import torrent.safe.watch.prefs.VolumePrefs;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.EventSubjectHolder;
import torrent.safe.watch.ui.StateSubjectHolder;

public final class DownloadsListFragmentInjector {

  /**
   * The ad request manager goes into the speedFormatter field.
   */
  public static void setAdapterHolder(DownloadsListFragment downloadsListFragment, AdRequestManager adRequestManager) {
    downloadsListFragment.speedFormatter = adRequestManager;
  }

  /**
   * The engine is kept in torrentStore.
   */
  public static void setCatalogStore(DownloadsListFragment downloadsListFragment, TorrentEngine torrentEngine) {
    downloadsListFragment.torrentStore = torrentEngine;
  }

  /**
   * The network watcher is kept in labelFormatter.
   */
  public static void setClientHolder(DownloadsListFragment downloadsListFragment, NetworkWatcher iPlayerClient) {
    downloadsListFragment.labelFormatter = iPlayerClient;
  }

  /**
   * Fills repository; the similarly named torrentRepository field gets an EnginePresenter from
   * setEnginePresenter instead.
   */
  public static void setCounterHolder(DownloadsListFragment downloadsListFragment, TorrentRepository torrentRepository) {
    downloadsListFragment.repository = torrentRepository;
  }

  /**
   * The notifier is kept in adsVisibility.
   */
  public static void setDataSource(DownloadsListFragment downloadsListFragment, Notifier source) {
    downloadsListFragment.adsVisibility = source;
  }

  public static void setDialogHolder(DownloadsListFragment downloadsListFragment, AppNavigator appNavigator) {
    downloadsListFragment.appNavigator = appNavigator;
  }

  /**
   * Fills torrentRepository with the engine presenter, not with the TorrentRepository that
   * setCounterHolder stores.
   */
  public static void setEnginePresenter(DownloadsListFragment downloadsListFragment, EnginePresenter enginePresenter) {
    downloadsListFragment.torrentRepository = enginePresenter;
  }

  public static void setEventSubjectHolder(DownloadsListFragment downloadsListFragment, EventSubjectHolder eventSubjectHolder) {
    downloadsListFragment.eventSubjectHolder = eventSubjectHolder;
  }

  /**
   * The genre list is kept in genreList.
   */
  public static void setFileStore(DownloadsListFragment downloadsListFragment, GenreList fileStore) {
    downloadsListFragment.genreList = fileStore;
  }

  /**
   * The view helper is kept in helper.
   */
  public static void setNavigator(DownloadsListFragment downloadsListFragment, ViewHelper fragmentNavigator) {
    downloadsListFragment.helper = fragmentNavigator;
  }

  public static void setNetworkMonitor(DownloadsListFragment downloadsListFragment, NetworkMonitor networkMonitor) {
    downloadsListFragment.networkMonitor = networkMonitor;
  }

  /**
   * The page index state is kept in carouselSource.
   */
  public static void setPageIndexState(DownloadsListFragment downloadsListFragment, PageIndexPrefs.PageIndexState state) {
    downloadsListFragment.carouselSource = state;
  }

  public static void setPrefsStore(DownloadsListFragment downloadsListFragment, PreferenceStore preferenceStore) {
    downloadsListFragment.preferenceStore = preferenceStore;
  }

  public static void setScrollState(DownloadsListFragment downloadsListFragment, ScrollPrefs.ScrollState state) {
    downloadsListFragment.scrollState = state;
  }

  /**
   * The selection array is kept in selectionIds.
   */
  public static void setSelectionHolder(DownloadsListFragment downloadsListFragment, EmptyIntegerArray fileState) {
    downloadsListFragment.selectionIds = fileState;
  }

  /**
   * The broadcaster is kept in broadcaster, not in a settings field.
   */
  public static void setSettingsStore(DownloadsListFragment downloadsListFragment, Broadcaster broadcaster) {
    downloadsListFragment.broadcaster = broadcaster;
  }

  public static void setTorrentManager(DownloadsListFragment downloadsListFragment, TorrentManager torrentManager) {
    downloadsListFragment.torrentManager = torrentManager;
  }

  /**
   * The state subject holder is kept in stateSubjectHolder.
   */
  public static void setViewHolder(DownloadsListFragment downloadsListFragment, StateSubjectHolder stateSubjectHolder) {
    downloadsListFragment.stateSubjectHolder = stateSubjectHolder;
  }

  public static void setVolumeState(DownloadsListFragment downloadsListFragment, VolumePrefs.VolumeState state) {
    downloadsListFragment.volumeState = state;
  }
}
