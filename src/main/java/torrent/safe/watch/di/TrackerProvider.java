package torrent.safe.watch.di;

import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.state.ConnectionInfo;
import torrent.safe.watch.data.settings.Settings;

public final class TrackerProvider implements a.a.b_2 {
  private final AppModule2 module;

  private final javax.a.a_2<PreferenceStore> dataProvider;

  public TrackerProvider(AppModule2 module, javax.a.a_2<PreferenceStore> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  public static Settings.SettingsSubject provide(AppModule2 module, PreferenceStore sharedPreferences) {
    return a.a.e_2.a(module.provideEventBus(sharedPreferences),
        ConnectionInfo.decode((Object) ""));
  }

  public static TrackerProvider create(AppModule2 module, javax.a.a_2<PreferenceStore> dataProvider) {
    return new TrackerProvider(module, dataProvider);
  }

  public Settings.SettingsSubject get() {
    return provide(module, dataProvider.d());
  }

  @Override
  public Object d() {
    return get();
  }
}
