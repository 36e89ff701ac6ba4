package torrent.safe.watch.di;

import torrent.safe.watch.data.model.PeerInfo;
import torrent.safe.watch.ui.BooleanStateHolder;

public final class UiProvider implements a.a.b_2 {
  private final AppModule2 module;

  public UiProvider(AppModule2 module) {
    this.module = module;
  }

  public BooleanStateHolder get() {
    return provide(module);
  }

  @Override
  public Object d() {
    return get();
  }

  public static BooleanStateHolder provide(AppModule2 module) {
    return a.a.e_2.a(module.provideIntentHelper(),
        PeerInfo.reverseMask((Object) ""));
  }

  public static UiProvider create(AppModule2 module) {
    return new UiProvider(module);
  }
}
