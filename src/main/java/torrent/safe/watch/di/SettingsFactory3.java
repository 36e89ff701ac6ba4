/*
 * Backs FloatPref.FloatPrefBinding injection: resolve fetches a PreferenceStore2 from the
 * provider, and the static provideSettings passes it to ServiceModule.provideScale. No result is
 * stored, so each get call repeats both steps.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.prefs.FloatPref;
import torrent.safe.watch.ads.AdBase;

public final class SettingsFactory3 implements dagger.internal.Factory {
  private final ServiceModule module;

  private final javax.inject.Provider<PreferenceStore2> dataProvider;

  public SettingsFactory3(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  /**
   * The parameter named activity is the PreferenceStore2 input, and a null from provideScale
   * becomes NullPointerException with the message from AdBase.decode.
   */
  public static FloatPref.FloatPrefBinding provideSettings(ServiceModule module, PreferenceStore2 activity) {
    return dagger.internal.Preconditions.checkNotNull(module.provideScale(activity), AdBase.decode(""));
  }

  public static SettingsFactory3 create(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    return new SettingsFactory3(module, dataProvider);
  }

  public FloatPref.FloatPrefBinding resolve() {
    return provideSettings(module, dataProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
