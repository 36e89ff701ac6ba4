package torrent.safe.watch.di;

import torrent.safe.watch.data.settings.ValueHolder;
import torrent.safe.watch.util.FieldNameLookup;

public final class CacheProvider implements a.a.b_2 {
  private final AppModule2 module;

  public CacheProvider(AppModule2 module) {
    this.module = module;
  }

  public ValueHolder.ValueSubject get() {
    return provide(module);
  }

  @Override
  public Object d() {
    return get();
  }

  public static CacheProvider create(AppModule2 module) {
    return new CacheProvider(module);
  }

  public static ValueHolder.ValueSubject provide(AppModule2 module) {
    return a.a.e_2.a(module.provideTrackerList(),
        FieldNameLookup.decode((Object) ""));
  }
}
