/*
 * Static setters that fill ConfirmFragment's package-visible dependency fields one at a time. Each
 * one only assigns its argument, so a field stays null until its setter runs, and a second call
 * replaces the earlier value.
 */
package torrent.safe.watch.ui.confirm;

import torrent.safe.watch.Scheduler;
import torrent.safe.watch.common.NetworkWatcher;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.loader.TorrentLoader;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.tracking.TimedRequestGate;
import torrent.safe.watch.ui.AppNavigator;

public final class ConfirmFragmentInjector {
    /**
     * Method and parameter names do not match the fields they set: this one writes the Scheduler
     * into scheduler. Go by the assigned field, not the name.
     */
    public static void setHostActivity(ConfirmFragment confirmFragment, Scheduler manager) {
        confirmFragment.scheduler = manager;
    }

    public static void setDataItem(ConfirmFragment confirmFragment, Broadcaster data) {
        confirmFragment.broadcaster = data;
    }

    public static void setDataSource(ConfirmFragment confirmFragment, TorrentLoader helperFactory) {
        confirmFragment.torrentLoader = helperFactory;
    }

    public static void setLoader(ConfirmFragment confirmFragment, EnginePresenter cls) {
        confirmFragment.enginePresenter = cls;
    }

    public static void setResourceHolder(ConfirmFragment confirmFragment, AdRequestManager builder) {
        confirmFragment.adRequestManager = builder;
    }

    /**
     * Writes the TimedRequestGate into requestGate.
     */
    public static void setEventSink(ConfirmFragment confirmFragment, TimedRequestGate analyticsManager) {
        confirmFragment.requestGate = analyticsManager;
    }

    public static void setNetworkMonitor(ConfirmFragment confirmFragment, NetworkMonitor networkSettings) {
        confirmFragment.networkMonitor = networkSettings;
    }

    public static void setStatusHolder(ConfirmFragment confirmFragment, NetworkWatcher statusHolder) {
        confirmFragment.statusHolder = statusHolder;
    }

    /**
     * Supplies the parser that ConfirmFragment uses to turn command expressions into Completables.
     */
    public static void setExpressionParser(ConfirmFragment confirmFragment, ConfirmExpressionParser confirmActionInterpreter) {
        confirmFragment.expressionParser = confirmActionInterpreter;
    }

    public static void setNavigator(ConfirmFragment confirmFragment, AppNavigator navigator) {
        confirmFragment.navigator = navigator;
    }
}
