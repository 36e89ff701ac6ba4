/*
 * Creates a GoogleBillingProvider through AppModule2.provideHandlerDispatcher, which needs a
 * Context, an AppNavigator, an ItemStore and a Broadcaster. The four Providers are left untouched
 * until provide runs. provide then resolves them in that order and forwards the values to the
 * static provideTorrentSession, where checkNotNull throws NullPointerException if the module
 * returns null.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.util.FieldNameLookup.decode;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.billing.GoogleBillingProvider;
import torrent.safe.watch.ui.AppNavigator;

public final class TorrentSessionFactory implements Factory {

    private final AppModule2 module;

    private final Provider<Context> context;

    private final Provider<AppNavigator> uiState;

    /**
     * Here dataSource holds the ItemStore, unlike the PreferenceStore kept under the same name in
     * other factories of this package.
     */
    private final Provider<ItemStore> dataSource;

    private final Provider<Broadcaster> settings;

    public TorrentSessionFactory(AppModule2 module, Provider<Context> context, Provider<AppNavigator> uiState, Provider<ItemStore> dataSource, Provider<Broadcaster> settings) {

        this.module = module;
        this.context = context;
        this.uiState = uiState;
        this.dataSource = dataSource;
        this.settings = settings;
    }

    public static TorrentSessionFactory create(AppModule2 module, Provider<Context> context, Provider<AppNavigator> uiState, Provider<ItemStore> dataSource, Provider<Broadcaster> settings) {
        return new TorrentSessionFactory(module, context, uiState, dataSource, settings);
    }

    public static GoogleBillingProvider provideTorrentSession(AppModule2 module, Context context, AppNavigator uiState, ItemStore dataSource, Broadcaster settings) {
        return checkNotNull(module.provideHandlerDispatcher(context, uiState, dataSource, settings), decode((Object) ""));
    }

    public GoogleBillingProvider provide() {
        // Java evaluates these arguments left to right, so a Provider that throws stops the chain:
        // the later providers are not queried and the module method is not called.
        return provideTorrentSession(module, context.get(), uiState.get(), dataSource.get(), settings.get());
    }

    @Override
    public Object get() {
        return provide();
    }
}
