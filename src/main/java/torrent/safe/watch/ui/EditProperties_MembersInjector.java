/*
 * Static setters that assign dependencies directly into EditProperties fields, one field per
 * method. The names do not match the fields: setDataStore sets genreMapper, setLocaleStore sets
 * torrentStore, setPreferences sets tvShowRepository, setConfig sets searchPresenter and
 * setSelectionPresenter sets tvShowSelection.
 */
package torrent.safe.watch.ui;

import torrent.safe.watch.data.GenreList;
import torrent.safe.watch.session.DownloadSession;
import torrent.safe.watch.cache.TvShowSearchPresenter;
import torrent.safe.watch.cache.TorrentRepository;

public final class EditProperties_MembersInjector {
  public static void setDataStore(EditProperties instance, GenreList dataStore) {
    instance.genreMapper = dataStore;
  }

  public static void setLocaleStore(EditProperties instance, DownloadSession localeStore) {
    instance.torrentStore = localeStore;
  }

  public static void setPreferences(EditProperties instance, TorrentRepository preferences) {
    instance.tvShowRepository = preferences;
  }

  public static void setConfig(EditProperties instance, TvShowSearchPresenter config) {
    instance.searchPresenter = config;
  }

  public static void setSelectionPresenter(EditProperties instance, ItemSelectionPresenter selectionPresenter) {
    instance.tvShowSelection = selectionPresenter;
  }
}
