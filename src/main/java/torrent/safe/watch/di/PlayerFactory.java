/*
 * Obtains an IntegerSetting.IntegerSettingBinding from ServiceModule.provideBufferSize, feeding it
 * the PreferenceStore2 delivered by the stored provider. Every get or resolve call fetches the
 * store again and rebuilds the binding through the module, so this factory keeps no instance
 * between calls.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.prefs.IntegerSetting;
import torrent.safe.watch.ui.player.PlaylistLoader;

public final class PlayerFactory implements dagger.internal.Factory {
  private final ServiceModule module;

  private final javax.inject.Provider<PreferenceStore2> dataProvider;

  public PlayerFactory(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  public static IntegerSetting.IntegerSettingBinding providePlayer(ServiceModule module, PreferenceStore2 link) {
    // A null result ends in NullPointerException, with the message coming from
    // PlaylistLoader.unscramble.
    return dagger.internal.Preconditions.checkNotNull(module.provideBufferSize(link), PlaylistLoader.unscramble(""));
  }

  public static PlayerFactory create(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    return new PlayerFactory(module, dataProvider);
  }

  public IntegerSetting.IntegerSettingBinding resolve() {
    return providePlayer(module, dataProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
