/*
 * Dagger factory that produces a Settings.SettingsSubject by handing a PreferenceStore to
 * AppModule2.provideEventBus; get delegates through resolve to the static provide.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.state.ConnectionInfo;
import torrent.safe.watch.data.settings.Settings;

public final class TrackerProvider implements dagger.internal.Factory {
  private final AppModule2 module;

  private final javax.inject.Provider<PreferenceStore> dataProvider;

  public TrackerProvider(AppModule2 module, javax.inject.Provider<PreferenceStore> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  /**
   * Fails with NullPointerException through checkNotNull when the module returns null.
   */
  public static Settings.SettingsSubject provide(AppModule2 module, PreferenceStore sharedPreferences) {
    return dagger.internal.Preconditions.checkNotNull(module.provideEventBus(sharedPreferences),
        ConnectionInfo.decode((Object) ""));
  }

  public static TrackerProvider create(AppModule2 module, javax.inject.Provider<PreferenceStore> dataProvider) {
    return new TrackerProvider(module, dataProvider);
  }

  /**
   * dataProvider.get runs on every call, so the store passed is whatever that provider yields at
   * that moment.
   */
  public Settings.SettingsSubject resolve() {
    return provide(module, dataProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
