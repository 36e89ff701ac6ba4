/*
 * Supplies the encrypted PreferenceStore from a Context and a Gson. Both come from providers on
 * each get() and are passed to ProvidersModule.provideLocalStore. The PreferenceStore this
 * produces is the input ProvidersModule.provideSettings takes to build ClientInfo.
 */
package torrent.safe.watch.di;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import torrent.safe.watch.app.AppTexts;
import torrent.safe.watch.data.PreferenceStore;

public final class DataStoreFactory implements Factory<PreferenceStore> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public DataStoreFactory(ProvidersModule module, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PreferenceStore get() {
    // The context is fetched before the Gson; both are looked up again on every call.
    return proxyProvideDataStore(module, contextProvider.get(), gsonProvider.get());
  }

  public static DataStoreFactory create(ProvidersModule module, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new DataStoreFactory(module, contextProvider, gsonProvider);
  }

  public static PreferenceStore proxyProvideDataStore(ProvidersModule instance, Context context,
      Gson gson) {
    // The module method called is provideLocalStore, not a method named after this factory, so
    // renaming it in ProvidersModule means changing this line too. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideLocalStore(context, gson), AppTexts.decodeString((Object) ""));
  }
}
