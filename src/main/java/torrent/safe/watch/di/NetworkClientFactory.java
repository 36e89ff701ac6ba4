/*
 * Supplies the module's Backoff on each get() through provideNetworkClient, which needs no other
 * dependencies and caches nothing.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.data.model.StringTags;
import torrent.safe.watch.common.Backoff;

public final class NetworkClientFactory implements Factory {
    private final AppModule2 module;

    public NetworkClientFactory(AppModule2 appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        return provide();
    }

    public static NetworkClientFactory newFactory(AppModule2 appModule) {
        return new NetworkClientFactory(appModule);
    }

    public Backoff provide() {
        return provideNetworkClient(module);
    }

    public static Backoff provideNetworkClient(AppModule2 appModule) {
        // checkNotNull passes a non-null Backoff straight through. On null it throws
        // NullPointerException with the message built by StringTags.decode.
        return Preconditions.checkNotNull(appModule.provideBackoff(), StringTags.decode((Object) ""));
    }
}
