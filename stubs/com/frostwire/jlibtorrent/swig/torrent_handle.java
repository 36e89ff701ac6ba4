package com.frostwire.jlibtorrent.swig;

import bt.Bt;
import bt.BtClientBuilder;
import bt.bencoding.model.BEObject;
import bt.bencoding.serializers.BEParser;
import bt.bencoding.types.BEList;
import bt.data.LocalBitfield;
import bt.data.Storage;
import bt.data.file.FileSystemStorage;
import bt.event.EventSource;
import bt.magnet.MagnetUri;
import bt.metainfo.Torrent;
import bt.metainfo.TorrentId;
import bt.net.ConnectionKey;
import bt.net.InetPeerAddress;
import bt.runtime.BtClient;
import bt.runtime.BtRuntime;
import bt.torrent.PieceStatistics;
import bt.torrent.TorrentRegistry;
import bt.torrent.TorrentSessionState;
import bt.torrent.selector.PieceSelector;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

/**
 * A replacement of jlibtorrent's torrent_handle (jlibtorrent is not usable here: no served jar matches this API and none
 * has Linux natives) on bt-core. Each running torrent is one bt-core client in a runtime of its own: pause shuts it down,
 * resume starts a new one (bt-core verifies the data already on disk when it starts). File priorities, piece
 * deadlines and upload mode drive the client's piece selector; priority 0 pieces are skipped.
 */
public class torrent_handle {
    private final session ses;
    private final sha1_hash hash;
    private final TorrentId torrentId;
    private final String magnetName;
    private final List<String> magnetTrackers;
    private final List<InetPeerAddress> magnetPeers;

    private torrent_info ti;
    private String savePath;
    private boolean paused;
    private boolean autoManaged;
    private boolean uploadMode;
    private boolean removed;
    private int[] filePriorities;
    private int[] restoredFilePriorities;
    private int[] piecePriorities = new int[0];
    private long[] fileOffsets = new long[0];
    private final Map<Integer, Long> deadlines = new HashMap<>();
    private final BitSet have = new BitSet();
    private final Set<ConnectionKey> seeds = ConcurrentHashMap.newKeySet();

    private BtClient client;
    private BtRuntime runtime;
    private Storage storage;
    private LocalBitfield bitfield;
    private int generation;
    private boolean checking;
    private boolean finishedPosted;
    private torrent_status.state_t lastState;
    private long lastSampleNanos;
    private long lastDownloaded;
    private long lastUploaded;
    private int downloadRate;
    private int uploadRate;
    private int numPeers;

    /** The invalid handle (what session.find_torrent returns for an unknown info-hash). */
    torrent_handle() {
        // Nothing called on this handle throws, because removed makes the mutators return early,
        // whereas libtorrent throws when an invalid handle is used.
        ses = null;
        hash = sha1_hash.zero();
        torrentId = null;
        magnetName = null;
        magnetTrackers = new ArrayList<>();
        magnetPeers = new ArrayList<>();
        removed = true;
    }

    torrent_handle(session ses, add_torrent_params p) {
        this.ses = ses;
        this.ti = p.ti;
        this.hash = ti != null ? ti.info_hash() : p.info_hash;
        this.torrentId = TorrentId.fromBytes(hash.bytes);
        this.magnetName = p.name;
        this.magnetTrackers = new ArrayList<>(p.trackers);
        this.magnetPeers = new ArrayList<>(p.peers);
        this.savePath = p.save_path;
        this.paused = (p.flags & add_torrent_params.FLAG_PAUSED) != 0;
        this.autoManaged = (p.flags & add_torrent_params.FLAG_AUTO_MANAGED) != 0;
        readResumeData(p);
        if (ti != null) {
            initPriorities();
        }
    }

    // resume data as save_resume_data() writes it: libtorrent's "paused" / "auto_managed" / "file_priority" keys
    private void readResumeData(add_torrent_params p) {
        // Only paused, auto_managed and file_priority are read; the pieces and save_path entries
        // that save_resume_data writes are ignored, whereas libtorrent uses pieces to avoid a full
        // check of the data on disk.
        if (p.resume_data == null || p.resume_data.empty()) {
            return;
        }
        try (BEParser parser = new BEParser(p.resume_data.bytes())) {
            Map<String, BEObject<?>> m = parser.readMap().getValue();
            if ((p.flags & add_torrent_params.FLAG_OVERRIDE_RESUME_DATA) == 0) {
                if (m.containsKey("paused")) {
                    paused = ((Number) m.get("paused").getValue()).intValue() != 0;
                }
                if (m.containsKey("auto_managed")) {
                    autoManaged = ((Number) m.get("auto_managed").getValue()).intValue() != 0;
                }
            }
            if (m.get("file_priority") instanceof BEList) {
                List<? extends BEObject<?>> list = ((BEList) m.get("file_priority")).getValue();
                restoredFilePriorities = new int[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    restoredFilePriorities[i] = ((Number) list.get(i).getValue()).intValue();
                }
            }
        } catch (RuntimeException e) {
            // libtorrent too drops resume data it cannot read
        }
    }

