/*
 * Supplies a Clocks.ClockComponent through Dagger. resolve, and get through it, read the
 * TimestampStore provider and pass the value to ServiceModule.provideFeedLoader via the static
 * provideSession.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.TimestampStore;
import torrent.safe.watch.data.clock.Clocks;
import torrent.safe.watch.data.state.ConnectionInfo;

public final class ClockComponentFactory implements dagger.internal.Factory {
  private final ServiceModule module;

  private final javax.inject.Provider<TimestampStore> sessionProvider;

  public ClockComponentFactory(ServiceModule module,
      javax.inject.Provider<TimestampStore> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  public static Clocks.ClockComponent provideSession(ServiceModule module, TimestampStore session) {
    // A null from the module becomes a NullPointerException, so the result is never null; the
    // second argument only supplies the exception message.
    return dagger.internal.Preconditions.checkNotNull(module.provideFeedLoader(session), ConnectionInfo.decode((Object) ""));
  }

  public static ClockComponentFactory create(ServiceModule module,
      javax.inject.Provider<TimestampStore> sessionProvider) {
    return new ClockComponentFactory(module, sessionProvider);
  }

  public Clocks.ClockComponent resolve() {
    // The provider is read on each call; no result is kept.
    return provideSession(module, sessionProvider.get());
  }

  @Override
  public Object get() {
    return resolve();
  }
}
