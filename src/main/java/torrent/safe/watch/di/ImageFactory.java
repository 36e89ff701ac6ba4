/*
 * Turns a PreferenceStore2 into a StringSetting.StringSettingBinding through
 * ServiceModule.provideHeaderFilter. The module and store provider are fixed at construction, and
 * each resolve or get call reads the provider and invokes the module method anew.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.prefs.StringSetting;
import torrent.safe.watch.ads.AdRequestManager;

public final class ImageFactory implements dagger.internal.Factory {
  private final ServiceModule module;

  private final javax.inject.Provider<PreferenceStore2> dataProvider;

  public ImageFactory(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  public static StringSetting.StringSettingBinding provideImage(ServiceModule module,
      PreferenceStore2 dataHeader) {
    // The empty string is passed as Object to AdRequestManager.unscramble, and the returned value
    // is the NullPointerException message used when provideHeaderFilter returns null.
    return dagger.internal.Preconditions.checkNotNull(module.provideHeaderFilter(dataHeader), AdRequestManager.unscramble((Object) ""));
  }

  public static ImageFactory create(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    return new ImageFactory(module, dataProvider);
  }

  public StringSetting.StringSettingBinding resolve() {
    return provideImage(module, dataProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
