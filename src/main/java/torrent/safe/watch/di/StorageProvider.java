/*
 * Supplies a ConfigStore.ConfigStoreListener through ServiceModule.provideStorage, which takes no
 * inputs and builds a new listener on every get call. A null from the module throws
 * NullPointerException.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import torrent.safe.watch.components.StateStore;
import torrent.safe.watch.data.ConfigStore;

public final class StorageProvider implements Factory<ConfigStore.ConfigStoreListener> {
  private final ServiceModule module;

  public StorageProvider(ServiceModule module) {
    this.module = module;
  }

  @Override
  public ConfigStore.ConfigStoreListener get() {
    return provideStorage(module);
  }

  /**
   * The message for that exception comes from StateStore.unscramble.
   */
  public static ConfigStore.ConfigStoreListener provideStorage(ServiceModule module) {
    return Preconditions.checkNotNull(module.provideStorage(), StateStore.unscramble(""));
  }

  public static StorageProvider create(ServiceModule module) {
    return new StorageProvider(module);
  }
}
