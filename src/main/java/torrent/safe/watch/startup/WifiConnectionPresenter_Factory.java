/*
 * Dagger factory that creates a new WifiConnectionPresenter on each get() from four providers,
 * read only at that moment; each instance adds another validator to the torrent actions and
 * another listener to the preference binding.
 */
package torrent.safe.watch.startup;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.data.prefs.BooleanPrefThird;
import torrent.safe.watch.playback.NetworkMonitor;

public final class WifiConnectionPresenter_Factory implements Factory<WifiConnectionPresenter> {

    /**
     * Supplies the context used to look up the no-Wi-Fi error string.
     */
    private final Provider<Context> contextProvider;

    /**
     * Supplies the Wi-Fi preference binding the presenter follows.
     */
    private final Provider<BooleanPrefThird.BooleanPrefThirdBinding> statusProvider;

    /**
     * Supplies the TorrentActions that get the validator and are started or shut down.
     */
    private final Provider<TorrentActions> bannerProvider;

    /**
     * Supplies the monitor queried for availability and connection.
     */
    private final Provider<NetworkMonitor> networkProvider;

    public WifiConnectionPresenter_Factory(Provider<Context> contextProvider,
            Provider<BooleanPrefThird.BooleanPrefThirdBinding> statusProvider,
            Provider<TorrentActions> bannerProvider,
            Provider<NetworkMonitor> networkProvider) {
        this.contextProvider = contextProvider;
        this.statusProvider = statusProvider;
        this.bannerProvider = bannerProvider;
        this.networkProvider = networkProvider;
    }

    public static WifiConnectionPresenter_Factory create(Provider<Context> contextProvider,
            Provider<BooleanPrefThird.BooleanPrefThirdBinding> statusProvider,
            Provider<TorrentActions> bannerProvider,
            Provider<NetworkMonitor> networkProvider) {
        return new WifiConnectionPresenter_Factory(contextProvider, statusProvider, bannerProvider, networkProvider);
    }

    @Override
    public WifiConnectionPresenter get() {
        return new WifiConnectionPresenter(contextProvider.get(), statusProvider.get(), bannerProvider.get(), networkProvider.get());
    }
}
