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

import com.frostwire.jlibtorrent.swig.a_2;
import com.frostwire.jlibtorrent.swig.aa;
import com.frostwire.jlibtorrent.swig.ab;
import com.frostwire.jlibtorrent.swig.ac;
import com.frostwire.jlibtorrent.swig.ad;
import com.frostwire.jlibtorrent.swig.ae;
import com.frostwire.jlibtorrent.swig.af;
import com.frostwire.jlibtorrent.swig.ag;
import com.frostwire.jlibtorrent.swig.ah;
import com.frostwire.jlibtorrent.swig.ai;
import com.frostwire.jlibtorrent.swig.ak;
import com.frostwire.jlibtorrent.swig.b_2;
import com.frostwire.jlibtorrent.swig.c_2;
import com.frostwire.jlibtorrent.swig.e_2;
import com.frostwire.jlibtorrent.swig.h;
import com.frostwire.jlibtorrent.swig.i;
import com.frostwire.jlibtorrent.swig.j;
import com.frostwire.jlibtorrent.swig.k;
import com.frostwire.jlibtorrent.swig.l;
import com.frostwire.jlibtorrent.swig.n;
import com.frostwire.jlibtorrent.swig.o;
import com.frostwire.jlibtorrent.swig.p;
import com.frostwire.jlibtorrent.swig.q;
import com.frostwire.jlibtorrent.swig.r;
import com.frostwire.jlibtorrent.swig.s;
import com.frostwire.jlibtorrent.swig.t;
import com.frostwire.jlibtorrent.swig.v;
import com.frostwire.jlibtorrent.swig.w;
import com.frostwire.jlibtorrent.swig.x;
import com.frostwire.jlibtorrent.swig.y;
import com.frostwire.jlibtorrent.swig.z;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.LaunchIntents;
import torrent.safe.watch.Notifications;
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
import torrent.safe.watch.data.torrent_downloader.playback.TorrentListener;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.di.module.AppModule;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ui.ItemSelectionPresenter;
import torrent.safe.watch.util.AppUtils;

public final class TorrentService extends Service {

    private final IBinder binder = new LocalBinder();
    private t session;
    private ConcurrentHashMap<String, af> torrentHandles = new ConcurrentHashMap<>();
    private Thread loopThread;
    private long lastProgressTime;
    private PlaybackThread downloader;
    private Thread downloaderThread;
    private TorrentCallback listener;
    private StringCallback alertHandler;
    private Settings.SettingsSubject torrentStates;
    private ValueHolder.ValueSubject taskQueue;
    private NetworkMonitor networkPolicy;
    private FieldNameLookup pathChecker;
    private boolean foreground;
    private ConfigStore.ConfigStoreListener notificationPermission;
    private long foregroundStartTime;


