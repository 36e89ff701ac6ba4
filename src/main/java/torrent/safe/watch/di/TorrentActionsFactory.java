/*
 * Supplies TorrentActions through Dagger by passing an AppNavigator, ValueHolder.ValueSubject,
 * TorrentManager, EnginePresenter and NetworkMonitor to AppModule2.provideTransferTracker.
 * resolve, and get through it, read the five providers on each call and hand the values to the
 * static providePresenter, which throws NullPointerException if the module returns null.
 * createPresenter is a static shorthand for the constructor.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.settings.ValueHolder;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.sorting.SizeComparator;
import torrent.safe.watch.ui.AppNavigator;

/**
 * Implements the raw Factory type, so get returns Object; resolve returns the same TorrentActions,
 * typed.
 */
public final class TorrentActionsFactory implements dagger.internal.Factory {
  private final AppModule2 module;

  private final javax.inject.Provider<AppNavigator> uiProvider;

  private final javax.inject.Provider<ValueHolder.ValueSubject> storeProvider;

  private final javax.inject.Provider<TorrentManager> signalProvider;

  private final javax.inject.Provider<EnginePresenter> dbProvider;

  private final javax.inject.Provider<NetworkMonitor> queueProvider;

  /**
   * Stores the module and providers as given; nothing is resolved until resolve runs.
   */
  public TorrentActionsFactory(AppModule2 module, javax.inject.Provider<AppNavigator> uiProvider,
      javax.inject.Provider<ValueHolder.ValueSubject> storeProvider,
      javax.inject.Provider<TorrentManager> signalProvider, javax.inject.Provider<EnginePresenter> dbProvider,
      javax.inject.Provider<NetworkMonitor> queueProvider) {
    this.module = module;
    this.uiProvider = uiProvider;
    this.storeProvider = storeProvider;
    this.signalProvider = signalProvider;
    this.dbProvider = dbProvider;
    this.queueProvider = queueProvider;
  }

  public static TorrentActions providePresenter(AppModule2 module, AppNavigator ui,
      ValueHolder.ValueSubject store, TorrentManager signal, EnginePresenter db, NetworkMonitor queue) {
    // checkNotNull guarantees a non-null return; its second argument is used only as the exception
    // message.
    return dagger.internal.Preconditions.checkNotNull(module.provideTransferTracker(ui, store, signal, db, queue), SizeComparator.decode(""));
  }

  public static TorrentActionsFactory createPresenter(AppModule2 module,
      javax.inject.Provider<AppNavigator> uiProvider, javax.inject.Provider<ValueHolder.ValueSubject> storeProvider,
      javax.inject.Provider<TorrentManager> signalProvider,
      javax.inject.Provider<EnginePresenter> dbProvider, javax.inject.Provider<NetworkMonitor> queueProvider) {
    return new TorrentActionsFactory(module, uiProvider, storeProvider, signalProvider, dbProvider, queueProvider);
  }

  public TorrentActions resolve() {
    // Providers are read in field order on each call and no instance is kept, so sharing is up to
    // the providers.
    return providePresenter(module, uiProvider.get(), storeProvider.get(), signalProvider.get(), dbProvider.get(), queueProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
