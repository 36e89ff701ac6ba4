/*
 * Dagger factory that builds a fresh DeepLinkHandler on every get(), resolving its context,
 * preference store and broadcaster from the providers only at that moment; each instance registers
 * its own broadcaster listener.
 */
package torrent.safe.watch.startup;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.model.Broadcaster;

public final class DeepLinkHandler_Factory implements Factory<DeepLinkHandler> {
    private final Provider<Context> contextProvider;

    /**
     * Supplies the PreferenceStore, the second constructor argument.
     */
    private final Provider<PreferenceStore> dataProvider;

    /**
     * Supplies the Broadcaster the new handler listens to.
     */
    private final Provider<Broadcaster> prefsProvider;

    public DeepLinkHandler_Factory(Provider<Context> contextProvider, Provider<PreferenceStore> dataProvider, Provider<Broadcaster> prefsProvider) {
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.prefsProvider = prefsProvider;
    }

    /**
     * Equivalent to the constructor; no provider is called yet.
     */
    public static DeepLinkHandler_Factory create(Provider<Context> contextProvider, Provider<PreferenceStore> dataProvider, Provider<Broadcaster> prefsProvider) {
        return new DeepLinkHandler_Factory(contextProvider, dataProvider, prefsProvider);
    }

    @Override
    public DeepLinkHandler get() {
        return new DeepLinkHandler(contextProvider.get(), dataProvider.get(), prefsProvider.get());
    }
}
