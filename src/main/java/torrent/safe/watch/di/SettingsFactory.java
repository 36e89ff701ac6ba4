/*
 * Returns the Clipboard produced by AppModule2.provideClipboard, and checkNotNull throws
 * NullPointerException if that value is null. create and the constructor only keep the module.
 * provide and the untyped get forward to the static provideSettings, which makes the module call
 * and the check.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.ui.TextScrambler.unscramble;

import dagger.internal.Factory;
import torrent.safe.watch.common.Clipboard;

public final class SettingsFactory implements Factory {
    private final AppModule2 module;


    public SettingsFactory(AppModule2 module) {
        this.module = module;
    }

    public static Clipboard provideSettings(AppModule2 module) {
        return checkNotNull(module.provideClipboard(), unscramble((Object) ""));
    }

    public static SettingsFactory create(AppModule2 module) {
        return new SettingsFactory(module);
    }

    public Clipboard provide() {
        return provideSettings(module);
    }

    @Override
    public Object get() {
        return provide();
    }
}
