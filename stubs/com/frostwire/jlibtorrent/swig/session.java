package com.frostwire.jlibtorrent.swig;

import bt.metainfo.Torrent;
import bt.metainfo.TorrentFile;
import bt.metainfo.TorrentId;
import bt.metainfo.TorrentSource;
import bt.runtime.BtRuntime;
import bt.runtime.BtRuntimeBuilder;
import bt.runtime.Config;
import bt.tracker.AnnounceKey;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Instant;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A replacement of jlibtorrent's session (jlibtorrent is not usable here: no served jar matches this API and none has
 * Linux natives) on bt-core. Each running torrent is a bt-core client in a bt-core runtime of its own (listening on
 * every interface, port 6881 and up, no local service discovery); the alerts the app reads are posted from what the
 * clients report. bt-core's UDP trackers work; HTTP trackers need the
 * bt-http-tracker-client module on the class path (it is loaded when present). There is no DHT.
 */
public class session {
    private static final int ALERT_QUEUE_SIZE = 1000;

    private final fingerprint print;
    private final int flags;
    private final long alertMask;
    private final Config config = new Config();
    private final ArrayDeque<alert> alerts = new ArrayDeque<>();
    private final Map<sha1_hash, torrent_handle> torrents = new ConcurrentHashMap<>();
    private session_settings settings = new session_settings();
    private volatile boolean paused;
    private volatile boolean dhtRunning;

    /** The fingerprint, flags and alert mask are kept only (bt-core makes its own peer id; no dht, debug or stats alerts are posted). */
    public session(fingerprint print, int flags, long alert_mask) {
        this.print = print;
        this.flags = flags;
        this.alertMask = alert_mask;
        // like libtorrent, listen on every interface (bt-core's default is the first non-loopback address)
        config.setAcceptorAddress(new InetSocketAddress(0).getAddress());
    }

    // listen ports handed to running bt-core runtimes
    private final java.util.Set<Integer> portsInUse = ConcurrentHashMap.newKeySet();

    private int freePort() {
        for (int port = 6881; port < 7000; port++) {
            if (portsInUse.contains(port)) {
                continue;
            }
            try (ServerSocket socket = new ServerSocket(port)) {
                portsInUse.add(port);
                return port;
            } catch (IOException e) {
                // taken, try the next one
            }
        }
        try (ServerSocket socket = new ServerSocket(0)) {
            portsInUse.add(socket.getLocalPort());
            return socket.getLocalPort();
        } catch (IOException e) {
            return 6891;
        }
    }

    /**
     * A new bt-core runtime for one torrent client: bt-core 1.10 cannot start a torrent again in the runtime it was
     * stopped in (its registry keeps the stopped torrent), so every start of a torrent gets its own runtime and port.
     */
    synchronized BtRuntime newRuntime() {
        Config cfg = new Config(config);
        cfg.setAcceptorPort(freePort());
        BtRuntimeBuilder builder = BtRuntime.builder(cfg)
                .disableAutomaticShutdown()
                .disableLocalServiceDiscovery();
        if (HTTP_TRACKER_MODULE != null) {
            builder.module(HTTP_TRACKER_MODULE);
        }
        return builder.build();
    }

    void releaseRuntime(BtRuntime runtime) {
        portsInUse.remove(runtime.getConfig().getAcceptorPort());
        if (runtime.isRunning()) {
            runtime.shutdown();
        }
    }

    // bt-http-tracker-client, when it is on the class path; without it only UDP trackers and magnet peers (x.pe) work
    private static final Class<? extends com.google.inject.Module> HTTP_TRACKER_MODULE = httpTrackerModule();

