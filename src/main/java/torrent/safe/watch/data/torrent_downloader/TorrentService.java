/*
 * Runs a libtorrent session inside an Android bound service and gives binder clients per-torrent
 * controls and queries keyed by info-hash strings. startSession builds the session once and starts
 * a daemon loop thread. That thread waits for alerts and turns them into updates of the shared
 * per-hash FlagSet map in torrentStates, resume-data writes to TorrentTable, and a throttled
 * foreground notification. addTorrent fills the torrentHandles map that nearly every query method
 * reads through getHandle or findValidHandle. startDownload wires one PlaybackThread at a time,
 * whose callback objects receive the metadata-received and metadata-failed events from the loop.
 */
package torrent.safe.watch.data.torrent_downloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.frostwire.jlibtorrent.swig.add_torrent_params;
import com.frostwire.jlibtorrent.swig.string_int_pair;
import com.frostwire.jlibtorrent.swig.time_duration;
import com.frostwire.jlibtorrent.swig.torrent_added_alert;
import com.frostwire.jlibtorrent.swig.torrent_alert;
import com.frostwire.jlibtorrent.swig.torrent_finished_alert;
import com.frostwire.jlibtorrent.swig.torrent_handle;
import com.frostwire.jlibtorrent.swig.torrent_info;
import com.frostwire.jlibtorrent.swig.torrent_paused_alert;
import com.frostwire.jlibtorrent.swig.torrent_status;
import com.frostwire.jlibtorrent.swig.tracker_error_alert;
import com.frostwire.jlibtorrent.swig.alert;
import com.frostwire.jlibtorrent.swig.alert_ptr_vector;
import com.frostwire.jlibtorrent.swig.create_torrent;
import com.frostwire.jlibtorrent.swig.file_entry;
import com.frostwire.jlibtorrent.swig.file_storage;
import com.frostwire.jlibtorrent.swig.fingerprint;
import com.frostwire.jlibtorrent.swig.int64_vector;
import com.frostwire.jlibtorrent.swig.int_vector;
import com.frostwire.jlibtorrent.swig.libtorrent;
import com.frostwire.jlibtorrent.swig.metadata_failed_alert;
import com.frostwire.jlibtorrent.swig.metadata_received_alert;
import com.frostwire.jlibtorrent.swig.piece_finished_alert;
import com.frostwire.jlibtorrent.swig.portmap_log_alert;
import com.frostwire.jlibtorrent.swig.save_resume_data_alert;
import com.frostwire.jlibtorrent.swig.session;
import com.frostwire.jlibtorrent.swig.session_settings;
import com.frostwire.jlibtorrent.swig.session_status;
import com.frostwire.jlibtorrent.swig.sha1_hash;
import com.frostwire.jlibtorrent.swig.state_changed_alert;
import com.frostwire.jlibtorrent.swig.storage_mode_t;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.IntentFactory;
import torrent.safe.watch.NotificationBuilder;
import torrent.safe.watch.R;
import torrent.safe.watch.util.text.StringCodec;
import torrent.safe.watch.rx.DetailsObserver;
import torrent.safe.watch.async.TaskRunner;
import torrent.safe.watch.util.FieldNameLookup;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.data.model.TorrentState2;
import torrent.safe.watch.data.settings.Settings;
import torrent.safe.watch.data.settings.ValueHolder;
import torrent.safe.watch.data.torrent_downloader.database.dao.TorrentTable;
import torrent.safe.watch.data.torrent_downloader.fetch.ResourceLookup;
import torrent.safe.watch.data.torrent_downloader.fetch.TorrentFetcher;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.data.torrent_downloader.model.TorrentSnapshot;
import torrent.safe.watch.data.torrent_downloader.events.PlaybackThread;
import torrent.safe.watch.data.torrent_downloader.events.TorrentListener;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.di.AppModule;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ui.ItemSelectionPresenter;
import torrent.safe.watch.util.AppUtils;

/**
 * Clients reach the instance through LocalBinder.getService after binding. The session is created
 * in onCreate and again on onStartCommand only if it is null.
 */
public final class TorrentService extends Service {

    private final IBinder binder = new LocalBinder();
    private session session;
    /**
     * Keyed by the info-hash string the caller passed to addTorrent. A concurrent map because
     * TaskRunner tasks iterate it while binder callers add and remove entries.
     */
    private ConcurrentHashMap<String, torrent_handle> torrentHandles = new ConcurrentHashMap<>();
    private Thread loopThread;
    /**
     * Timestamp of the last progress report, used to run reportProgress's work at most once every
     * 300 ms.
     */
    private long lastProgressTime;
    private PlaybackThread downloader;
    private Thread downloaderThread;
    /**
     * Set from the current PlaybackThread's createCallback; receives the onTorrent and
     * onTorrentFile calls made by onTorrentReady and startDownload.
     */
    private torrent.safe.watch.data.torrent_downloader.TorrentListener listener;
    private StringCallback alertHandler;
    private Settings.SettingsSubject torrentStates;
    private ValueHolder.ValueSubject taskQueue;
    private NetworkMonitor networkPolicy;
    private FieldNameLookup pathChecker;
    /**
     * True once startForeground has been called and not yet undone by stopForegroundService, so
     * later progress messages only update the existing notification.
     */
    private boolean foreground;
    private ConfigStore.ConfigStoreListener notificationPermission;
    /**
     * Despite the name, reset on every notification update, so it measures the time since the last
     * posted notification.
     */
    private long foregroundStartTime;


