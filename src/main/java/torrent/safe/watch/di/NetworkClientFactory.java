package torrent.safe.watch.di;

import a.a.b_2;
import a.a.e_2;
import torrent.safe.watch.data.model.StringTags;
import torrent.safe.watch.util.NetworkClient;

public final class NetworkClientFactory implements b_2 {
    private final AppModule2 module;

    public NetworkClientFactory(AppModule2 appModule) {
        this.module = appModule;
    }

    @Override
    public Object d() {
        return provide();
    }

    public static NetworkClientFactory newFactory(AppModule2 appModule) {
        return new NetworkClientFactory(appModule);
    }

    public NetworkClient provide() {
        return provideNetworkClient(module);
    }

    public static NetworkClient provideNetworkClient(AppModule2 appModule) {
        return e_2.a(appModule.provideBackoff(), StringTags.decode((Object) ""));
    }
}
