/*
 * Registers a listener on the Broadcaster at construction. For every published TorrentDetails that
 * is successful and has a state, it sets the ad request manager's banner, interstitial and
 * rewarded configs from the state's trackers, peers and files. Failed details, or details with no
 * state, leave the previous configs as they were.
 */
package torrent.safe.watch.startup;

import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.state.TorrentState;

/**
 * Hands the ad settings of each loaded config (banner, interstitial and rewarded slots by ad unit) to the ad
 * request manager.
 */
public final class SettingsBinder {

    public SettingsBinder(Broadcaster broadcaster, AdRequestManager adRequestManager) {
        broadcaster.addListener((Broadcaster.Listener) details -> applyAdSettings(adRequestManager, details));
    }

    private static void applyAdSettings(AdRequestManager adRequestManager, TorrentDetails details) {
        if (!details.isSuccessful() || details.getState() == null) {
            return;
        }

        final TorrentState state = details.getState();
        adRequestManager.setBannerConfigs(state.getTrackers());
        adRequestManager.setInterstitialConfigs(state.getPeers());
        adRequestManager.setRewardedConfigs(state.getFiles());
    }
}
