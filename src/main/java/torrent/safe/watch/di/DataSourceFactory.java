/*
 * Builds a Notifier through AppModule2.provideNotifier from a Context and a TorrentEngine, each
 * taken from its own Provider. provide resolves both providers when it is called, context first
 * and then the engine. It passes them to the static provideDataSource, where checkNotNull throws
 * NullPointerException if the module returns null.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.data.model.codec.TextDecoder.decode;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.Notifier;
import torrent.safe.watch.data.TorrentEngine;

public final class DataSourceFactory implements Factory {

    private final AppModule2 module;

    private final Provider<Context> context;

    private final Provider<TorrentEngine> dataStore;

    public DataSourceFactory(AppModule2 module, Provider<Context> context, Provider<TorrentEngine> dataStore) {
        this.module = module;
        this.context = context;
        this.dataStore = dataStore;
    }

    public static DataSourceFactory create(AppModule2 module, Provider<Context> context, Provider<TorrentEngine> dataStore) {
        return new DataSourceFactory(module, context, dataStore);
    }

    public static Notifier provideDataSource(AppModule2 module, Context context, TorrentEngine dataStore) {
        return checkNotNull(module.provideNotifier(context, dataStore), decode(""));
    }

    public Notifier provide() {
        // The providers are read here rather than in the constructor, so both instances come from
        // the graph only when a Notifier is requested.
        return provideDataSource(module, context.get(), dataStore.get());
    }

    @Override
    public Object get() {
        return provide();
    }
}
