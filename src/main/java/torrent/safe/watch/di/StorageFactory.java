/*
 * Provides a MessageText taken from AppModule2.provideClock. checkNotNull makes a null result
 * raise NullPointerException instead of being injected. provide, get and a direct call to the
 * static provideStorage all end in that single module call.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.components.Scrambler.unscramble;

import dagger.internal.Factory;
import torrent.safe.watch.text.MessageText;

public final class StorageFactory implements Factory {
    private final AppModule2 module;

    public StorageFactory(AppModule2 module) {
        this.module = module;
    }

    public static StorageFactory create(AppModule2 module) {
        return new StorageFactory(module);
    }

    public static MessageText provideStorage(AppModule2 module) {
        return checkNotNull(module.provideClock(), unscramble(""));
    }

    public MessageText provide() {
        return provideStorage(module);
    }

    @Override
    public Object get() {
        return provide();
    }
}
