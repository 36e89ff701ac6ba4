/*
 * Builds a ListModels.ItemBinding for the dependency graph by handing the ListHolder from the
 * stored provider to ServiceModule.provideUiController. The static create wraps the module and
 * provider, and get and resolve fetch a fresh holder on each call; nothing is cached here.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.tvshow.Stamp;
import torrent.safe.watch.ui.ListModels;

public final class AdapterFactory implements dagger.internal.Factory {
  private final ServiceModule module;

  private final javax.inject.Provider<ListModels.ListHolder> viewProvider;

  public AdapterFactory(ServiceModule module,
      javax.inject.Provider<ListModels.ListHolder> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  /**
   * Throws NullPointerException, with the message returned by Stamp.xorChars, when the module
   * yields null.
   */
  public static ListModels.ItemBinding provideAdapter(ServiceModule module, ListModels.ListHolder view) {
    return dagger.internal.Preconditions.checkNotNull(module.provideUiController(view), Stamp.xorChars(""));
  }

  public static AdapterFactory create(ServiceModule module,
      javax.inject.Provider<ListModels.ListHolder> viewProvider) {
    return new AdapterFactory(module, viewProvider);
  }

  public ListModels.ItemBinding resolve() {
    return provideAdapter(module, viewProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