    private synchronized void initPriorities() {
        long[] sizes = ti.file_sizes();
        filePriorities = new int[sizes.length];
        java.util.Arrays.fill(filePriorities, 1);
        if (restoredFilePriorities != null && restoredFilePriorities.length == sizes.length) {
            filePriorities = restoredFilePriorities.clone();
        }
        fileOffsets = new long[sizes.length + 1];
        for (int i = 0; i < sizes.length; i++) {
            fileOffsets[i + 1] = fileOffsets[i] + sizes[i];
        }
        updatePiecePriorities();
    }

    // a piece gets the highest priority of the files it overlaps
    private void updatePiecePriorities() {
        int[] prio = new int[ti.num_pieces()];
        long pieceLength = ti.piece_length();
        for (int f = 0; f < filePriorities.length; f++) {
            long start = fileOffsets[f];
            long end = fileOffsets[f + 1];
            if (end <= start) {
                continue;
            }
            for (int p = (int) (start / pieceLength); p <= (int) ((end - 1) / pieceLength) && p < prio.length; p++) {
                prio[p] = Math.max(prio[p], filePriorities[f]);
            }
        }
        piecePriorities = prio;
    }

    private boolean wanted(int piece) {
        return (piece < piecePriorities.length && piecePriorities[piece] > 0) || deadlines.containsKey(piece);
    }

    private void applySkippedPieces() {
        if (bitfield == null) {
            return;
        }
        BitSet skipped = new BitSet();
        for (int i = 0; i < piecePriorities.length; i++) {
            if (!wanted(i)) {
                skipped.set(i);
            }
        }
        bitfield.setSkippedPieces(skipped);
    }

