/*
 * Supplies the TypedValueSource array that GsonFactory feeds into createGson, by calling
 * ProvidersModule.provideSources with no other inputs.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.data.TypedValueSource;
import torrent.safe.watch.internal.support.SupportTexts;

public final class SourcesFactory implements Factory<TypedValueSource[]> {
  private final ProvidersModule module;

  public SourcesFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public TypedValueSource[] get() {
    // Returns a new eight-element array on each call.
    return proxyProvideSources(module);
  }

  public static SourcesFactory create(ProvidersModule module) {
    return new SourcesFactory(module);
  }

  public static TypedValueSource[] proxyProvideSources(ProvidersModule instance) {
    // Only the array reference is checked; null elements would pass through to createGson.
    return Preconditions.checkNotNull(instance.provideSources(), SupportTexts.unscramble((Object) ""));
  }
}
