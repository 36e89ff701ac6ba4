/*
 * Builds a DiskUsageMonitor through AppModule2.provideSearchService from a TorrentManager, a
 * Context, a HashMapPrefBinding and a Broadcaster, each held behind a Provider. Nothing is
 * resolved at construction. provide reads the four providers in that order and hands the values to
 * the static provideTorrentScheduler, which applies checkNotNull so that a null from the module
 * becomes a NullPointerException. The parameter order differs from TorrentControllerFactory's,
 * with the TorrentManager first, so arguments must be matched by type.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.data.model.codec.TextDecoder.decode;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.HashMapPref.HashMapPrefBinding;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.storage.DiskUsageMonitor;

public final class TorrentSchedulerFactory implements Factory {

    private final AppModule2 module;

    private final Provider<TorrentManager> statusTracker;

    private final Provider<Context> context;

    private final Provider<HashMapPrefBinding> torrentSource;

    /**
     * This field is named settings but holds the Broadcaster provider; statusTracker holds the
     * TorrentManager.
     */
    private final Provider<Broadcaster> settings;

    public TorrentSchedulerFactory(AppModule2 module, Provider<TorrentManager> statusTracker, Provider<Context> context, Provider<HashMapPrefBinding> torrentSource, Provider<Broadcaster> settings) {

        this.module = module;
        this.statusTracker = statusTracker;
        this.context = context;
        this.torrentSource = torrentSource;
        this.settings = settings;
    }

    public static TorrentSchedulerFactory create(AppModule2 module, Provider<TorrentManager> statusTracker, Provider<Context> context, Provider<HashMapPrefBinding> torrentSource, Provider<Broadcaster> settings) {
        return new TorrentSchedulerFactory(module, statusTracker, context, torrentSource, settings);
    }

    public static DiskUsageMonitor provideTorrentScheduler(AppModule2 module, TorrentManager statusTracker, Context context, HashMapPrefBinding torrentSource, Broadcaster settings) {
        return checkNotNull(module.provideSearchService(statusTracker, context, torrentSource, settings), decode(""));
    }

    public DiskUsageMonitor provide() {
        return provideTorrentScheduler(module, statusTracker.get(), context.get(), torrentSource.get(), settings.get());
    }

    @Override
    public Object get() {
        return provide();
    }
}
