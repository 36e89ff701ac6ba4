/*
 * Provides a BooleanPref.BooleanPrefBinding by calling ServiceModule.provideSeedPolicy with a
 * PreferenceStore2 taken from the injected provider. create builds the factory, resolve returns
 * the typed binding, and get forwards to resolve for the untyped Factory contract; neither caches.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.components.StateStore;
import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.prefs.BooleanPref;

public final class ItemStoreFactory implements dagger.internal.Factory {
  private final ServiceModule module;

  private final javax.inject.Provider<PreferenceStore2> dataProvider;

  public ItemStoreFactory(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  public static BooleanPref.BooleanPrefBinding provideItemStore(ServiceModule module,
      PreferenceStore2 data) {
    // If provideSeedPolicy returns null, checkNotNull throws NullPointerException with the message
    // from StateStore.unscramble.
    return dagger.internal.Preconditions.checkNotNull(module.provideSeedPolicy(data), StateStore.unscramble(""));
  }

  public static ItemStoreFactory create(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    return new ItemStoreFactory(module, dataProvider);
  }

  public BooleanPref.BooleanPrefBinding resolve() {
    return provideItemStore(module, dataProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
