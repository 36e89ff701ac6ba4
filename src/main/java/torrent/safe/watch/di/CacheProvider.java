/*
 * Dagger factory for the ValueSubject made by AppModule2.provideTrackerList; get and resolve both
 * delegate to the static provide, which makes the module call.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.settings.ValueHolder;
import torrent.safe.watch.util.FieldNameLookup;

public final class CacheProvider implements dagger.internal.Factory {
  private final AppModule2 module;

  public CacheProvider(AppModule2 module) {
    this.module = module;
  }

  public ValueHolder.ValueSubject resolve() {
    return provide(module);
  }

  @Override
  public Object get() {
    return resolve();
  }

  public static CacheProvider create(AppModule2 module) {
    return new CacheProvider(module);
  }

  /**
   * Dagger's checkNotNull throws NullPointerException if the module returns null, so a null is
   * never injected.
   */
  public static ValueHolder.ValueSubject provide(AppModule2 module) {
    return dagger.internal.Preconditions.checkNotNull(module.provideTrackerList(),
        FieldNameLookup.decode((Object) ""));
  }
}