    private int pieceValue(l piece_priority, int i) {
        return piece_priority == null || piece_priority.b() <= i ? 0
                : piece_priority.a(i);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, TorrentService.class);
    }

    private String getTorrentName(af th, String defaultName) {
        if (th != null) {
            ag t = th.j();
            return t == null ? defaultName : t.e();
        } else {
            return defaultName;
        }
    }

    private void updateStateEntry(af th, Map<String, Settings.FlagSet> map) {
        map.put(th.n().b(), getStateEntry(th.n().b()).setVisible(true).setEnabled(true));
    }

    private void onSettingsChanged(Boolean torrentChanged) {
        pauseDownloader();
    }

    private void scheduleLoad(String infoHash, af th) {
        TaskRunner.execute(() -> onTorrentReady(infoHash, th));
    }

    private void syncPausedState(ValueHolder.BoolValue value) {
        value.setValue(session.e());
    }

    // True when the given size does not fit into the free space of the save path.
    private boolean hasSpaceFor(af th, long size) {
        return size >= new File(th.b().b()).getUsableSpace();
    }

    private int[] getPiecePriorities(l piece_priority) {
        int[] arr = new int[(int) piece_priority.b()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = pieceValue(piece_priority, i);
        }
        return arr;
    }

    private long getWantedBytes(af th) {
        long total = 0;
        if (th != null) {
            l piece_priority = th.l();
            k sizes = new k();
            th.a(sizes);
            for (int i = 0; i < sizes.b(); i++) {
                if (pieceValue(piece_priority, i) != 0) {
                    total += sizes.a(i);
                }
            }
        }
        return total;
    }

    private void updateSeedEntry(af th, Map<String, Settings.FlagSet> map) {
        map.put(th.n().b(),
                getStateEntry(th.n().b()).setVisible(th.b().j()));
    }

    private void onTorrentReady(String infoHash, af th) {
        if (listener != null) {
            listener.onTorrent(infoHash);
            if (hasSpaceFor(th, getSelectedSize(th))) {
                markPaused(th);
                listener.onTorrentFile(getTorrentName(th, infoHash), th);
            }
        }
    }

    private void syncPausedValue(ValueHolder.BoolValue value) {
        value.setValue(session.e());
    }

    private void scheduleSave(boolean clearRate) {
        TaskRunner.submit(() -> saveResumeData(clearRate));
    }

    private void queueLoad(af th) {
        scheduleLoad(null, th);
    }

    private void markPausedEntry(af th, Map<String, Settings.FlagSet> map) {
        map.put(th.n().b(), getStateEntry(th.n().b()).setEnabled(true));
    }

    private void saveResumeData(boolean clearRate) {
        Collection<af> handles = torrentHandles.values();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (af th : handles) {
            if (!th.b().h() &&
                    th.b().g().a() < ai.a_2.finished.a()) {
                operations.add(TorrentTable.buildUpdateOperation(th.n().b(),
                        clearRate ? 0 : getActiveRate(th),
                        getWantedBytes(th)));
            }
        }
        try {
            if (operations.size() > 0) {
                TorrentTable.applyBatch2(this, operations);
            }
        } catch (Exception e) {
        }
    }

    private int getActiveRate(af th) {
        try {
            ai.a_2 status = th.b().g();
            if (status.a() > ai.a_2.checking_files.a() &&
                    status.a() < ai.a_2.checking_resume_data.a()) {
                return th.b().d();
            }
        } catch (Exception e) {
            com.app.logging.AppLogger.logError(e, ItemSelectionPresenter.decode((Object) ""));
        }
        return 0;
    }

    private static void removeEntry(af th, Map<String, Settings.FlagSet> map) {
        map.remove(th.n().b());
    }

    private void refreshEntry(af th) {
        torrentStates.update((map) -> TorrentService.this.updateStateEntry(th, map));
    }

    private void stopForegroundService() {
        foreground = false;
        stopForeground(true);
    }

    private void markPaused(af th) {
        torrentStates.update((map) -> markPausedEntry(th, map));
    }

    private TorrentStats buildStats(af th) {
        ai ti = th.b();
        TorrentStats entry = new TorrentStats();
        entry.path = ti.c();
        entry.title = ti.l().b();
        entry.priority = ti.e();
        entry.index = ti.f() - entry.priority;
        return entry;
    }

    private void stopSession() {
        if (session != null) {
            session.b();
            session = null;
        }
        stopForeground(true);
    }

    private void startSession() {
        if (session != null) {
            return;
        }
        int flags = t.a_2.start_default_features.a() |
                t.a_2.add_default_plugins.a();
        int alertMask = b_2.a_2.all_categories.a() &
                ~(b_2.a_2.dht_notification.a() +
                        b_2.a_2.debug_notification.a() +
                        b_2.a_2.stats_notification.a());
        session = new t(
                new j(
                        ItemSelectionPresenter.decode((Object) ""),
                        2,
                        2,
                        1,
                        0),
                flags,
                alertMask);
        session.a(new aa(AppModule.decode(""),
                6881));
        session.a(new aa(ItemSelectionPresenter.decode((Object) ""),
                6881));
        session.g();
        v settings = session.j();
        settings.a(AppModule.decode(""));
        settings.e(true);
        settings.d(true);
        settings.a(true);
        settings.b(true);
        settings.c(false);
        settings.a(0);
        settings.c(0);
        settings.b(200000);
        settings.d(500);
        session.a(settings);
        startLoopThread();
    }

    private void forgetEntry(af th) {
        torrentStates.update((map) -> removeEntry(th, map));
    }

    private void refreshSeedEntry(af th) {
        torrentStates.update((map) -> updateSeedEntry(th, map));
    }

    private boolean isDownloaderAlive() {
        return downloader != null && downloader.isAlive();
    }

    private void reportProgress() {
        if (session == null || session.e()) {
            stopForegroundService();
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastProgressTime > 300) {
            lastProgressTime = System.currentTimeMillis();
            w count = session.f();
            int downloadRate = count.c();
            int uploadRate = count.b();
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

    private void pauseHandle(af th) {
        th.b(false);
        th.e();
        com.app.logging.AppLogger.debug(ItemSelectionPresenter.decode((Object) "") + th.n().b());
    }

    private void stopLoopThread() {
        if (loopThread != null && loopThread.isAlive()) {
            loopThread.interrupt();
        }
    }

    private void startLoopThread() {
        Runnable loopRunnable = new Runnable() {
            private long lastRestartTime;
            private boolean restartPending;
            private long restartIntervalMs = 10000;

            private af fromAlert(b_2 alert) {
                ad th = b_2.b(alert);
                return th != null ? th.d() : null;
            }

            @Override
            public void run() {
                c_2 alertCollector = new c_2();
                ab alertPollTimeout = n.a(1000);
                while (true) {
                    if (session == null) {
                        break;
                    }
                    if (!restartPending) {
                        if (!session.e()) {
                            session.c();
                        }
                    }
                    b_2 alert = session.a(alertPollTimeout);
                    if (session == null) {
                        break;
                    }
                    if (alert != null) {
                        session.a(alertCollector);
                        long alertCount = alertCollector.b();
                        for (int i = 0; i < alertCount; i++) {
                            b_2 item = alertCollector.a(i);
                            int alertType = item.b();
                            if (alertType == ac.b) {
                                af th = fromAlert(item);
                                if (th != null) {
                                    refreshSeedEntry(th);
                                }
                            } else if (s.b == alertType) {
                                s cast = b_2.c(item);
                                if (cast != null) {
                                    try {
                                        af th = cast.d();
                                        if (th != null) {
                                            TorrentTable.updateData(
                                                    TorrentService.this,
                                                    th.n().b(),
                                                    com.frostwire.jlibtorrent.a_2.a(cast.c().b()));
                                        }
                                    } catch (Exception e) {
                                        com.app.logging.AppLogger.logError(e, StringCodec.xorDecode(""));
                                    }
                                }
                            } else if (ae.b == alertType) {
                                try {
                                    af th = fromAlert(item);
                                    if (th == null) {
                                        return;
                                    }
                                    Settings.FlagSet state = torrentStates.getValue().get(th.n().b());
                                    if (state != null) {
                                        th.b(false);
                                        th.a(false);
                                        if (!state.isEnabled()) {
                                            refreshEntry(th);
                                            th.i();
                                            TorrentItem finishedItem = TorrentTable.findByHash(TorrentService.this, th.n().b());
                                            if (finishedItem != null) {
                                                finishedItem.status = TorrentStates.finished;
                                                TorrentTable.updateState(TorrentService.this, finishedItem);
                                            }
                                            AppComponent component = ((CurrentApplication) getApplication()).getAppComponent();
                                            if (component.getPreferencesRepository().getNotificationPreferences().getAutoStartSetting()) {
                                                String notificationName = getTorrentName(th, finishedItem != null ? finishedItem.getFormattedName() : "");
                                                component.getNotificationHelper().setTitle(notificationName, th.n().b());
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    com.app.logging.AppLogger.logError(e, TorrentState2.reverseMask(""));
                                }
                            } else if (o.b == alertType) {
                                af th = fromAlert(item);
                                if (th != null && alertHandler != null) {
                                    alertHandler.onTorrentEvent(th.n().b());
                                }
                            } else if (p.b == alertType) {
                                af th = fromAlert(item);
                                if (th != null) {
                                    queueLoad(th);
                                }
                            } else if (q.b != alertType &&
                                    ah.b != alertType) {
                                if (ak.e == alertType || y.b == alertType) {
                                    if (!session.i()) {
                                        session.g();
                                    } else {
                                        af th = fromAlert(item);
                                        if (th != null) {
                                            th.m();
                                        }
                                    }
                                } else if (r.b == alertType) {
                                    r errorAlert = b_2.d(item);
                                    if (errorAlert != null && errorAlert.c() == 0
                                            && errorAlert.d().contains(TorrentState2.reverseMask(""))) {
                                        String errorMessage = errorAlert.d();
                                        // Reads the single digit that follows the marker in the message
                                        int digitPos = errorMessage.indexOf(StringCodec.xorDecode(""))
                                                + TorrentState2.reverseMask("").length() + 1;
                                        try {
                                            int restartVersion = Integer.parseInt(errorMessage.substring(digitPos - 1, digitPos));
                                            if (restartVersion > 0 && System.currentTimeMillis() - lastRestartTime > restartIntervalMs) {
                                                lastRestartTime = System.currentTimeMillis();
                                                restartPending = true;
                                                session.h();
                                                session.g();
                                                applyNetworkPolicy();
                                            }
                                        } catch (Exception e) {
                                            com.app.logging.AppLogger.logError(e, StringCodec.xorDecode(""));
                                        }
                                    }
                                }
                            } else {
                                try {
                                    af th = fromAlert(item);
                                    if (th != null) {
                                        th.i();
                                    }
                                } catch (Exception e) {
                                    com.app.logging.AppLogger.logError(e, StringCodec.xorDecode(""));
                                }
                            }
                        }
                        alertCollector.c();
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

    private boolean canHandleTorrent(String infoHash) {
        return isDownloaderAlive() && downloader.isSameMedia(infoHash);
    }

    private Settings.FlagSet getStateEntry(String infoHash) {
        Settings.FlagSet entry = torrentStates.getValue().get(infoHash);
        return entry != null ? entry : new Settings.FlagSet();
    }

    private Notification buildNotification(String content) {
        return new Notifications.Builder(this)
                .setTitle(getString(getApplicationInfo().labelRes))
                .setContentIntent(LaunchIntents.create(this))
                .setText(content)
                .build();
    }

    public int countFinishedPieces(String infoHash, int startIndex, int endIndex) {
        af th = findValidHandle(infoHash);
        int count = 0;
        if (th != null) {
            for (int i = startIndex; i <= endIndex; i++) {
                count += th.a(i) ? 1 : 0;
            }
        }
        return count;
    }

    public int prioritizePieces(String infoHash, int startIndex, int endIndex, int[] priorities, int basePriority, int boost, int maxPieces) {
        af th = findValidHandle(infoHash);
        int firstEmpty = -1;
        if (th != null) {
            int count = 0;
            for (int i = startIndex; i <= endIndex; i++) {
                if (!th.a(i)) {
                    if (firstEmpty == -1) {
                        firstEmpty = i;
                    }
                    if (2 >= priorities[i]) {
                        priorities[i] = basePriority;
                        try {
                            th.a(i, boost > 0 ? Math.max((i - startIndex + 1) * boost, 0) : 0);
                        } catch (Exception e) {
                            com.app.logging.AppLogger.logError(e, ItemSelectionPresenter.decode((Object) ""));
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

    public int getTransferRate(boolean isUpload) {
        if (session == null || session.e()) {
            return 0;
        }
        int transferRate = isUpload ? session.f().b() : session.f().c();
        return (transferRate < 10000) ? 0 : transferRate;
    }

    public long getSelectedSize(af th) {
        long size = 0;
        try {
            l priorities = th.l();
            i fs = th.j().b();
            for (int i = 0; i < fs.b(); i++) {
                if (pieceValue(priorities, i) == 0) {
                    continue;
                }
                h fe = fs.a(i);
                size += fe.c();
            }
        } catch (Exception e) {
            com.app.logging.AppLogger.logError(e, ItemSelectionPresenter.decode((Object) ""));
            return 0;
        }
        return size;
    }

    public af findValidHandle(String infoHash) {
        af mth = getHandle(infoHash);
        return mth != null &&
                mth.d() &&
                mth.b() != null &&
                mth.b().k() ? mth :
                null;
    }

    public t getSession() {
        return session;
    }

    public String findFilePath(String infoHash, String fileName, String basePath) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        af th = findValidHandle(infoHash);
        if (th != null) {
            try {
                ag ti = th.j();
                if (ti == null) {
                    return null;
                }
                i fs = ti.b();
                for (int i = 0; i < fs.b(); i++) {
                    if (fs.a(i).b().endsWith(fileName)) {
                        return basePath + File.separator + fs.a(i).b();
                    }
                }
            } catch (Exception e) {
                com.app.logging.AppLogger.logError(e, ItemSelectionPresenter.decode((Object) ""));
            }
        }
        return null;
    }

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

    public void setRateLimits(int downloadLimit, int uploadLimit, int maxConnections) {
        if (session == null) {
            return;
        }
        try {
            v settings = session.j();
            settings.d(downloadLimit);
            settings.c(uploadLimit);
            settings.b(maxConnections);
            session.a(settings);
            com.app.logging.AppLogger.debug(ItemSelectionPresenter.decode((Object) "") + downloadLimit +
                    AppModule.decode("") + uploadLimit +
                    ItemSelectionPresenter.decode((Object) "") + maxConnections);
        } catch (UnknownError e) {
            com.app.logging.AppLogger.logError(e, AppModule.decode(""));
        }
    }

    public void setTorrentPriority(String infoHash, int priority, boolean restart) {
        af th = findValidHandle(infoHash);
        if (th != null) {
            th.b(priority);
            th.c();
            if (restart) {
                th.b(false);
                th.e();
            }
        }
    }

    public void addTorrent(String infoHash, String fileName, byte[] resumeData) {
        if (session == null) {
            return;
        }
        if (torrentHandles.containsKey(infoHash)) {
            com.app.logging.AppLogger.warn(AppModule.decode("") + infoHash);
            return;
        }
        try {
            a_2 params = ResourceLookup.resolve(infoHash, this);
            if (params == null) {
                return;
            }
            params.a(z.storage_mode_sparse);
            params.a(fileName);
            params.a(params.e() & ~a_2.a_3.flag_auto_managed.a());
            if (resumeData != null && resumeData.length > 0) {
                params.a(com.frostwire.jlibtorrent.a_2.a(resumeData));
            }
            x info = (params.b() != null) ? params.b().d() : params.d();
            af th = session.a(info);
            if (th == null || !th.d()) {
                th = session.a(params);
            }
            if (th.d()) {
                if (params.c() == null || params.c().c()) {
                    th.a(fileName);
                    if (!th.b().i()) {
                        th.b(true);
                    }
                    if (th.b().h()) {
                        th.f();
                    }
                }
                torrentHandles.put(infoHash, th);
                com.app.logging.AppLogger.debug(ItemSelectionPresenter.decode((Object) "") + torrentHandles.size() +
                        AppModule.decode("") + infoHash);
            } else {
                com.app.logging.AppLogger.debug(ItemSelectionPresenter.decode((Object) "") + infoHash);
            }
        } catch (Exception e) {
            com.app.logging.AppLogger.logError(e, AppModule.decode(""));
        }
    }

    public void startDownload(TorrentSnapshot torrentSnapshot, TorrentListener torrentListener) {
        if (isDownloaderAlive()) {
            com.app.logging.AppLogger.warn(ItemSelectionPresenter.decode((Object) ""));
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
                af th = getHandle(infoHash);
                if (th != null) {
                    if (pathChecker.isBlocked(th.b().b()) && !torrentSnapshot.paused) {
                        stopTorrent(infoHash);
                        listener.onTorrentFile(getTorrentName(th, infoHash), th);
                    } else if (th.b().g().a() == ai.a_2.downloading.a()) {
                        Settings.FlagSet state = torrentStates.getValue().get(th.n().b());
                        if (state == null || !state.isVisible()) {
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

    public boolean saveTorrentFile(String infoHash, File destination) {
        af th = findValidHandle(infoHash);
        if (th != null) {
            e_2 cte = new e_2(th.j());
            byte[] data = com.frostwire.jlibtorrent.a_2.a(cte.b().b());
            try {
                org.apache.commons.io.FileUtils.writeByteArrayToFile(destination, data);
                com.app.logging.AppLogger.debug(AppModule.decode("") + destination.getAbsolutePath());
                return true;
            } catch (IOException e) {
                com.app.logging.AppLogger.logError(e, ItemSelectionPresenter.decode((Object) ""));
            }
        }
        return false;
    }

    public boolean isSameHash(String infoHash, String torrentHash) {
        af th = getHandle(infoHash);
        return th != null && th.n().b().equals(torrentHash);
    }

    public int findFirstMissingPiece(String infoHash, int startIndex, int endIndex) {
        af th = findValidHandle(infoHash);
        if (th != null) {
            for (int i = startIndex; i <= endIndex; i++) {
                if (!th.a(i)) {
                    return i;
                }
            }
        }
        return endIndex;
    }

    public af getHandle(String infoHash) {
        if (session == null || infoHash == null) {
            return null;
        }
        return torrentHandles.get(infoHash);
    }

    public void pauseSession() {
        if (session == null) {
            return;
        }
        if (!session.e()) {
            session.c();
            taskQueue.observe((value) -> syncPausedState(value));
        }
    }

    public void removeDownloadListener(TorrentListener torrentListener) {
        if (downloader != null) {
            downloader.removeListener(torrentListener);
        }
    }

    public int getFileCount(String infoHash) {
        af th = findValidHandle(infoHash);
        if (th != null) {
            ag ti = th.j();
            if (ti != null) {
                return ti.c();
            }
        }
        return 0;
    }

    public void resumeSession() {
        if (session == null) {
            return;
        }
        if (session.e()) {
            session.d();
            taskQueue.observe((value) -> syncPausedValue(value));
        }
    }

    public void setFilePriority(String infoHash, int fileIndex, int priority) {
        af th = findValidHandle(infoHash);
        if (th != null) {
            int[] piece_priorities = getPiecePriorities(th.l());
            if (piece_priorities.length > 0) {
                for (int i = 0; i < piece_priorities.length; i++) {
                    piece_priorities[i] = fileIndex == i ? priority : 0;
                }
                try {
                    for (int i = 0; i < piece_priorities.length; i++) {
                        th.b(i, piece_priorities[i]);
                    }
                } catch (Exception e) {
                    com.app.logging.AppLogger.logError(e, AppModule.decode(""));
                }
            }
        }
    }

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

    public void resumeTorrent(String infoHash) {
        af th = getHandle(infoHash);
        if (th != null) {
            th.f();
            th.b(true);
            com.app.logging.AppLogger.debug(AppModule.decode("") + infoHash);
        }
    }

    public List<TorrentInfo> getFileList(String infoHash) {
        af th = findValidHandle(infoHash);
        if (th != null) {
            try {
                List<TorrentInfo> result = new ArrayList<>();
                ag ti = th.j();
                if (ti != null) {
                    i fs = ti.b();
                    for (int i = 0; i < fs.b(); i++) {
                        h fe = fs.a(i);
                        result.add(new TorrentInfo(fe.b(), fe.c()));
                    }
                }
                return result;
            } catch (Exception e) {
                com.app.logging.AppLogger.logError(e, AppModule.decode(""));
            }
        }
        return null;
    }

    public void pauseDownloader() {
        if (downloader != null) {
            downloader.unregister();
        }
    }

    public String getSpeedText(String infoHash) {
        af th = findValidHandle(infoHash);
        String result = null;
        if (!session.e() && th != null) {
            int transferRate = getActiveRate(th);
            result = AppUtils.formatFileSize(transferRate);
        }
        return (result != null) ? result : getString(R.string.zero_speed);
    }

    public long getTorrentSize(String infoHash) {
        af th = findValidHandle(infoHash);
        if (th != null) {
            return getSelectedSize(th);
        }
        return 0;
    }

    public boolean isSeeding(String infoHash) {
        af th = getHandle(infoHash);
        return th != null && th.b().h();
    }

    public void removeTorrent(String infoHash) {
        try {
            af th = getHandle(infoHash);
            if (th != null) {
                forgetEntry(th);
                th.b(false);
                if (th.d()) {
                    th = session.a(th.n());
                    if (th != null && th.d()) {
                        session.a(th);
                    }
                }
            }
        } catch (Exception e) {
            com.app.logging.AppLogger.logError(e, AppModule.decode(""));
        }
        torrentHandles.remove(infoHash);
        com.app.logging.AppLogger.debug(ItemSelectionPresenter.decode((Object) "") + torrentHandles.size() +
                AppModule.decode("") + infoHash);
    }

    public void pauseTorrent(String infoHash) {
        af th = getHandle(infoHash);
        if (th != null) {
            if (canHandleTorrent(infoHash)) {
                downloader.markReady();
            } else {
                pauseHandle(th);
            }
        }
    }

    public TorrentStats getStats(String infoHash) {
        af th = findValidHandle(infoHash);
        if (th != null) {
            return buildStats(th);
        }
        return null;
    }

    public String getTorrentNameById(String infoHash) {
        af th = findValidHandle(infoHash);
        return th != null ? getTorrentName(th, infoHash) : null;
    }

    public boolean hasHandle(String infoHash) {
        af th = findValidHandle(infoHash);
        return th != null;
    }

    public void forceRecheck(String infoHash) {
        try {
            af th = getHandle(infoHash);
            if (th != null) {
                th.b(false);
                th.g();
                th.h();
                th.e();
            }
        } catch (Exception e) {
            com.app.logging.AppLogger.logError(e, AppModule.decode(""));
        }
    }

    public void stopTorrent(String infoHash) {
        af th = getHandle(infoHash);
        if (th != null) {
            th.b(false);
            th.e();
            com.app.logging.AppLogger.debug(ItemSelectionPresenter.decode((Object) "") + infoHash);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponent component = ((CurrentApplication) getApplication()).getAppComponent();
        taskQueue = component.getFavouritesRepository();
        torrentStates = component.getTrackerRepository();
        networkPolicy = component.getPreferenceStore();
        pathChecker = component.getAdConfig();
        notificationPermission = component.getDataSourceFactory();
        startSession();
        pathChecker.observe().subscribe(new DetailsObserver<>(this::onSettingsChanged));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLoopThread();
        stopForeground(true);
        com.app.logging.AppLogger.debug(AppModule.decode(""));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startSession();
        return START_STICKY;
    }

    public int[] getFilePriorities(String infoHash) {
        af th = findValidHandle(infoHash);
        return th != null ? getPiecePriorities(th.k()) : null;
    }

    public class LocalBinder extends Binder {
        public TorrentService getService() {
            return TorrentService.this;
        }
    }
}