    /**
     * Reads an entry defensively: a null vector or an index past its end yields 0. Callers
     * therefore treat a missing entry like a zero priority, and a file is counted as skipped.
     */
    private int pieceValue(int_vector piece_priority, int i) {
        return piece_priority == null || piece_priority.size() <= i ? 0
                : piece_priority.get(i);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, TorrentService.class);
    }

    /**
     * Falls back to defaultName when there is no handle or no torrent_info yet, as for a magnet
     * link still fetching metadata.
     */
    private String getTorrentName(torrent_handle th, String defaultName) {
        if (th != null) {
            torrent_info t = th.torrent_file();
            return t == null ? defaultName : t.name();
        } else {
            return defaultName;
        }
    }

    /**
     * Sets both the visible and enabled flags on the hash's entry, starting from a fresh FlagSet
     * when none exists yet.
     */
    private void updateStateEntry(torrent_handle th, Map<String, Settings.FlagSet> map) {
        map.put(th.info_hash().to_hex(), getStateEntry(th.info_hash().to_hex()).setVisible(true).setEnabled(true));
    }

    /**
     * The changed value is ignored; any emission from pathChecker's observable detaches the
     * current downloader.
     */
    private void onSettingsChanged(Boolean torrentChanged) {
        pauseDownloader();
    }

    /**
     * Runs onTorrentReady off the caller's thread, because the loop thread must not block while
     * the listener reacts.
     */
    private void scheduleLoad(String infoHash, torrent_handle th) {
        TaskRunner.execute(() -> onTorrentReady(infoHash, th));
    }

    private void syncPausedState(ValueHolder.BoolValue value) {
        value.setValue(session.is_paused());
    }

    // True when the given size does not fit into the free space of the save path.
    private boolean hasSpaceFor(torrent_handle th, long size) {
        return size >= new File(th.status().getSave_path()).getUsableSpace();
    }

    /**
     * Copies a native priority vector into a Java array of the same length, using pieceValue so
     * that each index is range-checked.
     */
    private int[] getPiecePriorities(int_vector piece_priority) {
        int[] arr = new int[(int) piece_priority.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = pieceValue(piece_priority, i);
        }
        return arr;
    }

    /**
     * Sums the bytes already downloaded in every file whose priority is non-zero, using
     * file_progress for the per-file counts. For example, priorities [1, 0, 4] with progress [100,
     * 50, 20] give 100 + 20 = 120. A null handle gives 0.
     */
    private long getWantedBytes(torrent_handle th) {
        long total = 0;
        if (th != null) {
            int_vector piece_priority = th.file_priorities();
            int64_vector sizes = new int64_vector();
            th.file_progress(sizes);
            for (int i = 0; i < sizes.size(); i++) {
                if (pieceValue(piece_priority, i) != 0) {
                    total += sizes.get(i);
                }
            }
        }
        return total;
    }

    /**
     * Makes the entry visible only once the torrent reports it is finished. The other flags are
     * kept from the existing entry.
     */
    private void updateSeedEntry(torrent_handle th, Map<String, Settings.FlagSet> map) {
        map.put(th.info_hash().to_hex(),
                getStateEntry(th.info_hash().to_hex()).setVisible(th.status().getIs_finished()));
    }

    /**
     * Always reports the hash first. Only when the selected files need at least the free space of
     * the save path does it mark the entry enabled and pass the name and handle on. A null
     * infoHash, as sent by queueLoad, is passed through to onTorrent unchanged.
     */
    private void onTorrentReady(String infoHash, torrent_handle th) {
        if (listener != null) {
            listener.onTorrent(infoHash);
            if (hasSpaceFor(th, getSelectedSize(th))) {
                markPaused(th);
                listener.onTorrentFile(getTorrentName(th, infoHash), th);
            }
        }
    }

    private void syncPausedValue(ValueHolder.BoolValue value) {
        value.setValue(session.is_paused());
    }

    /**
     * Runs saveResumeData on TaskRunner so the database batch never runs on the alert loop thread.
     */
    private void scheduleSave(boolean clearRate) {
        TaskRunner.submit(() -> saveResumeData(clearRate));
    }

    /**
     * Used for metadata_received alerts, which carry only a handle, so no hash string is passed
     * on.
     */
    private void queueLoad(torrent_handle th) {
        scheduleLoad(null, th);
    }

    private void markPausedEntry(torrent_handle th, Map<String, Settings.FlagSet> map) {
        map.put(th.info_hash().to_hex(), getStateEntry(th.info_hash().to_hex()).setEnabled(true));
    }

    /**
     * Builds one update operation per torrent that is not paused and is in a state whose enum
     * value lies below finished, then applies them as a single batch. With clearRate true the
     * stored rate is written as 0 while the wanted byte count is still refreshed. Nothing is
     * written when no torrent qualifies.
     */
    private void saveResumeData(boolean clearRate) {
        Collection<torrent_handle> handles = torrentHandles.values();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (torrent_handle th : handles) {
            if (!th.status().getPaused() &&
                    th.status().getState().swigValue() < torrent_status.state_t.finished.swigValue()) {
                operations.add(TorrentTable.buildUpdateOperation(th.info_hash().to_hex(),
                        clearRate ? 0 : getActiveRate(th),
                        getWantedBytes(th)));
            }
        }
        try {
            if (operations.size() > 0) {
                TorrentTable.applyBatch(this, operations);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reports the download rate only for states whose enum value lies strictly between
     * checking_files and checking_resume_data. Any other state, or an exception while reading the
     * status, yields 0.
     */
    private int getActiveRate(torrent_handle th) {
        try {
            torrent_status.state_t status = th.status().getState();
            if (status.swigValue() > torrent_status.state_t.checking_files.swigValue() &&
                    status.swigValue() < torrent_status.state_t.checking_resume_data.swigValue()) {
                return th.status().getDownload_rate();
            }
        } catch (Exception e) {
            com.app.logging.AppLogger.logError(e, ItemSelectionPresenter.unscramble((Object) ""));
        }
        return 0;
    }

    private static void removeEntry(torrent_handle th, Map<String, Settings.FlagSet> map) {
        map.remove(th.info_hash().to_hex());
    }

    private void refreshEntry(torrent_handle th) {
        torrentStates.update((map) -> TorrentService.this.updateStateEntry(th, map));
    }

    /**
     * Clears the flag before removing the notification, so the next showProgressNotification call
     * goes through startForeground again.
     */
    private void stopForegroundService() {
        foreground = false;
        stopForeground(true);
    }

    private void markPaused(torrent_handle th) {
        torrentStates.update((map) -> markPausedEntry(th, map));
    }

    /**
     * Builds the summary from the live status. Leechers are the connected peers minus the seeds,
     * so 10 peers with 3 seeds give 7 leechers.
     */
    private TorrentEntry buildStats(torrent_handle th) {
        torrent_status ti = th.status();
        TorrentEntry entry = new TorrentEntry();
        entry.name = ti.getName();
        entry.infoHash = ti.getInfo_hash().to_hex();
        entry.seeders = ti.getNum_seeds();
        entry.leechers = ti.getNum_peers() - entry.seeders;
        return entry;
    }

    /**
     * Nulling the field is what makes the alert loop leave its while loop on its next session
     * check.
     */
    private void stopSession() {
        if (session != null) {
            session.abort();
            session = null;
        }
        stopForeground(true);
    }

    /**
     * Returns at once if a session exists, so repeated onStartCommand calls do not build a second
     * session or loop thread. The alert mask keeps every category except DHT, debug and stats
     * notifications; the three single-bit flags are added and then inverted, which here equals
     * OR-ing them. Two DHT routers on port 6881 are added before DHT starts.
     */
    private void startSession() {
        if (session != null) {
            return;
        }
        int flags = com.frostwire.jlibtorrent.swig.session.session_flags_t.start_default_features.swigValue() |
                com.frostwire.jlibtorrent.swig.session.session_flags_t.add_default_plugins.swigValue();
        int alertMask = alert.category_t.all_categories.swigValue() &
                ~(alert.category_t.dht_notification.swigValue() +
                        alert.category_t.debug_notification.swigValue() +
                        alert.category_t.stats_notification.swigValue());
        session = new session(
                new fingerprint(
                        ItemSelectionPresenter.decode((Object) ""),
                        2,
                        2,
                        1,
                        0),
                flags,
                alertMask);
        session.add_dht_router(new string_int_pair(AppModule.decrypt(""),
                6881));
        session.add_dht_router(new string_int_pair(ItemSelectionPresenter.unscramble((Object) ""),
                6881));
        session.start_dht();
        // Download speed is left unlimited (0), upload is capped at 200000 bytes per second, and
        // at most 500 connections are allowed. The changed copy only takes effect through
        // set_settings.
        session_settings settings = session.settings();
        settings.setUser_agent(AppModule.decrypt(""));
        settings.setAnnounce_to_all_tiers(true);
        settings.setAnnounce_to_all_trackers(true);
        settings.setAllow_multiple_connections_per_ip(true);
        settings.setPrioritize_partial_pieces(true);
        settings.setRate_limit_ip_overhead(false);
        settings.setActive_seeds(0);
        settings.setDownload_rate_limit(0);
        settings.setUpload_rate_limit(200000);
        settings.setConnections_limit(500);
        session.set_settings(settings);
        // The loop must start after the session exists, because its first step exits when session
        // is null.
        startLoopThread();
    }

    private void forgetEntry(torrent_handle th) {
        torrentStates.update((map) -> removeEntry(th, map));
    }

    private void refreshSeedEntry(torrent_handle th) {
        torrentStates.update((map) -> updateSeedEntry(th, map));
    }

    private boolean isDownloaderAlive() {
        return downloader != null && downloader.isAlive();
    }

    /**
     * Runs its work at most once every 300 ms. Rates under 10000 bytes per second count as idle:
     * resume data is saved with a zero rate and the foreground notification is removed. For
     * example, a download rate of 8000 removes the notification, while 50000 with an upload of
     * 5000 shows an upload of 0 next to the download speed.
     */
    private void reportProgress() {
        if (session == null || session.is_paused()) {
            stopForegroundService();
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastProgressTime > 300) {
            lastProgressTime = System.currentTimeMillis();
            session_status count = session.status();
            int downloadRate = count.getDownload_rate();
            int uploadRate = count.getUpload_rate();
            scheduleSave(downloadRate < 10_000);
            if (downloadRate >= 10_000) {
                showProgressNotification(String.format(Locale.ENGLISH, AppModule.decode(""),
                        AppUtils.formatFileSize(uploadRate < 10_000 ? 0 : uploadRate),
                        AppUtils.formatFileSize(downloadRate)));
            } else {
                stopForegroundService();
            }
        }
    }

    /**
     * Auto-management is turned off first so the session's queueing does not resume the torrent
     * right after the pause.
     */
    private void pauseHandle(torrent_handle th) {
        th.auto_managed(false);
        th.pause();
        com.app.logging.AppLogger.debug(ItemSelectionPresenter.unscramble((Object) "") + th.info_hash().to_hex());
    }

    private void stopLoopThread() {
        if (loopThread != null && loopThread.isAlive()) {
            loopThread.interrupt();
        }
    }

    /**
     * Builds the alert-processing runnable and replaces any running loop thread with a daemon
     * thread, so the thread alone cannot keep the process alive.
     */
    private void startLoopThread() {
        Runnable loopRunnable = new Runnable() {
            // These three fields belong to the runnable, so they persist across loop iterations
            // and are reset only when a new loop thread is built.
            private long lastRestartTime;
            private boolean restartPending;
            private long restartIntervalMs = 10000;

            // Returns null for alerts that are not torrent alerts, such as session-wide ones.
            // Every branch below checks the result before using it.
            private torrent_handle fromAlert(alert alert) {
                torrent_alert th = alert.cast_to_torrent_alert(alert);
                return th != null ? th.getHandle() : null;
            }

            @Override
            public void run() {
                alert_ptr_vector alertCollector = new alert_ptr_vector();
                // A one-second timeout makes the loop re-check the session field at least once per
                // second even when no alerts arrive.
                time_duration alertPollTimeout = libtorrent.milliseconds(1000);
                while (true) {
                    if (session == null) {
                        break;
                    }
                    if (!restartPending) {
                        if (!session.is_paused()) {
                            session.pause();
                        }
                    }
                    alert alert = session.wait_for_alert(alertPollTimeout);
                    // Checked again after the wait, because stopSession may have cleared the field
                    // while this thread was blocked.
                    if (session == null) {
                        break;
                    }
                    if (alert != null) {
                        // pop_alerts drains every queued alert into the collector. The returned
                        // alert only signals that at least one is waiting.
                        session.pop_alerts(alertCollector);
                        long alertCount = alertCollector.size();
                        for (int i = 0; i < alertCount; i++) {
                            alert item = alertCollector.get(i);
                            int alertType = item.type();
                            if (alertType == torrent_added_alert.alert_type) {
                                torrent_handle th = fromAlert(item);
                                if (th != null) {
                                    refreshSeedEntry(th);
                                }
                            } else if (save_resume_data_alert.alert_type == alertType) {
                                // Stores the bencoded resume data as raw bytes in the table row
                                // for this hash. addTorrent later feeds such bytes back in through
                                // setResume_data.
                                save_resume_data_alert cast = alert.cast_to_save_resume_data_alert(item);
                                if (cast != null) {
                                    try {
                                        torrent_handle th = cast.getHandle();
                                        if (th != null) {
                                            TorrentTable.updateData(
                                                    TorrentService.this,
                                                    th.info_hash().to_hex(),
                                                    com.frostwire.jlibtorrent.Vectors.char_vector2bytes(cast.getResume_data().bencode()));
                                        }
                                    } catch (Exception e) {
                                        com.app.logging.AppLogger.logError(e, StringCodec.xorDecode(""));
                                    }
                                }
                            } else if (torrent_finished_alert.alert_type == alertType) {
                                try {
                                    torrent_handle th = fromAlert(item);
                                    if (th == null) {
                                        return;
                                    }
                                    // Only torrents that already have a state entry are handled.
                                    // Auto-management and upload mode are switched off so the
                                    // finished torrent stays as it is.
                                    Settings.FlagSet state = torrentStates.getCurrent().get(th.info_hash().to_hex());
                                    if (state != null) {
                                        th.auto_managed(false);
                                        th.set_upload_mode(false);
                                        // The completion work runs only while the entry is not
                                        // enabled; refreshEntry sets enabled, so later finished
                                        // alerts for the same hash skip this block.
                                        if (!state.getEnabled()) {
                                            refreshEntry(th);
                                            th.save_resume_data();
                                            TorrentItem finishedItem = TorrentTable.findByHash(TorrentService.this, th.info_hash().to_hex());
                                            if (finishedItem != null) {
                                                finishedItem.status = TorrentStates.finished;
                                                TorrentTable.updateState(TorrentService.this, finishedItem);
                                            }
                                            AppComponent component = ((CurrentApplication) getApplication()).getAppComponent();
                                            // The download-completed notification is shown only
                                            // when the app's boolean setting is on. It falls back
                                            // to the stored item's formatted name when the handle
                                            // has no metadata name.
                                            if (component.getBooleanSettingFactory().getCurrent().getValue()) {
                                                String notificationName = getTorrentName(th, finishedItem != null ? finishedItem.getFormattedName() : "");
                                                component.getAppNavigator().showDownloadCompletedNotification(notificationName, th.info_hash().to_hex());
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    com.app.logging.AppLogger.logError(e, TorrentState2.reverseMask(""));
                                }
                            } else if (metadata_failed_alert.alert_type == alertType) {
                                torrent_handle th = fromAlert(item);
                                // Metadata failures are forwarded to the current downloader's
                                // stream handle, if one was set by startDownload.
                                if (th != null && alertHandler != null) {
                                    alertHandler.onString(th.info_hash().to_hex());
                                }
                            } else if (metadata_received_alert.alert_type == alertType) {
                                torrent_handle th = fromAlert(item);
                                if (th != null) {
                                    queueLoad(th);
                                }
                            } else if (piece_finished_alert.alert_type != alertType &&
                                    torrent_paused_alert.alert_type != alertType) {
                                // On tracker errors and state changes, DHT is restarted if it has
                                // stopped. Otherwise the torrent is pushed to announce itself on
                                // DHT again.
                                if (tracker_error_alert.alert_type == alertType || state_changed_alert.alert_type == alertType) {
                                    if (!session.is_dht_running()) {
                                        session.start_dht();
                                    } else {
                                        torrent_handle th = fromAlert(item);
                                        if (th != null) {
                                            th.force_dht_announce();
                                        }
                                    }
                                } else if (portmap_log_alert.alert_type == alertType) {
                                    portmap_log_alert errorAlert = alert.cast_to_portmap_log_alert(item);
                                    if (errorAlert != null && errorAlert.getMap_type() == 0
                                            && errorAlert.getMsg().contains(TorrentState2.reverseMask(""))) {
                                        String errorMessage = errorAlert.getMsg();
                                        // Reads the single digit that follows the marker in the message
                                        int digitPos = errorMessage.indexOf(StringCodec.xorDecode(""))
                                                + TorrentState2.reverseMask("").length() + 1;
                                        try {
                                            int restartVersion = Integer.parseInt(errorMessage.substring(digitPos - 1, digitPos));
                                            // A restart needs a digit above 0 and happens at most
                                            // once every 10 seconds. It cycles DHT and then
                                            // resumes or pauses the session according to the
                                            // network state.
                                            if (restartVersion > 0 && System.currentTimeMillis() - lastRestartTime > restartIntervalMs) {
                                                lastRestartTime = System.currentTimeMillis();
                                                restartPending = true;
                                                session.stop_dht();
                                                session.start_dht();
                                                applyNetworkPolicy();
                                            }
                                        } catch (Exception e) {
                                            com.app.logging.AppLogger.logError(e, StringCodec.xorDecode(""));
                                        }
                                    }
                                }
                            } else {
                                // Only piece_finished and torrent_paused alerts reach this branch;
                                // each of them triggers a resume-data save, whose result comes
                                // back as a save_resume_data alert.
                                try {
                                    torrent_handle th = fromAlert(item);
                                    if (th != null) {
                                        th.save_resume_data();
                                    }
                                } catch (Exception e) {
                                    com.app.logging.AppLogger.logError(e, StringCodec.xorDecode(""));
                                }
                            }
                        }
                        // The collector is reused across iterations, so it must be cleared before
                        // the next pop_alerts call.
                        alertCollector.clear();
                        reportProgress();
                    }
                }
            }
        };
        stopLoopThread();
        loopThread = new DownloadThread(loopRunnable, ItemSelectionPresenter.decode((Object) ""), () -> stopSession());
        loopThread.setDaemon(true);
        loopThread.start();
    }

    /**
     * With no network monitor the session is simply resumed.
     */
    private void applyNetworkPolicy() {
        if (networkPolicy != null) {
            if (networkPolicy.isConnected()) {
                resumeSession();
            } else {
                pauseSession();
            }
        } else {
            resumeSession();
        }
    }

    /**
     * The first call starts the service in the foreground with notification id 1002. On API 31 and
     * above it does nothing unless the notification setting is enabled. Later calls reuse id 1002
     * and repost at most once per second.
     */
    private void showProgressNotification(String message) {
        if (!foreground) {
            boolean postAllowed = Build.VERSION.SDK_INT >= 31 ? notificationPermission.isEnabled() : true;
            if (!postAllowed) {
                return;
            }
            startForeground(1002, buildNotification(message));
            foreground = true;
            foregroundStartTime = System.currentTimeMillis();
        } else {
            long elapsed = System.currentTimeMillis() - foregroundStartTime;
            if (elapsed > 1000) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(ItemSelectionPresenter.decode((Object) ""));
                notificationManager.notify(1002, buildNotification(message));
                foregroundStartTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * True only while the live downloader is working on this same hash.
     */
    private boolean canHandleTorrent(String infoHash) {
        return isDownloaderAlive() && downloader.isSameMedia(infoHash);
    }

    /**
     * Returns a new, unstored FlagSet when the hash has no entry. Callers must put the result back
     * into the map for changes to last.
     */
    private Settings.FlagSet getStateEntry(String infoHash) {
        Settings.FlagSet entry = torrentStates.getCurrent().get(infoHash);
        return entry != null ? entry : new Settings.FlagSet();
    }

    private Notification buildNotification(String content) {
        return new NotificationBuilder.Builder(this)
                .setTitle(getString(getApplicationInfo().labelRes))
                .setContentIntent(IntentFactory.createPendingIntent(this, null))
                .setText(content)
                .build();
    }

    /**
     * Counts the pieces held in the inclusive range. For example, range 5 to 7 with only piece 6
     * missing gives 2. A handle without metadata gives 0.
     */
    public int countFinishedPieces(String infoHash, int startIndex, int endIndex) {
        torrent_handle th = findValidHandle(infoHash);
        int count = 0;
        if (th != null) {
            for (int i = startIndex; i <= endIndex; i++) {
                count += th.have_piece(i) ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Walks the inclusive range, and for each missing piece whose current priority is 2 or less it
     * sets the base priority and a deadline of (offset + 1) * boost. For example, start 10, boost
     * 100 gives piece 12 a deadline of 300. It stops after maxPieces missing pieces and returns
     * the first missing index, or -1 if none was found. The priorities array must cover endIndex.
     */
    public int prioritizePieces(String infoHash, int startIndex, int endIndex, int[] priorities, int basePriority, int boost, int maxPieces) {
        torrent_handle th = findValidHandle(infoHash);
        int firstEmpty = -1;
        if (th != null) {
            int count = 0;
            for (int i = startIndex; i <= endIndex; i++) {
                if (!th.have_piece(i)) {
                    if (firstEmpty == -1) {
                        firstEmpty = i;
                    }
                    if (2 >= priorities[i]) {
                        priorities[i] = basePriority;
                        try {
                            th.set_piece_deadline(i, boost > 0 ? Math.max((i - startIndex + 1) * boost, 0) : 0);
                        } catch (Exception e) {
                            com.app.logging.AppLogger.logError(e, ItemSelectionPresenter.unscramble((Object) ""));
                        }
                    }
                    count++;
                }
                if (count >= maxPieces) {
                    break;
                }
            }
        }
        return firstEmpty;
    }

    /**
     * Rates under 10000 bytes per second, and any paused or absent session, are reported as 0.
     */
    public int getTransferRate(boolean isUpload) {
        if (session == null || session.is_paused()) {
            return 0;
        }
        int transferRate = isUpload ? session.status().getUpload_rate() : session.status().getDownload_rate();
        return (transferRate < 10000) ? 0 : transferRate;
    }

    /**
     * Adds the sizes of files with a non-zero priority; files past the end of the priority vector
     * count as skipped. Any exception while reading, such as a handle without metadata, returns 0.
     */
    public long getSelectedSize(torrent_handle th) {
        long size = 0;
        try {
            int_vector priorities = th.file_priorities();
            file_storage fs = th.torrent_file().files();
            for (int i = 0; i < fs.num_files(); i++) {
                if (pieceValue(priorities, i) == 0) {
                    continue;
                }
                size += fs.at(i).getSize();
            }
        } catch (Exception e) {
            com.app.logging.AppLogger.logError(e, ItemSelectionPresenter.unscramble((Object) ""));
            return 0;
        }
        return size;
    }

    /**
     * Returns the handle only when it is valid and its torrent metadata is present, so the query
     * methods built on it see null for magnet links still fetching metadata.
     */
    public torrent_handle findValidHandle(String infoHash) {
        torrent_handle mth = getHandle(infoHash);
        return mth != null &&
                mth.is_valid() &&
                mth.status() != null &&
                mth.status().getHas_metadata() ? mth :
                null;
    }

    public session getSession() {
        return session;
    }

    /**
     * The first file whose relative path ends with fileName wins, and its path is joined to
     * basePath. An empty name, a missing handle or missing metadata gives null.
     */
    public String findFilePath(String infoHash, String fileName, String basePath) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        torrent_handle th = findValidHandle(infoHash);
        if (th != null) {
            try {
                torrent_info ti = th.torrent_file();
                if (ti == null) {
                    return null;
                }
                file_storage fs = ti.files();
                for (int i = 0; i < fs.num_files(); i++) {
                    if (fs.at(i).getPath().endsWith(fileName)) {
                        return basePath + File.separator + fs.at(i).getPath();
                    }
                }
            } catch (Exception e) {
                com.app.logging.AppLogger.logError(e, ItemSelectionPresenter.unscramble((Object) ""));
            }
        }
        return null;
    }

    /**
     * Returns the first non-null hash that has a stored handle, checked in argument order, or null
     * when none matches or no session exists.
     */
    public String findFirstKnown(String... infoHashes) {
        if (session != null) {
            for (String infoHash : infoHashes) {
                if (infoHash != null && torrentHandles.get(infoHash) != null) {
                    return infoHash;
                }
            }
        }
        return null;
    }

    /**
     * The changed copy of the settings only takes effect through set_settings.
     */
    public void setRateLimits(int downloadLimit, int uploadLimit, int maxConnections) {
        if (session == null) {
            return;
        }
        try {
            session_settings settings = session.settings();
            settings.setConnections_limit(downloadLimit);
            settings.setDownload_rate_limit(uploadLimit);
            settings.setUpload_rate_limit(maxConnections);
            session.set_settings(settings);
            com.app.logging.AppLogger.debug(ItemSelectionPresenter.unscramble((Object) "") + downloadLimit +
                    AppModule.decode("") + uploadLimit +
                    ItemSelectionPresenter.decode((Object) "") + maxConnections);
        } catch (UnknownError e) {
            com.app.logging.AppLogger.logError(e, AppModule.decrypt(""));
        }
    }

    /**
     * Clearing the piece deadlines drops any time-critical requests set by prioritizePieces. With
     * restart set, the torrent is also taken out of auto-management and paused.
     */
    public void setTorrentPriority(String infoHash, int priority, boolean restart) {
        torrent_handle th = findValidHandle(infoHash);
        if (th != null) {
            th.set_priority(priority);
            th.clear_piece_deadlines();
            if (restart) {
                th.auto_managed(false);
                th.pause();
            }
        }
    }

    /**
     * Does nothing without a session or when the hash is already registered. The auto-managed flag
     * is cleared for the add itself. A torrent already present in the session under the same info
     * hash is reused instead of being added twice.
     */
    public void addTorrent(String infoHash, String fileName, byte[] resumeData) {
        if (session == null) {
            return;
        }
        if (torrentHandles.containsKey(infoHash)) {
            com.app.logging.AppLogger.warn(AppModule.decrypt("") + infoHash);
            return;
        }
        try {
            add_torrent_params params = ResourceLookup.resolve(infoHash, this);
            if (params == null) {
                return;
            }
            params.setStorage_mode(storage_mode_t.storage_mode_sparse);
            params.setSave_path(fileName);
            params.setFlags(params.getFlags() & ~add_torrent_params.flags_t.flag_auto_managed.swigValue());
            if (resumeData != null && resumeData.length > 0) {
                params.setResume_data(com.frostwire.jlibtorrent.Vectors.bytes2char_vector(resumeData));
            }
            // The info hash is taken from the metadata when the parameters carry a torrent file,
            // otherwise from the parameters' own hash, as with a magnet link.
            sha1_hash info = (params.getTi() != null) ? params.getTi().info_hash() : params.getInfo_hash();
            torrent_handle th = session.find_torrent(info);
            if (th == null || !th.is_valid()) {
                th = session.add_torrent(params);
            }
            if (th.is_valid()) {
                // Without resume data, the storage is moved to the requested path and the torrent
                // is made auto-managed and resumed. With resume data, the state it stored is left
                // in place.
                if (params.getResume_data() == null || params.getResume_data().empty()) {
                    th.move_storage(fileName);
                    if (!th.status().getAuto_managed()) {
                        th.auto_managed(true);
                    }
                    if (th.status().getPaused()) {
                        th.resume();
                    }
                }
                // Only valid handles are registered, so getHandle never returns a handle from a
                // failed add.
                torrentHandles.put(infoHash, th);
                com.app.logging.AppLogger.debug(ItemSelectionPresenter.unscramble((Object) "") + torrentHandles.size() +
                        AppModule.decode("") + infoHash);
            } else {
                com.app.logging.AppLogger.debug(ItemSelectionPresenter.unscramble((Object) "") + infoHash);
            }
        } catch (Exception e) {
            com.app.logging.AppLogger.logError(e, AppModule.decrypt(""));
        }
    }

    /**
     * Only one PlaybackThread runs at a time: while it is alive, a new call just adds the listener
     * and ignores the snapshot. Otherwise a new downloader replaces alertHandler and listener, and
     * the old thread, if any, is interrupted before the new one starts.
     */
    public void startDownload(TorrentSnapshot torrentSnapshot, TorrentListener torrentListener) {
        if (isDownloaderAlive()) {
            com.app.logging.AppLogger.warn(ItemSelectionPresenter.unscramble((Object) ""));
            downloader.addListener(torrentListener);
        } else {
            downloader = new PlaybackThread(this, torrentSnapshot, pathChecker);
            downloader.addListener(torrentListener);
            alertHandler = downloader.getStreamHandle();
            listener = downloader.createCallback();
            if (downloaderThread != null) {
                downloaderThread.interrupt();
            }
            downloaderThread = new Thread(downloader);
            downloaderThread.start();
            String infoHash = TorrentFetcher.sendRequest(this, torrentSnapshot.comment, torrentSnapshot.uri);
            if (infoHash != null) {
                torrent_handle th = getHandle(infoHash);
                if (th != null) {
                    // When the save path is blocked and the snapshot is not paused, the torrent is
                    // stopped and the listener is notified at once. A torrent already downloading
                    // whose entry is not yet visible goes through onTorrentReady instead.
                    if (pathChecker.isBlocked(th.status().getSave_path()) && !torrentSnapshot.paused) {
                        stopTorrent(infoHash);
                        listener.onTorrentFile(getTorrentName(th, infoHash), th);
                    } else if (th.status().getState().swigValue() == torrent_status.state_t.downloading.swigValue()) {
                        Settings.FlagSet state = torrentStates.getCurrent().get(th.info_hash().to_hex());
                        if (state == null || !state.getVisible()) {
                            scheduleLoad(infoHash, th);
                        }
                    }
                }
            }
        }
    }

    public void addDownloadListener(TorrentListener torrentListener) {
        if (downloader != null) {
            downloader.attachListener(torrentListener);
        }
    }

    /**
     * Rebuilds the .torrent file from the handle's metadata and writes its bencoded bytes to
     * destination. Returns false when there is no metadata or the write fails.
     */
    public boolean saveTorrentFile(String infoHash, File destination) {
        torrent_handle th = findValidHandle(infoHash);
        if (th != null) {
            create_torrent cte = new create_torrent(th.torrent_file());
            byte[] data = com.frostwire.jlibtorrent.Vectors.char_vector2bytes(cte.generate().bencode());
            try {
                org.apache.commons.io.FileUtils.writeByteArrayToFile(destination, data);
                com.app.logging.AppLogger.debug(AppModule.decrypt("") + destination.getAbsolutePath());
                return true;
            } catch (IOException e) {
                com.app.logging.AppLogger.logError(e, ItemSelectionPresenter.unscramble((Object) ""));
            }
        }
        return false;
    }

    /**
     * True only when a handle is stored under infoHash and its real info hash, as hex, equals
     * torrentHash.
     */
    public boolean isSameHash(String infoHash, String torrentHash) {
        torrent_handle th = getHandle(infoHash);
        return th != null && th.info_hash().to_hex().equals(torrentHash);
    }

    /**
     * Returns the first missing piece index in the inclusive range. When every piece is present,
     * or there is no handle with metadata, endIndex is returned.
     */
    public int findFirstMissingPiece(String infoHash, int startIndex, int endIndex) {
        torrent_handle th = findValidHandle(infoHash);
        if (th != null) {
            for (int i = startIndex; i <= endIndex; i++) {
                if (!th.have_piece(i)) {
                    return i;
                }
            }
        }
        return endIndex;
    }

    /**
     * Returns null without a session, even if a stale handle is still stored in the map.
     */
    public torrent_handle getHandle(String infoHash) {
        if (session == null || infoHash == null) {
            return null;
        }
        return torrentHandles.get(infoHash);
    }

    /**
     * The taskQueue value is refreshed only when the pause state really changes, so observers see
     * just transitions.
     */
    public void pauseSession() {
        if (session == null) {
            return;
        }
        if (!session.is_paused()) {
            session.pause();
            taskQueue.update((value) -> syncPausedState(value));
        }
    }

    public void removeDownloadListener(TorrentListener torrentListener) {
        if (downloader != null) {
            downloader.removeListener(torrentListener);
        }
    }

    /**
     * Returns the metadata's piece length, or 0 without metadata.
     */
    public int getFileCount(String infoHash) {
        torrent_handle th = findValidHandle(infoHash);
        if (th != null) {
            torrent_info ti = th.torrent_file();
            if (ti != null) {
                return ti.piece_length();
            }
        }
        return 0;
    }

    public void resumeSession() {
        if (session == null) {
            return;
        }
        if (session.is_paused()) {
            session.resume();
            taskQueue.update((value) -> syncPausedValue(value));
        }
    }

    /**
     * Makes the chosen file the only one downloaded: the given file gets the priority and every
     * other file gets 0. For example, three files with fileIndex 1 and priority 4 become [0, 4,
     * 0]. An out-of-range index sets all files to 0, and an empty priority vector changes nothing.
     */
    public void setFilePriority(String infoHash, int fileIndex, int priority) {
        torrent_handle th = findValidHandle(infoHash);
        if (th != null) {
            int[] piece_priorities = getPiecePriorities(th.file_priorities());
            if (piece_priorities.length > 0) {
                for (int i = 0; i < piece_priorities.length; i++) {
                    piece_priorities[i] = fileIndex == i ? priority : 0;
                }
                try {
                    for (int i = 0; i < piece_priorities.length; i++) {
                        th.file_priority(i, piece_priorities[i]);
                    }
                } catch (Exception e) {
                    com.app.logging.AppLogger.logError(e, AppModule.decrypt(""));
                }
            }
        }
    }

    /**
     * Both fields are nulled so the next startDownload builds a new PlaybackThread.
     */
    public void stopDownloader() {
        if (downloader != null) {
            downloader.interrupt();
            downloader = null;
        }
        if (downloaderThread != null) {
            downloaderThread.interrupt();
            downloaderThread = null;
        }
    }

    /**
     * Resumes first and then re-enables auto-management, so the session's queue can manage the
     * torrent again.
     */
    public void resumeTorrent(String infoHash) {
        torrent_handle th = getHandle(infoHash);
        if (th != null) {
            th.resume();
            th.auto_managed(true);
            com.app.logging.AppLogger.debug(AppModule.decrypt("") + infoHash);
        }
    }

    /**
     * Lists every file's relative path and size. An empty list means metadata was missing at read
     * time; null means no valid handle or a read error.
     */
    public List<TorrentInfo> getFileList(String infoHash) {
        torrent_handle th = findValidHandle(infoHash);
        if (th != null) {
            try {
                List<TorrentInfo> result = new ArrayList<>();
                torrent_info ti = th.torrent_file();
                if (ti != null) {
                    file_storage fs = ti.files();
                    for (int i = 0; i < fs.num_files(); i++) {
                        file_entry fe = fs.at(i);
                        result.add(new TorrentInfo(fe.getPath(), fe.getSize()));
                    }
                }
                return result;
            } catch (Exception e) {
                com.app.logging.AppLogger.logError(e, AppModule.decrypt(""));
            }
        }
        return null;
    }

    public void pauseDownloader() {
        if (downloader != null) {
            downloader.unregister();
        }
    }

    /**
     * The rate comes from getActiveRate, so torrents outside the downloading-type states show 0.
     * The zero_speed string is used when the session is paused or there is no handle with
     * metadata.
     */
    public String getSpeedText(String infoHash) {
        torrent_handle th = findValidHandle(infoHash);
        String result = null;
        if (!session.is_paused() && th != null) {
            int transferRate = getActiveRate(th);
            result = AppUtils.formatFileSize(transferRate);
        }
        return (result != null) ? result : getString(R.string.zero_speed);
    }

    public long getTorrentSize(String infoHash) {
        torrent_handle th = findValidHandle(infoHash);
        if (th != null) {
            return getSelectedSize(th);
        }
        return 0;
    }

    public boolean isSeeding(String infoHash) {
        torrent_handle th = getHandle(infoHash);
        return th != null && th.status().getPaused();
    }

    /**
     * The handle is looked up again in the session by info hash before removal. The map entry is
     * removed even if the session calls throw.
     */
    public void removeTorrent(String infoHash) {
        try {
            torrent_handle th = getHandle(infoHash);
            if (th != null) {
                forgetEntry(th);
                th.auto_managed(false);
                if (th.is_valid()) {
                    th = session.find_torrent(th.info_hash());
                    if (th != null && th.is_valid()) {
                        session.remove_torrent(th);
                    }
                }
            }
        } catch (Exception e) {
            com.app.logging.AppLogger.logError(e, AppModule.decrypt(""));
        }
        torrentHandles.remove(infoHash);
        com.app.logging.AppLogger.debug(ItemSelectionPresenter.unscramble((Object) "") + torrentHandles.size() +
                AppModule.decode("") + infoHash);
    }

    /**
     * While the live downloader is on this same hash, it is told through markReady instead of the
     * handle being paused.
     */
    public void pauseTorrent(String infoHash) {
        torrent_handle th = getHandle(infoHash);
        if (th != null) {
            if (canHandleTorrent(infoHash)) {
                downloader.markReady();
            } else {
                pauseHandle(th);
            }
        }
    }

    public TorrentEntry getStats(String infoHash) {
        torrent_handle th = findValidHandle(infoHash);
        if (th != null) {
            return buildStats(th);
        }
        return null;
    }

    public String getTorrentNameById(String infoHash) {
        torrent_handle th = findValidHandle(infoHash);
        return th != null ? getTorrentName(th, infoHash) : null;
    }

    public boolean hasHandle(String infoHash) {
        torrent_handle th = findValidHandle(infoHash);
        return th != null;
    }

    /**
     * The cache is flushed before the recheck so the check reads the data from disk. The torrent
     * is then left paused and not auto-managed.
     */
    public void forceRecheck(String infoHash) {
        try {
            torrent_handle th = getHandle(infoHash);
            if (th != null) {
                th.auto_managed(false);
                th.flush_cache();
                th.force_recheck();
                th.pause();
            }
        } catch (Exception e) {
            com.app.logging.AppLogger.logError(e, AppModule.decrypt(""));
        }
    }

    public void stopTorrent(String infoHash) {
        torrent_handle th = getHandle(infoHash);
        if (th != null) {
            th.auto_managed(false);
            th.pause();
            com.app.logging.AppLogger.debug(ItemSelectionPresenter.unscramble((Object) "") + infoHash);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Pulls the shared state holders from the application component before startSession, because
     * the alert loop uses torrentStates as soon as it runs.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AppComponent component = ((CurrentApplication) getApplication()).getAppComponent();
        taskQueue = component.getFavouritesRepository();
        torrentStates = component.getTrackerRepository();
        networkPolicy = component.getNetworkMonitor();
        pathChecker = component.getFieldNameLookup();
        notificationPermission = component.getDataSourceFactory();
        startSession();
        pathChecker.observe().subscribe(new DetailsObserver<>(this::onSettingsChanged));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLoopThread();
        stopForeground(true);
        com.app.logging.AppLogger.debug(AppModule.decrypt(""));
    }

    /**
     * START_STICKY makes the system recreate the service after it is killed. startSession is a
     * no-op while a session exists.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startSession();
        return START_STICKY;
    }

    /**
     * Reads the handle's piece priority vector into an array, or returns null without a handle
     * with metadata.
     */
    public int[] getFilePriorities(String infoHash) {
        torrent_handle th = findValidHandle(infoHash);
        return th != null ? getPiecePriorities(th.piece_priorities()) : null;
    }

    public class LocalBinder extends Binder {
        public TorrentService getService() {
            return TorrentService.this;
        }
    }
}
