/*
 * Dagger factory for the BooleanStateHolder from AppModule2.provideIntentHelper; get, resolve and
 * the static provide form one delegation chain around the stored module.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.model.PeerInfo;
import torrent.safe.watch.ui.BooleanStateHolder;

public final class UiProvider implements dagger.internal.Factory {
  private final AppModule2 module;

  public UiProvider(AppModule2 module) {
    this.module = module;
  }

  public BooleanStateHolder resolve() {
    return provide(module);
  }

  @Override
  public Object get() {
    return resolve();
  }

  /**
   * A null module result fails with NullPointerException through checkNotNull.
   */
  public static BooleanStateHolder provide(AppModule2 module) {
    return dagger.internal.Preconditions.checkNotNull(module.provideIntentHelper(),
        PeerInfo.reverseMask((Object) ""));
  }

  public static UiProvider create(AppModule2 module) {
    return new UiProvider(module);
  }
}
