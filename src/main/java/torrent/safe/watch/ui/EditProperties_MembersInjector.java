package torrent.safe.watch.ui;

import torrent.safe.watch.data.GenreList;
import torrent.safe.watch.localization.LocaleStore;
import torrent.safe.watch.storage.ConfigStore;
import torrent.safe.watch.data.PreferenceStore;

public final class EditProperties_MembersInjector {
  public static void setDataStore(EditProperties instance, GenreList dataStore) {
    instance.genreMapper = dataStore;
  }

  public static void setLocaleStore(EditProperties instance, LocaleStore localeStore) {
    instance.localeStore = localeStore;
  }

  public static void setPreferences(EditProperties instance, PreferenceStore preferences) {
    instance.preferences = preferences;
  }

  public static void setConfig(EditProperties instance, ConfigStore config) {
    instance.config = config;
  }

  public static void setSelectionPresenter(EditProperties instance, ItemSelectionPresenter selectionPresenter) {
    instance.tvShowSelection = selectionPresenter;
  }
}
