/*
 * Listens to the app's visibility. On each change from hidden to shown, it asks AdRequest for an
 * interstitial from the first endpoint in the current config's connection info. The request is
 * skipped unless the ads option is true, the broadcaster's current details are successful and
 * carry a state, and the network monitor reports a connection. Only five of the constructor's ten
 * arguments are stored.
 */
package torrent.safe.watch.startup;

import android.content.Context;

import torrent.safe.watch.ads.AdRequest;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.prefs.BooleanSetting;
import torrent.safe.watch.data.state.ConnectionInfo;
import torrent.safe.watch.playback.DownloadController;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ui.AppNavigator;

/**
 * Each time the app comes back into view, asks for the interstitial of the config's first ad endpoint, when the
 * ads option is on, the config is loaded and the network is up.
 */
public class AdPresenter {

    private final AppNavigator navigator;
    private final BooleanSetting.BooleanSettingBinding adsOption;
    private final AdRequestManager adRequestManager;
    private final Broadcaster broadcaster;
    private final NetworkMonitor networkMonitor;
    /**
     * Last visibility seen; it starts false, so the first true event counts as coming into view.
     */
    private boolean wasVisible;

    public AdPresenter(Context context, AppNavigator navigator, PreferenceStore preferenceStore,
                       ConfigStore.ConfigStoreListener visibleState, BooleanSetting.BooleanSettingBinding adsOption,
                       AdRequestManager adRequestManager, Broadcaster broadcaster, TorrentActions torrentActions,
                       NetworkMonitor networkMonitor, DownloadController downloadController) {
        this.navigator = navigator;
        this.adsOption = adsOption;
        this.adRequestManager = adRequestManager;
        this.broadcaster = broadcaster;
        this.networkMonitor = networkMonitor;
        visibleState.addListener((StateListener<Boolean>) this::onVisibilityChanged);
    }

    /** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
    public static String decodeText(String text) {
        return text;
    }

    private void onVisibilityChanged(Boolean visible) {
        // Edge trigger: true after false requests once, and true after true does nothing. For
        // example, false, true, true gives one request, and a later false re-arms it.
        if (visible && !wasVisible) {
            requestAd();
        }
        wasVisible = visible;
    }

    private void requestAd() {
        final TorrentDetails details = broadcaster.getCurrent();
        // Boolean.TRUE.equals treats a null preference value as off. The isSuccessful check skips
        // failed loads, and getState is null-checked here before it is used below.
        if (!Boolean.TRUE.equals(adsOption.getCurrent().getValue()) || !details.isSuccessful()
                || !networkMonitor.isConnected() || details.getState() == null) {
            return;
        }
        final ConnectionInfo connection = details.getState().getConnection();
        if (connection != null && connection.getEndpoints() != null && connection.getEndpoints().length > 0) {
            AdRequest.request(connection.getEndpoints()[0], navigator, adRequestManager);
        }
    }
}