    private boolean allWantedDone() {
        for (int i = 0; i < piecePriorities.length; i++) {
            if (wanted(i) && !have.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Never reports libtorrent's queued_for_checking, allocating or checking_resume_data states.
     */
    private torrent_status.state_t currentState() {
        if (ti == null) {
            return torrent_status.state_t.downloading_metadata;
        }
        if (checking) {
            return torrent_status.state_t.checking_files;
        }
        if (have.cardinality() >= ti.num_pieces()) {
            return torrent_status.state_t.seeding;
        }
        return allWantedDone() ? torrent_status.state_t.finished : torrent_status.state_t.downloading;
    }

    // posts torrent_finished_alert / state_changed_alert where the state moved
    private void updateState() {
        List<alert> posts = new ArrayList<>();
        synchronized (this) {
            if (removed) {
                return;
            }
            if (ti != null && !checking) {
                boolean done = allWantedDone();
                if (done && !finishedPosted) {
                    posts.add(new torrent_finished_alert(this));
                }
                finishedPosted = done;
            }
            torrent_status.state_t state = currentState();
            if (state != lastState) {
                lastState = state;
                posts.add(new state_changed_alert(this));
            }
        }
        for (alert a : posts) {
            ses.post(a);
        }
    }

    void start() {
        BtClient c;
        int gen;
        synchronized (this) {
            if (client != null || removed || paused || ses.is_paused()) {
                return;
            }
            gen = ++generation;
            checking = true;
            bitfield = null;
            lastSampleNanos = 0;
            numPeers = 0;
            seeds.clear();
            runtime = ses.newRuntime();
            storage = new FileSystemStorage(new File(savePath).toPath());
            BtClientBuilder builder = Bt.client(runtime).storage(storage).selector(new Selector());
            if (ti != null) {
                Torrent torrent = ses.withSupportedTrackers(ti.torrent);
                builder.torrent(() -> torrent);
            } else {
                builder.magnet(magnetUri());
            }
            builder.afterTorrentFetched(t -> onTorrentFetched(gen, t));
            builder.afterFilesChosen(() -> onFilesChosen(gen));
            c = client = builder.build();
            EventSource events = runtime.getEventSource();
            events.onPieceVerified(torrentId, e -> onPieceVerified(gen, e.getPieceIndex()));
            events.onPeerDisconnected(torrentId, e -> seeds.remove(e.getConnectionKey()));
            events.onPeerBitfieldUpdated(torrentId, e -> {
                if (e.getBitfield().getPiecesComplete() == e.getBitfield().getPiecesTotal()) {
                    seeds.add(e.getConnectionKey());
                } else {
                    seeds.remove(e.getConnectionKey());
                }
            });
            c.startAsync(state -> onSessionState(gen, state), 500).whenComplete((r, e) -> onClientEnded(gen, e));
        }
        updateState();
    }

    private MagnetUri magnetUri() {
        MagnetUri.Builder b = MagnetUri.torrentId(torrentId);
        if (magnetName != null) {
            b.name(magnetName);
        }
        for (String url : magnetTrackers) {
            // Trackers the session does not support are dropped, whereas libtorrent announces to
            // every tracker it is given.
            if (ses.isSupportedTracker(url)) {
                b.tracker(url);
            }
        }
        for (InetPeerAddress peer : magnetPeers) {
            b.peer(peer);
        }
        return b.buildUri();
    }

    private void stopClient() {
        BtClient c;
        BtRuntime rt;
        synchronized (this) {
            c = client;
            rt = runtime;
            client = null;
            runtime = null;
            generation++;
            checking = false;
            bitfield = null;
            downloadRate = 0;
            uploadRate = 0;
            numPeers = 0;
            seeds.clear();
        }
        if (c != null) {
            c.stop();
        }
        if (rt != null) {
            ses.releaseRuntime(rt);
        }
    }

    private void onTorrentFetched(int gen, Torrent fetched) {
        synchronized (this) {
            if (gen != generation || ti != null) {
                return;
            }
            ti = torrent_info.fromFetched(fetched);
        }
        initPriorities();
        ses.post(new metadata_received_alert(this));
        updateState();
    }

    private void onFilesChosen(int gen) {
        synchronized (this) {
            if (gen != generation) {
                return;
            }
            TorrentRegistry registry = runtime.service(TorrentRegistry.class);
            bitfield = registry.getDescriptor(torrentId).get().getDataDescriptor().getBitfield();
            have.clear();
            have.or(bitfield.getBitmask());
            applySkippedPieces();
            checking = false;
        }
        updateState();
    }

    private void onPieceVerified(int gen, int piece) {
        synchronized (this) {
            if (gen != generation || have.get(piece)) {
                return;
            }
            have.set(piece);
        }
        ses.post(new piece_finished_alert(this));
        updateState();
    }

    // takes in the pieces bt-core's bitfield has verified since the last look; one piece_finished_alert each
    private int syncHave() {
        if (bitfield == null) {
            return 0;
        }
        BitSet verified = bitfield.getBitmask();
        verified.andNot(have);
        have.or(verified);
        return verified.cardinality();
    }

    private void onSessionState(int gen, TorrentSessionState state) {
        int newPieces;
        synchronized (this) {
            if (gen != generation) {
                return;
            }
            long now = System.nanoTime();
            long down = state.getDownloaded();
            long up = state.getUploaded();
            if (lastSampleNanos != 0 && now > lastSampleNanos) {
                double seconds = (now - lastSampleNanos) / 1e9;
                downloadRate = (int) Math.max(0, (down - lastDownloaded) / seconds);
                uploadRate = (int) Math.max(0, (up - lastUploaded) / seconds);
            }
            lastSampleNanos = now;
            lastDownloaded = down;
            lastUploaded = up;
            numPeers = state.getConnectedPeers().size();
            newPieces = syncHave();
        }
        for (int i = 0; i < newPieces; i++) {
            ses.post(new piece_finished_alert(this));
        }
        updateState();
    }

    private void onClientEnded(int gen, Throwable error) {
        boolean metadataFailed;
        BtRuntime rt;
        synchronized (this) {
            if (gen != generation) {
                return;
            }
            client = null;
            rt = runtime;
            runtime = null;
            checking = false;
            bitfield = null;
            downloadRate = 0;
            uploadRate = 0;
            numPeers = 0;
            metadataFailed = error != null && ti == null;
        }
        if (rt != null) {
            ses.releaseRuntime(rt);
        }
        if (metadataFailed) {
            ses.post(new metadata_failed_alert(this));
        }
    }

    /** session.pause(): the client stops, the torrent's own paused flag stays as it is. */
    void sessionPaused() {
        boolean running;
        synchronized (this) {
            running = client != null;
        }
        stopClient();
        if (running) {
            ses.post(new torrent_paused_alert(this));
        }
    }

    void remove() {
        synchronized (this) {
            removed = true;
        }
        stopClient();
    }

    synchronized int downloadRate() {
        return client != null ? downloadRate : 0;
    }

    synchronized int uploadRate() {
        return client != null ? uploadRate : 0;
    }

    sha1_hash hash() {
        return hash;
    }

    public boolean is_valid() {
        synchronized (this) {
            return !removed;
        }
    }

    /**
     * Only these fields are set, whereas libtorrent's status() also reports upload rate, progress
     * and byte totals.
     */
    public synchronized torrent_status status() {
        torrent_status st = new torrent_status();
        st.save_path = savePath;
        st.name = ti != null ? ti.name() : magnetName != null ? magnetName : hash.to_hex();
        st.download_rate = client != null ? downloadRate : 0;
        st.num_peers = client != null ? numPeers : 0;
        st.num_seeds = client != null ? seeds.size() : 0;
        st.state = currentState();
        st.paused = paused;
        st.auto_managed = autoManaged;
        st.is_finished = st.state == torrent_status.state_t.finished || st.state == torrent_status.state_t.seeding;
        st.has_metadata = ti != null;
        st.info_hash = hash;
        return st;
    }

    public synchronized torrent_info torrent_file() {
        return ti;
    }

    public sha1_hash info_hash() {
        return hash;
    }

    public synchronized int_vector file_priorities() {
        return new int_vector(filePriorities != null ? filePriorities : new int[0]);
    }

    public synchronized int_vector piece_priorities() {
        return new int_vector(piecePriorities);
    }

    /** Bytes of each file that lie in verified pieces. */
    public void file_progress(int64_vector progress) {
        // libtorrent's default mode also counts the downloaded blocks of pieces still in progress;
        // this only matches its piece_granularity flag.
        int newPieces;
        synchronized (this) {
            newPieces = syncHave();
        }
        for (int i = 0; i < newPieces; i++) {
            ses.post(new piece_finished_alert(this));
        }
        synchronized (this) {
            fileProgress(progress);
        }
    }

    private void fileProgress(int64_vector progress) {
        if (ti == null) {
            progress.assign(new long[0]);
            return;
        }
        long pieceLength = ti.piece_length();
        long[] done = new long[fileOffsets.length - 1];
        for (int f = 0; f < done.length; f++) {
            long start = fileOffsets[f];
            long end = fileOffsets[f + 1];
            if (end <= start) {
                continue;
            }
            for (int p = (int) (start / pieceLength); p <= (int) ((end - 1) / pieceLength); p++) {
                if (have.get(p)) {
                    done[f] += Math.min(end, (p + 1) * pieceLength) - Math.max(start, p * pieceLength);
                }
            }
        }
        progress.assign(done);
    }

    public void file_priority(int index, int priority) {
        synchronized (this) {
            if (filePriorities == null || index < 0 || index >= filePriorities.length) {
                return;
            }
            filePriorities[index] = Math.max(0, Math.min(7, priority));
            updatePiecePriorities();
            applySkippedPieces();
        }
        updateState();
    }

    public synchronized boolean have_piece(int piece) {
        if (!have.get(piece) && bitfield != null && piece >= 0 && piece < bitfield.getPiecesTotal() && bitfield.isVerified(piece)) {
            have.set(piece);
        }
        return have.get(piece);
    }

    /** The piece goes first in the piece order (earliest deadline first), even where its file has priority 0. */
    public void set_piece_deadline(int index, int deadline) {
        synchronized (this) {
            if (index < 0 || index >= piecePriorities.length) {
                return;
            }
            deadlines.put(index, System.currentTimeMillis() + deadline);
            applySkippedPieces();
        }
        updateState();
    }

    public void clear_piece_deadlines() {
        synchronized (this) {
            deadlines.clear();
            applySkippedPieces();
        }
        updateState();
    }

    /**
     * libtorrent's queue starts a paused auto-managed torrent by itself; bt-core has no queue, so the stand-in starts it
     * here as a queue with unlimited slots would.
     */
    public void auto_managed(boolean m) {
        boolean startNow;
        synchronized (this) {
            autoManaged = m;
            startNow = m && paused && !removed;
            if (startNow) {
                paused = false;
            }
        }
        if (startNow) {
            start();
        }
    }

    public void pause() {
        synchronized (this) {
            if (paused || removed) {
                return;
            }
            paused = true;
        }
        stopClient();
        ses.post(new torrent_paused_alert(this));
        updateState();
    }

    public void resume() {
        // No torrent_resumed_alert is posted, unlike libtorrent.
        synchronized (this) {
            if (!paused || removed) {
                return;
            }
            paused = false;
        }
        start();
    }

    /** Posts a save_resume_data_alert whose entry is libtorrent-style resume data (flags, file priorities, pieces). */
    public void save_resume_data() {
        // The alert is posted on the calling thread before this returns, whereas libtorrent posts
        // it later from its own thread.
        Map<String, Object> rd = new LinkedHashMap<>();
        synchronized (this) {
            if (removed) {
                return;
            }
            rd.put("file-format", "libtorrent resume file");
            rd.put("file-version", 1);
            rd.put("info-hash", hash.bytes);
            rd.put("paused", paused ? 1 : 0);
            rd.put("auto_managed", autoManaged ? 1 : 0);
            rd.put("save_path", savePath);
            if (filePriorities != null) {
                List<Object> prio = new ArrayList<>();
                for (int p : filePriorities) {
                    prio.add(p);
                }
                rd.put("file_priority", prio);
                byte[] pieces = new byte[piecePriorities.length];
                for (int i = 0; i < pieces.length; i++) {
                    pieces[i] = (byte) (have.get(i) ? 1 : 0);
                }
                rd.put("pieces", pieces);
            }
        }
        ses.post(new save_resume_data_alert(this, new entry(entry.encode(rd))));
    }

    /** Moves the torrent's files to the new save path (stopping and restarting its client around the move). */
    public void move_storage(String save_path) {
        // No storage_moved_alert follows a move, unlike libtorrent, and a top-level entry that
        // already exists at the destination is left at the old path.
        String from;
        torrent_info info;
        synchronized (this) {
            if (removed || save_path == null || save_path.equals(savePath)) {
                return;
            }
            from = savePath;
            info = ti;
        }
        boolean wasRunning;
        synchronized (this) {
            wasRunning = client != null;
        }
        stopClient();
        if (info != null && from != null && !from.isEmpty()) {
            List<String> tops = new ArrayList<>();
            for (int i = 0; i < info.files().num_files(); i++) {
                String top = info.files().at(i).getPath().split(java.util.regex.Pattern.quote(File.separator))[0];
                if (!tops.contains(top)) {
                    tops.add(top);
                }
            }
            for (String top : tops) {
                Path src = new File(from, top).toPath();
                Path dst = new File(save_path, top).toPath();
                try {
                    if (Files.exists(src) && !Files.exists(dst)) {
                        Files.createDirectories(dst.getParent());
                        Files.move(src, dst);
                    }
                } catch (IOException e) {
                    // libtorrent reports a failed move with storage_moved_failed_alert, which the app does not read
                }
            }
        }
        synchronized (this) {
            savePath = save_path;
        }
        if (wasRunning) {
            start();
        }
    }

    /** Does nothing: bt-core has no bandwidth priority between torrents. */
    public void set_priority(int prio) {
    }

    public void flush_cache() {
        // Posts no cache_flushed_alert, which libtorrent posts once the flush is done.
        Storage s;
        synchronized (this) {
            s = storage;
        }
        if (s != null) {
            s.flush();
        }
    }

    /** Forgets the verified pieces and restarts a running client, which makes bt-core verify all data again. */
    public void force_recheck() {
        boolean wasRunning;
        synchronized (this) {
            if (removed) {
                return;
            }
            have.clear();
            finishedPosted = false;
            wasRunning = client != null;
        }
        if (wasRunning) {
            stopClient();
            start();
        }
    }

    /** Does nothing: bt-core has no DHT. */
    public void force_dht_announce() {
    }

    /** In upload mode the piece selector requests no pieces; the client still serves peers. */
    public synchronized void set_upload_mode(boolean b) {
        uploadMode = b;
    }

    /** Orders the pieces bt-core may request: deadlines first, then piece priority, then rarest first. */
    private final class Selector implements PieceSelector {
        @Override
        public IntStream getNextPieces(BitSet candidates, PieceStatistics stats) {
            int[] prio;
            Map<Integer, Long> dl;
            synchronized (torrent_handle.this) {
                if (uploadMode) {
                    return IntStream.empty();
                }
                prio = piecePriorities;
                dl = new HashMap<>(deadlines);
            }
            Comparator<Integer> order = Comparator
                    .comparing((Integer i) -> dl.getOrDefault(i, Long.MAX_VALUE))
                    .thenComparing(i -> -(i < prio.length ? prio[i] : 0))
                    .thenComparing(i -> i < stats.getPiecesTotal() ? stats.getCount(i) : 0)
                    .thenComparing(i -> i);
            return candidates.stream()
                    .filter(i -> (i < prio.length && prio[i] > 0) || dl.containsKey(i))
                    .boxed()
                    .sorted(order)
                    .mapToInt(Integer::intValue);
        }
    }
}
