/*
 * Supplies the rate-limit IntegerPrefSecondBinding. On each call, get takes a PreferenceStore2
 * from the injected provider, passes it to ServiceModule.provideRateLimit and rejects a null
 * result. The store is fetched anew on every get, so each binding wraps whatever instance that
 * provider returns at that moment.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.prefs.IntegerPrefSecond.IntegerPrefSecondBinding;
import torrent.safe.watch.startup.AdPresenter;

public final class RateLimitProvider implements Factory<IntegerPrefSecondBinding> {
  private final ServiceModule module;

  private final Provider<PreferenceStore2> configProvider;

  public RateLimitProvider(ServiceModule module, Provider<PreferenceStore2> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public IntegerPrefSecondBinding get() {
    return provideRateLimit(module, configProvider.get());
  }

  /**
   * Callers that already hold a store can use this path directly. A null binding from the module
   * throws NullPointerException, with the text from AdPresenter.decodeText as its message.
   */
  public static IntegerPrefSecondBinding provideRateLimit(ServiceModule module,
      PreferenceStore2 config) {
    return Preconditions.checkNotNull(module.provideRateLimit(config), AdPresenter.decodeText(""));
  }

  public static RateLimitProvider create(ServiceModule module,
      Provider<PreferenceStore2> configProvider) {
    return new RateLimitProvider(module, configProvider);
  }
}
