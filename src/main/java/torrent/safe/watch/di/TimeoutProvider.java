/*
 * Supplies the timeout IntegerPrefBinding, whose default of 500 is set in
 * ServiceModule.provideTimeout. On each call, get fetches a PreferenceStore2 from its provider,
 * passes it to that method and then null-checks the binding.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.prefs.IntegerPref.IntegerPrefBinding;
import torrent.safe.watch.storage.StorageCleaner;

public final class TimeoutProvider implements Factory<IntegerPrefBinding> {
  private final ServiceModule module;

  private final Provider<PreferenceStore2> configProvider;

  public TimeoutProvider(ServiceModule module, Provider<PreferenceStore2> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public IntegerPrefBinding get() {
    return provideTimeout(module, configProvider.get());
  }

  /**
   * Callers that already hold a store can use this static path directly. A null binding throws
   * NullPointerException, with the text from StorageCleaner.xorDecode as its message.
   */
  public static IntegerPrefBinding provideTimeout(ServiceModule module, PreferenceStore2 config) {
    return Preconditions.checkNotNull(module.provideTimeout(config), StorageCleaner.xorDecode(""));
  }

  public static TimeoutProvider create(ServiceModule module,
      Provider<PreferenceStore2> configProvider) {
    return new TimeoutProvider(module, configProvider);
  }
}
