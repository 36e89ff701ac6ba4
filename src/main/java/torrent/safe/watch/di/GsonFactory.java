/*
 * Supplies the app's Gson. It pulls the array of TypedValueSource registries from its provider and
 * passes it to ProvidersModule.createGson, which adds each registry's adapters after its fixed
 * set.
 */
package torrent.safe.watch.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import torrent.safe.watch.data.TypedValueSource;
import torrent.safe.watch.data.model.ModelTexts;

public final class GsonFactory implements Factory<Gson> {
  private final ProvidersModule module;

  private final Provider<TypedValueSource[]> sourcesProvider;

  public GsonFactory(ProvidersModule module, Provider<TypedValueSource[]> sourcesProvider) {
    this.module = module;
    this.sourcesProvider = sourcesProvider;
  }

  @Override
  public Gson get() {
    // A new array and a new Gson are built on each call unless the graph caches this binding.
    return proxyProvideGson(module, sourcesProvider.get());
  }

  public static GsonFactory create(ProvidersModule module,
      Provider<TypedValueSource[]> sourcesProvider) {
    return new GsonFactory(module, sourcesProvider);
  }

  public static Gson proxyProvideGson(ProvidersModule instance, TypedValueSource[] sources) {
    // The array is handed over as is. createGson throws NullPointerException on a null array
    // before this check is reached.
    return Preconditions.checkNotNull(instance.createGson(sources), ModelTexts.reverseMask(""));
  }
}
