/*
 * Supplies an AdRequestManager through Dagger by calling AppModule2.provideFileSelector with a
 * Context, Broadcaster, ConsentManager, AppNavigator and NetworkMonitor. get and resolve read all
 * five providers again on every call, in that order, and pass the values to the static
 * provideComponent, which throws NullPointerException if the module returns null. createComponent
 * is a static shorthand for the constructor.
 */
package torrent.safe.watch.di;

import android.content.Context;
import torrent.safe.watch.components.StateStore;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.ads.ConsentManager;
import torrent.safe.watch.ui.AppNavigator;

/**
 * Implements the raw Factory type, so get returns Object; resolve returns the same instance typed
 * as AdRequestManager.
 */
public final class AdRequestManagerFactory implements dagger.internal.Factory {
  private final AppModule2 module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<Broadcaster> configProvider;

  private final javax.inject.Provider<ConsentManager> settingsProvider;

  private final javax.inject.Provider<AppNavigator> uiProvider;

  private final javax.inject.Provider<NetworkMonitor> queueProvider;

  public AdRequestManagerFactory(AppModule2 module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Broadcaster> configProvider,
      javax.inject.Provider<ConsentManager> settingsProvider, javax.inject.Provider<AppNavigator> uiProvider,
      javax.inject.Provider<NetworkMonitor> queueProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
    this.uiProvider = uiProvider;
    this.queueProvider = queueProvider;
  }

  public static AdRequestManager provideComponent(AppModule2 module, Context client,
      Broadcaster config, ConsentManager settings, AppNavigator ui, NetworkMonitor queue) {
    // checkNotNull turns a null from the module into a NullPointerException, so callers never
    // receive null; the second argument only feeds that exception's message.
    return dagger.internal.Preconditions.checkNotNull(module.provideFileSelector(client, config, settings, ui, queue), StateStore.unscramble(""));
  }

  public static AdRequestManagerFactory createComponent(AppModule2 module,
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Broadcaster> configProvider,
      javax.inject.Provider<ConsentManager> settingsProvider, javax.inject.Provider<AppNavigator> uiProvider,
      javax.inject.Provider<NetworkMonitor> queueProvider) {
    return new AdRequestManagerFactory(module, contextProvider, configProvider, settingsProvider, uiProvider, queueProvider);
  }

  public AdRequestManager resolve() {
    // Nothing is cached here: each call asks every provider again, so whether instances are shared
    // is up to those providers.
    return provideComponent(module, contextProvider.get(), configProvider.get(), settingsProvider.get(), uiProvider.get(), queueProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
