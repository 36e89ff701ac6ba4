/*
 * Supplies the OkHttpClient by calling ProvidersModule.provideHttpClient, which needs no inputs,
 * so this factory holds only the module.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import torrent.safe.watch.data.model.PeerInfo;

public final class HttpClientFactory implements Factory<OkHttpClient> {
  private final ProvidersModule module;

  public HttpClientFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideHttpClient(module);
  }

  public static HttpClientFactory create(ProvidersModule module) {
    return new HttpClientFactory(module);
  }

  public static OkHttpClient proxyProvideHttpClient(ProvidersModule instance) {
    // Throws NullPointerException if HttpClients.createClient yields null.
    return Preconditions.checkNotNull(instance.provideHttpClient(), PeerInfo.reverseMask((Object) ""));
  }
}
