package torrent.safe.watch.di;

import torrent.safe.watch.event.ServiceKeys;
import torrent.safe.watch.ui.SwitchStateHolder;

public final class ThemeProvider implements a.a.b_2 {
  private final AppModule2 module;

  public ThemeProvider(AppModule2 module) {
    this.module = module;
  }

  public static ThemeProvider create(AppModule2 module) {
    return new ThemeProvider(module);
  }

  public static SwitchStateHolder provide(AppModule2 module) {
    return a.a.e_2.a(module.provideTheme(),
        ServiceKeys.decode((Object) ""));
  }

  public SwitchStateHolder get() {
    return provide(module);
  }

  @Override
  public Object d() {
    return get();
  }
}
