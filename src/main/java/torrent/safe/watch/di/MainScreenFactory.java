/*
 * Creates a LinkResolver through AppModule2.provideMainPresenter, which needs a Context, a
 * NetworkMonitor and a Scheduler. Each dependency sits behind its own Provider, so nothing is
 * resolved until provide runs. provide then reads the three providers left to right and hands the
 * values to the static provideMainScreen. There, checkNotNull turns a null module result into a
 * NullPointerException.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.storage.text.TextCodec.decode;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.Scheduler;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ui.main.LinkResolver;

public final class MainScreenFactory implements Factory {

    private final AppModule2 module;

    private final Provider<Context> context;

    /**
     * The field names do not match their types: preferences holds the NetworkMonitor and settings
     * holds the Scheduler, in that constructor order.
     */
    private final Provider<NetworkMonitor> preferences;

    private final Provider<Scheduler> settings;

    public MainScreenFactory(AppModule2 module, Provider<Context> context, Provider<NetworkMonitor> preferences, Provider<Scheduler> settings) {

        this.module = module;
        this.context = context;
        this.preferences = preferences;
        this.settings = settings;
    }

    public static MainScreenFactory create(AppModule2 module, Provider<Context> context, Provider<NetworkMonitor> preferences, Provider<Scheduler> settings) {

        return new MainScreenFactory(module, context, preferences, settings);
    }

    public static LinkResolver provideMainScreen(AppModule2 module, Context context, NetworkMonitor preferences, Scheduler settings) {
        return checkNotNull(module.provideMainPresenter(context, preferences, settings), decode(""));
    }

    public LinkResolver provide() {
        return provideMainScreen(module, context.get(), preferences.get(), settings.get());
    }

    @Override
    public Object get() {
        return provide();
    }
}
