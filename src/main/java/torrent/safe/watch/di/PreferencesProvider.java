/*
 * Supplies an EmptyIntegerArray by calling ServiceModule.providePreferences and rejecting a null
 * result. Each get call asks the module again, and the module builds a new instance every time.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import torrent.safe.watch.util.arrays.ArrayConstants.EmptyIntegerArray;
import torrent.safe.watch.data.tvshow.Stamp;

public final class PreferencesProvider implements Factory<EmptyIntegerArray> {
  private final ServiceModule module;

  public PreferencesProvider(ServiceModule module) {
    this.module = module;
  }

  @Override
  public EmptyIntegerArray get() {
    return providePreferences(module);
  }

  /**
   * This is the static path that get uses. A null from the module throws NullPointerException,
   * with the message taken from Stamp.xorChars.
   */
  public static EmptyIntegerArray providePreferences(ServiceModule module) {
    return Preconditions.checkNotNull(module.providePreferences(), Stamp.xorChars(""));
  }

  public static PreferencesProvider create(ServiceModule module) {
    return new PreferencesProvider(module);
  }
}
