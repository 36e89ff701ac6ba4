package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.data.torrent_downloader.fetch.StorageLocation;
import torrent.safe.watch.ui.state.ConnectionStateHolder;

public final class DialogFactory2 implements Factory {
    private final AppModule2 module;

    public DialogFactory2(AppModule2 appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        return provide();
    }

    public static DialogFactory2 newFactory(AppModule2 appModule) {
        return new DialogFactory2(appModule);
    }

    public ConnectionStateHolder provide() {
        return provideDialog(module);
    }

    public static ConnectionStateHolder provideDialog(AppModule2 module) {
        return Preconditions.checkNotNull(module.provideDialogHelper(), StorageLocation.decode(""));
    }
}
