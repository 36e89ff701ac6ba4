/*
 * Holds five collaborators passed in at construction: the Android context, the navigator, the
 * preference store, the scheduler and the network monitor. All are final and kept exactly as
 * given. The class declares no other methods, so building it does nothing beyond capturing these
 * references for as long as the instance lives.
 */
package torrent.safe.watch.playback;

import android.content.Context;

import torrent.safe.watch.Scheduler;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.ui.AppNavigator;

/**
 * Built by the object graph (AppModule2.provideLocalStorage) from the HTTP download scheduler and what it needs;
 * no caller in the tree uses a member of it yet.
 */
public class DownloadController {

    private final Context context;
    private final AppNavigator navigator;
    private final PreferenceStore preferences;
    private final Scheduler scheduler;
    private final NetworkMonitor networkMonitor;

    public DownloadController(Context context, AppNavigator navigator, PreferenceStore preferences,
                              Scheduler scheduler, NetworkMonitor networkMonitor) {
        this.context = context;
        this.navigator = navigator;
        this.preferences = preferences;
        this.scheduler = scheduler;
        this.networkMonitor = networkMonitor;
    }
}
