/*
 * Static setters that write dependencies straight into AddDownloadDialog fields, one field per
 * method, so an already constructed instance can be filled in. The method and parameter names do
 * not match the fields they set: setSession sets enginePresenter, setDownloadQueue sets scheduler,
 * setCategories sets torrentLoader, setScheduler sets adRequestManager and setPreferences sets
 * networkWatcher. The fields must be visible within the package for these writes to compile.
 */
package torrent.safe.watch.ui;

import torrent.safe.watch.Scheduler;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.common.NetworkWatcher;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.loader.TorrentLoader;
import torrent.safe.watch.playback.NetworkMonitor;

public final class AddDownloadDialog_MembersInjector {
  public static void setSession(AddDownloadDialog instance, EnginePresenter session) {
    instance.enginePresenter = session;
  }

  public static void setDownloadQueue(AddDownloadDialog instance, Scheduler downloadQueue) {
    instance.scheduler = downloadQueue;
  }

  public static void setCategories(AddDownloadDialog instance, TorrentLoader categories) {
    instance.torrentLoader = categories;
  }

  public static void setScheduler(AddDownloadDialog instance, AdRequestManager scheduler) {
    instance.adRequestManager = scheduler;
  }

  public static void setNetworkMonitor(AddDownloadDialog instance, NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  public static void setPreferences(AddDownloadDialog instance, NetworkWatcher preferences) {
    instance.networkWatcher = preferences;
  }

  public static void setNavigator(AddDownloadDialog instance, AppNavigator navigator) {
    instance.navigator = navigator;
  }
}
