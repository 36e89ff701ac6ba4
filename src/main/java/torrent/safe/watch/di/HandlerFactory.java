/*
 * Yields a BooleanPrefSecond.BooleanPrefSecondBinding that ServiceModule.provideFlag builds from
 * the PreferenceStore2 the stored provider returns. The static provideHandler does the work, while
 * resolve and get only supply the module and a freshly fetched store, so every request reaches the
 * module again.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.prefs.BooleanPrefSecond;
import torrent.safe.watch.ads.overlay.OverlayCallbacks;

public final class HandlerFactory implements dagger.internal.Factory {
  private final ServiceModule module;

  private final javax.inject.Provider<PreferenceStore2> dataProvider;

  public HandlerFactory(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  /**
   * Guards against a null from provideFlag: checkNotNull throws NullPointerException with the
   * string from OverlayCallbacks.decodeText.
   */
  public static BooleanPrefSecond.BooleanPrefSecondBinding provideHandler(ServiceModule module,
      PreferenceStore2 data) {
    return dagger.internal.Preconditions.checkNotNull(module.provideFlag(data), OverlayCallbacks.decodeText(""));
  }

  public static HandlerFactory create(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    return new HandlerFactory(module, dataProvider);
  }

  public BooleanPrefSecond.BooleanPrefSecondBinding resolve() {
    return provideHandler(module, dataProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