    @SuppressWarnings("unchecked")
    private static Class<? extends com.google.inject.Module> httpTrackerModule() {
        try {
            return (Class<? extends com.google.inject.Module>) Class.forName("bt.tracker.http.HttpTrackerModule");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    boolean isSupportedTracker(String url) {
        String scheme = url.contains("://") ? url.substring(0, url.indexOf("://")) : "";
        return scheme.equals("udp") || (HTTP_TRACKER_MODULE != null && (scheme.equals("http") || scheme.equals("https")));
    }

    /** bt-core fails a torrent whose announce URL it has no tracker client for: such URLs are left out. */
    Torrent withSupportedTrackers(Torrent torrent) {
        Optional<AnnounceKey> key = torrent.getAnnounceKey();
        if (!key.isPresent()) {
            return torrent;
        }
        List<List<String>> tiers = new ArrayList<>();
        List<List<String>> source = key.get().isMultiKey() ? key.get().getTrackerUrls()
                : java.util.Collections.singletonList(java.util.Collections.singletonList(key.get().getTrackerUrl()));
        boolean changed = false;
        for (List<String> tier : source) {
            List<String> kept = new ArrayList<>();
            for (String url : tier) {
                if (isSupportedTracker(url)) {
                    kept.add(url);
                } else {
                    changed = true;
                }
            }
            if (!kept.isEmpty()) {
                tiers.add(kept);
            }
        }
        if (!changed) {
            return torrent;
        }
        AnnounceKey filtered = tiers.isEmpty() ? null
                : tiers.size() == 1 && tiers.get(0).size() == 1 ? new AnnounceKey(tiers.get(0).get(0)) : new AnnounceKey(tiers);
        return new TrackersOverride(torrent, filtered);
    }

    void post(alert a) {
        synchronized (alerts) {
            if (alerts.size() < ALERT_QUEUE_SIZE) {
                alerts.addLast(a);
            }
            alerts.notifyAll();
        }
    }

    /** Does nothing: bt-core has no DHT. */
    public void add_dht_router(string_int_pair node) {
    }

    /** Only records the flag: bt-core has no DHT. */
    public void start_dht() {
        dhtRunning = true;
    }

    /** Only records the flag: bt-core has no DHT. */
    public void stop_dht() {
        dhtRunning = false;
    }

    public boolean is_dht_running() {
        return dhtRunning;
    }

    public synchronized session_settings settings() {
        return settings.copy();
    }

    /** connections_limit becomes bt-core's maximum of peer connections (for torrents started afterwards); the rest is kept only. */
    public synchronized void set_settings(session_settings s) {
        settings = s.copy();
        if (s.connections_limit > 0) {
            config.setMaxPeerConnections(s.connections_limit);
        }
    }

    public void pause() {
        if (paused) {
            return;
        }
        paused = true;
        for (torrent_handle h : torrents.values()) {
            h.sessionPaused();
        }
    }

    public void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        for (torrent_handle h : torrents.values()) {
            h.start();
        }
    }

    public boolean is_paused() {
        return paused;
    }

    /**
     * Built from just the upload and download rates summed over the torrents, where libtorrent's
     * session_status also carries byte totals and DHT counts.
     */
    public session_status status() {
        int up = 0;
        int down = 0;
        for (torrent_handle h : torrents.values()) {
            up += h.uploadRate();
            down += h.downloadRate();
        }
        return new session_status(up, down);
    }

    /** Waits for an alert and returns it without taking it out of the queue (pop_alerts does), or null on time-out. */
    public alert wait_for_alert(time_duration max_wait) {
        long deadline = System.currentTimeMillis() + max_wait.millis;
        // like the native call, the wait is not cut short by Thread.interrupt(); the interrupt stays pending
        boolean interrupted = Thread.interrupted();
        try {
            synchronized (alerts) {
                while (alerts.isEmpty()) {
                    long left = deadline - System.currentTimeMillis();
                    if (left <= 0) {
                        return null;
                    }
                    try {
                        alerts.wait(left);
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
                return alerts.peekFirst();
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void pop_alerts(alert_ptr_vector alerts) {
        alerts.clear();
        synchronized (this.alerts) {
            alerts.items.addAll(this.alerts);
            this.alerts.clear();
        }
    }

    public torrent_handle find_torrent(sha1_hash info_hash) {
        // A null info-hash gives an invalid handle here, where jlibtorrent's binding throws
        // NullPointerException for a null reference.
        torrent_handle h = info_hash != null ? torrents.get(info_hash) : null;
        return h != null ? h : new torrent_handle();
    }

    /** Adds the torrent (a .torrent's torrent_info, or a magnet link's info-hash) and starts it unless added paused. */
    public torrent_handle add_torrent(add_torrent_params params) {
        sha1_hash hash = params.ti != null ? params.ti.info_hash() : params.info_hash;
        if (hash == null || hash.is_all_zeros()) {
            throw new IllegalArgumentException("add_torrent: no torrent_info and no info-hash");
        }
        torrent_handle h;
        synchronized (this) {
            torrent_handle existing = torrents.get(hash);
            if (existing != null) {
                return existing;
            }
            h = new torrent_handle(this, params);
            torrents.put(hash, h);
        }
        post(new torrent_added_alert(h));
        h.start();
        return h;
    }

    public void remove_torrent(torrent_handle h) {
        // A null handle is ignored here, where jlibtorrent's binding throws NullPointerException
        // for a null reference.
        if (h == null) {
            return;
        }
        torrents.remove(h.hash(), h);
        h.remove();
    }

    /** Stops every torrent (shutting their bt-core runtimes down). */
    public void abort() {
        for (torrent_handle h : torrents.values()) {
            h.remove();
        }
        torrents.clear();
    }

    /** Only kept by the constructor: bt-core always runs its standard extensions (PEX, ut_metadata). */
    public enum session_flags_t {
        add_default_plugins(1),
        start_default_features(2);

        private final int value;

        session_flags_t(int value) {
            this.value = value;
        }

        public int swigValue() {
            return value;
        }
    }

    /** The torrent as parsed, with only the announce URLs bt-core has a tracker client for. */
    private static final class TrackersOverride implements Torrent {
        private final Torrent torrent;
        private final AnnounceKey key;

        TrackersOverride(Torrent torrent, AnnounceKey key) {
            this.torrent = torrent;
            this.key = key;
        }

        @Override
        public TorrentSource getSource() {
            return torrent.getSource();
        }

        @Override
        public Optional<AnnounceKey> getAnnounceKey() {
            return Optional.ofNullable(key);
        }

        @Override
        public TorrentId getTorrentId() {
            return torrent.getTorrentId();
        }

        @Override
        public String getName() {
            return torrent.getName();
        }

        @Override
        public long getChunkSize() {
            return torrent.getChunkSize();
        }

        @Override
        public Iterable<byte[]> getChunkHashes() {
            return torrent.getChunkHashes();
        }

        @Override
        public long getSize() {
            return torrent.getSize();
        }

        @Override
        public List<TorrentFile> getFiles() {
            return torrent.getFiles();
        }

        @Override
        public boolean isPrivate() {
            return torrent.isPrivate();
        }

        @Override
        public Optional<Instant> getCreationDate() {
            return torrent.getCreationDate();
        }

        @Override
        public Optional<String> getCreatedBy() {
            return torrent.getCreatedBy();
        }
    }
}
