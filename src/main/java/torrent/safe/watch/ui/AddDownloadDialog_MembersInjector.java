package torrent.safe.watch.ui;

import torrent.safe.watch.SessionManager;
import torrent.safe.watch.ads.request.RequestScheduler;
import torrent.safe.watch.data.categories.Categories;
import torrent.safe.watch.data.downloads.DownloadQueue;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.settings.Preferences;

public final class AddDownloadDialog_MembersInjector {
  public static void setSession(AddDownloadDialog instance, SessionManager session) {
    instance.session = session;
  }

  public static void setDownloadQueue(AddDownloadDialog instance, DownloadQueue downloadQueue) {
    instance.downloadQueue = downloadQueue;
  }

  public static void setCategories(AddDownloadDialog instance, Categories categories) {
    instance.categories = categories;
  }

  public static void setScheduler(AddDownloadDialog instance, RequestScheduler scheduler) {
    instance.scheduler = scheduler;
  }

  public static void setNetworkMonitor(AddDownloadDialog instance, NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  public static void setPreferences(AddDownloadDialog instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void setNavigator(AddDownloadDialog instance, AppNavigator navigator) {
    instance.navigator = navigator;
  }
}
