/*
 * Creates a StringPrefBackup.StringPrefBackupBinding by giving ServiceModule.provideMultiFilter
 * the PreferenceStore2 from its provider. The module and provider are final and set once in the
 * constructor, and get delegates to resolve, which reads the provider and calls the static
 * provideService each time.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.prefs.StringPrefBackup;
import torrent.safe.watch.startup.AdPresenter;

public final class ServiceFactory2 implements dagger.internal.Factory {
  private final ServiceModule module;

  private final javax.inject.Provider<PreferenceStore2> dataProvider;

  public ServiceFactory2(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  /**
   * Throws NullPointerException, with a message from AdPresenter.decodeText, when
   * provideMultiFilter returns null.
   */
  public static StringPrefBackup.StringPrefBackupBinding provideService(ServiceModule module, PreferenceStore2 data) {
    return dagger.internal.Preconditions.checkNotNull(module.provideMultiFilter(data), AdPresenter.decodeText(""));
  }

  public static ServiceFactory2 create(ServiceModule module,
      javax.inject.Provider<PreferenceStore2> dataProvider) {
    return new ServiceFactory2(module, dataProvider);
  }

  public StringPrefBackup.StringPrefBackupBinding resolve() {
    return provideService(module, dataProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
