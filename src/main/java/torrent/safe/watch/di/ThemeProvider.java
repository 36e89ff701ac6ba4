/*
 * Dagger factory for the SwitchStateHolder returned by AppModule2.provideTheme; get calls resolve,
 * which calls the static provide with the stored module.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.event.ServiceKeys;
import torrent.safe.watch.ui.SwitchStateHolder;

public final class ThemeProvider implements dagger.internal.Factory {
  private final AppModule2 module;

  public ThemeProvider(AppModule2 module) {
    this.module = module;
  }

  public static ThemeProvider create(AppModule2 module) {
    return new ThemeProvider(module);
  }

  /**
   * checkNotNull turns a null module result into a NullPointerException instead of injecting it.
   */
  public static SwitchStateHolder provide(AppModule2 module) {
    return dagger.internal.Preconditions.checkNotNull(module.provideTheme(),
        ServiceKeys.decode((Object) ""));
  }

  public SwitchStateHolder resolve() {
    return provide(module);
  }

  @Override
  public Object get() {
    return resolve();
  }
}
