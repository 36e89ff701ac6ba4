/*
 * Wires ServiceModule.provideVerifier into the graph as a factory for
 * BooleanPrefThird.BooleanPrefThirdBinding, taking its PreferenceStore2 from an injected provider.
 * Callers build it with create and obtain a binding through get or resolve, and each call repeats
 * the provider lookup and the module call.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.prefs.BooleanPrefThird;
import torrent.safe.watch.binding.BooleanFlagBinder;

public final class ControllerFactory implements dagger.internal.Factory {
  private final ServiceModule module;

  private final javax.inject.Provider<PreferenceStore2> dataProvider;

  public ControllerFactory(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  public static BooleanPrefThird.BooleanPrefThirdBinding provideController(ServiceModule module, PreferenceStore2 data) {
    // A null from provideVerifier raises NullPointerException with the message from
    // BooleanFlagBinder.decode.
    return dagger.internal.Preconditions.checkNotNull(module.provideVerifier(data), BooleanFlagBinder.decode(""));
  }

  public static ControllerFactory create(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    return new ControllerFactory(module, dataProvider);
  }

  public BooleanPrefThird.BooleanPrefThirdBinding resolve() {
    return provideController(module, dataProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
