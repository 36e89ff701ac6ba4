/*
 * Supplies a ConnectionStateHolder through Dagger with no dependencies. get calls provide, which
 * calls the static provideDialog; that asks AppModule2.provideDialogHelper and throws
 * NullPointerException on a null result.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.data.torrent_downloader.fetch.StorageLocation;
import torrent.safe.watch.ui.state.ConnectionStateHolder;

public final class ConnectionStateHolderFactory implements Factory {
    private final AppModule2 module;

    public ConnectionStateHolderFactory(AppModule2 appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        return provide();
    }

    public static ConnectionStateHolderFactory newFactory(AppModule2 appModule) {
        return new ConnectionStateHolderFactory(appModule);
    }

    public ConnectionStateHolder provide() {
        // Nothing is cached, so each call reaches the module again; whether it returns a shared
        // holder is up to the module.
        return provideDialog(module);
    }

    public static ConnectionStateHolder provideDialog(AppModule2 module) {
        return Preconditions.checkNotNull(module.provideDialogHelper(), StorageLocation.decode(""));
    }
}
