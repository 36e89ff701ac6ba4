/*
 * Supplies a BooleanSetting.BooleanSettingBinding by reading a PreferenceStore2 from the injected
 * provider and handing it to ServiceModule.provideConnectionLimit. Nothing is cached: each resolve
 * or get asks the provider again and calls the module method again.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.prefs.BooleanSetting;
import torrent.safe.watch.data.prefs.PrefValue;

public final class CacheFactory2 implements dagger.internal.Factory {
  private final ServiceModule module;

  private final javax.inject.Provider<PreferenceStore2> dataProvider;

  public CacheFactory2(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  /**
   * A null from the module becomes a NullPointerException whose message comes from
   * PrefValue.decodeString.
   */
  public static BooleanSetting.BooleanSettingBinding provideCache(ServiceModule module,
      PreferenceStore2 prefs) {
    return dagger.internal.Preconditions.checkNotNull(module.provideConnectionLimit(prefs), PrefValue.decodeString(""));
  }

  public static CacheFactory2 create(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    return new CacheFactory2(module, dataProvider);
  }

  public BooleanSetting.BooleanSettingBinding resolve() {
    return provideCache(module, dataProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
