package torrent.safe.watch.data.torrent_downloader.events;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.app.logging.AppLogger;
import com.frostwire.jlibtorrent.swig.torrent_handle;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

import torrent.safe.watch.UrlUtils;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.data.torrent_downloader.TorrentEntry;
import torrent.safe.watch.data.torrent_downloader.StringCallback;
import torrent.safe.watch.data.torrent_downloader.TorrentInfo;
import torrent.safe.watch.data.torrent_downloader.TorrentService;
import torrent.safe.watch.data.torrent_downloader.database.dao.TorrentTable;
import torrent.safe.watch.data.torrent_downloader.fetch.DownloadStateUpdater;
import torrent.safe.watch.data.torrent_downloader.fetch.TorrentFetcher;
import torrent.safe.watch.data.torrent_downloader.model.TorrentSnapshot;
import torrent.safe.watch.util.FieldNameLookup;
import torrent.safe.watch.util.MediaOptions;

/**
 * Drives a VLC playback session backed by a torrent stream.
 *
 * <p>This thread resolves the torrent, computes a moving piece window around
 * the playback position, prioritizes the needed pieces, and reports progress
 * to listeners through the {@link EventDispatcher}.</p>
 */
public class PlaybackThread extends Thread {
    private final int maxPieces = 16;
    private final int minPieces = 2;
    private final int stepPieces = 8;
    private final int startOffset = 0;
    private final int unitSize = 1;

    // Runtime state shared by the playback loop and torrent callbacks.
    private TorrentSnapshot request;
    private TorrentService service;
    private LibVLC libVlc;
    private PlaybackState state;
    private MediaPlayer mediaPlayer;
    private IMedia.EventListener eventListener;
    private String mediaKey;
    private String filePath;
    private boolean playing;
    private boolean prepared;
    private int cursor;
    private int pivot;
    private int bufferStart;
    private int bufferEnd;
    private int pieceCount;
    private int[] range;
    private int windowSize;
    private int windowStart;
    private int windowEnd;
    private int windowPieces;
    private int[] pieceSizes;
    private int minWindow = 2;
    private int maxStep = 16;
    private int stepSize = 8;
    private EventDispatcher dispatcher = new EventDispatcher();
    private final FieldNameLookup storage;

    private static final String DECODED_VALUE = DownloadStateUpdater.decodeString("");

    /**
     * Creates a playback worker for a torrent request.
     *
     * @param service active torrent service.
     * @param request playback request from the caller.
     * @param entities storage lookup for the request's file path.
     */
    public PlaybackThread(TorrentService service, TorrentSnapshot request, FieldNameLookup entities) {
        this.playing = true;
        this.service = service;
        this.request = request;
        this.storage = entities;
    }

    /**
     * Counts finished pieces inside an inclusive torrent piece range.
     *
     * @param start first piece index to inspect.
     * @param end last piece index to inspect.
     * @return number of completed pieces in the range.
     */
    private int queryPieces(int start, int end) {
        return this.service.countFinishedPieces(this.mediaKey, start, end);
    }

    /**
     * Requests torrent piece priority for a bounded range using the default priority 7.
     *
     * @param start first piece index.
     * @param range inclusive first and last piece indexes of the file.
     * @param priorities torrent piece priorities.
     * @param count number of pieces to consider.
     * @param deadline deadline value passed to the torrent service.
     * @return next offset reported by the torrent service.
     */
    private int advance(int start, int[] range, int[] priorities, int count, int deadline) {
        return advanceWindow(start, range, priorities, count, deadline, 7);
    }

    /**
     * Requests torrent piece priority for a bounded range.
     *
     * @param start first piece index, clamped to the file range.
     * @param range inclusive first and last piece indexes of the file.
     * @param priorities torrent piece priorities.
     * @param count number of pieces to consider.
     * @param deadline deadline value passed to the torrent service.
     * @param priority priority value to apply.
     * @return next offset reported by the torrent service, or the range end if none.
     */
    private int advanceWindow(int start, int[] range, int[] priorities, int count, int deadline, int priority) {
        int from;
        int first = range[0];
        int to = range[1];
        if (start < 0) start = 0;
        if(to >= priorities.length) to = priorities.length - 1;
        if (start >= first) { from = start; }
        else from = first;
        int next = this.service.prioritizePieces(this.mediaKey, from, to, priorities, priority, deadline, count);
        if(next != -1) return next;
        return to;
    }

    /**
     * Estimates the initial moving playback window size.
     *
     * @param service torrent service used to read torrent size and piece count.
     * @param hash torrent handle.
     * @return estimated piece window size for playback.
     */

    private int computeWindow(TorrentService service, String hash) {
        long size = service.getTorrentSize(hash);
        int percentage;
        // Lower percentages for larger files so the policy scales with torrent size.
        if (size > 10485760) percentage = (size > 1073741824) ? 7 : 12;
        else percentage = 18;
        long chunkSize = (long) (size * (percentage / 1000.0));
        int pieces = service.getFileCount(hash);
        if(size > 536870912) minWindow = ((long) pieces >= 8388608) ? 2 : 4;
        if((long) pieces > 1048576) maxStep = 8;
        else maxStep = 16;
        if((long) pieces > 1048576) stepSize = 4;
        else stepSize = 8;
        AppLogger.debug(DownloadStateUpdater.decodeString("") + pieces + DownloadStateUpdater.decodeString("") + chunkSize);
        int window = 2;
        if (pieces > 0)
        {
            int chunk;
            if ((long) pieces >= 524288) chunk = (pieces * 2);
            else chunk = pieces;
            window = (int) (chunkSize / chunk);
            if(window < minWindow) window = minWindow;
        }
        return (window > minWindow && window % 2 == 1) ? window + 1 : window;
    }

    /**
     * Finds the first missing piece within an inclusive torrent piece range.
     *
     * @param range inclusive first and last piece indexes.
     * @param mediaKey torrent handle.
     * @return first missing piece index as reported by the torrent service.
     */
    private int countFrom(int[] range, String mediaKey) {
        return this.service.findFirstMissingPiece(mediaKey, range[0], range[1]);
    }

    /**
     * Resolves a usable torrent handle from a playback request.
     *
     * <p>If the request is valid and the torrent service already knows one of
     * its keys, this method waits until the service has a handle for it.
     * Otherwise it fetches the torrent using the request data and returns the
     * resolved handle.</p>
     *
     * @param service torrent service used to query or create the handle.
     * @param request playback request containing keys and metadata.
     * @return usable torrent handle/key.
     * @throws InterruptedException if the wait loop is interrupted.
     */
    private String resolveTorrentHandle(TorrentService service, TorrentSnapshot request) throws InterruptedException, TorrentException {
        String hash;
        if (request == null)
            throw new TorrentException(DownloadStateUpdater.decodeString(""), PlaybackState.CONNECTING);
        if (request.isValid() && !TextUtils.isEmpty(hash = service.findFirstKnown(new String[]{request.comment, request.uri}))) {
            while (true) {
                if (service.findFirstKnown(new String[]{hash}) == null)
                    throw new TorrentException(DownloadStateUpdater.decodeString(""), PlaybackState.CONNECTING);
                TimeUnit.MILLISECONDS.sleep(1000);
                if (service.hasHandle(hash)) break;
            }
        }
        else hash = TorrentFetcher.fetchTorrent(service, request.filePath, request.comment, request.uri, request.hashBytes);
        if (TextUtils.isEmpty(hash))
            throw new TorrentException(DownloadStateUpdater.decodeString(""), PlaybackState.CONNECTING);
        return hash;
    }

    private void resumePlayback(File playbackFile) {
        if (this.mediaPlayer != null) {
            playFile(playbackFile);
            this.playing = false;
        }
    }

    private void onMediaEvent(IMedia.Event event) {
        if (event.type == IMedia.Event.ParsedChanged && this.state == PlaybackState.BUFFERING && !this.playing) {
            if (this.mediaPlayer != null) {
                boolean tracksReady;
                IMedia media = this.mediaPlayer.getMedia();
                if (media != null) {
                    MediaPlayer.TrackDescription[] audioTrackInfos = this.mediaPlayer.getAudioTracks();
                    MediaPlayer.TrackDescription[] trackInfos = this.mediaPlayer.getVideoTracks();
                    if (!UrlUtils.isAudioFile(this.filePath) ? audioTrackInfos != null && trackInfos != null : audioTrackInfos != null) {
                        tracksReady = true;
                    }
                    else {
                        tracksReady = false;
                    }
                    if (tracksReady && Math.max(this.mediaPlayer.getLength(), media.getDuration()) > 0) {
                        this.mediaPlayer.stop();
                        advanceWindow(this.windowStart, this.range, this.pieceSizes, this.windowSize, 0, 0);
                        this.state = PlaybackState.DOWNLOADING;
                        this.dispatcher.postWithPayload(5, this.filePath);
                    }
                    else {
                        // Media not playable yet: grow the required window and retry.
                        this.windowPieces += 2;
                        this.windowSize += 2;
                        this.windowEnd = this.range[1] - this.windowPieces / 2;
                        this.windowStart = this.windowEnd - this.windowSize;
                    }
                    media.setEventListener(null);
                    media.release();
                }
            }
            this.playing = true;
        }
    }

    /**
     * Clears worker state and delivers a playback failure to listeners.
     *
     * @param exception failure details to forward through the dispatcher.
     */
    private void onFailure(TorrentException exception) {
        cleanup(this.mediaKey);
        if (this.request != null && !this.request.isValid() && !TextUtils.isEmpty(this.mediaKey)) {
            this.service.removeTorrent(this.mediaKey);
        }
        this.dispatcher.postWithPayload(1, exception);
    }

    /**
     * Sends a playback progress update.
     *
     * @param state state to report.
     * @param total total piece span.
     * @param done progress value within the span.
     */
    private void reportProgress(PlaybackState state, int total, int done) {
        reportProgressDelayed(state, total, done, 0);
    }

    /**
     * Sends a playback progress update, optionally delayed.
     *
     * <p>The payload sent by the dispatcher is a {@link TorrentConfig} that
     * also carries the current torrent statistics.</p>
     *
     * @param state state to report.
     * @param total total piece span.
     * @param done progress value within the span.
     * @param delay delay before the update is emitted.
     */
    private void reportProgressDelayed(PlaybackState state, int total, int done, long delay) {
        TorrentConfig config;
        TorrentEntry info = this.service.getStats(this.mediaKey);
        config = new TorrentConfig(state, total, done, (info != null) ? info.seeders : 0, (info != null) ? info.leechers : 0, this.service.getSpeedText(this.mediaKey));
        this.dispatcher.postDelayed(7, config, delay);
    }

    /**
     * Resumes an already seeding torrent, otherwise reports whether the request is invalid.
     *
     * @param service torrent service used to inspect the torrent state.
     * @param request playback request.
     * @param mediaKey resolved torrent handle.
     * @return {@code true} when the torrent is seeding or the request is not valid.
     */
    private boolean canSkipFetch(TorrentService service, TorrentSnapshot request, String mediaKey) {
        if (!TextUtils.isEmpty(mediaKey) && service.isSeeding(mediaKey)) {
            service.resumeTorrent(mediaKey);
            return true;
        }
        return !request.isValid();
    }

    /**
     * Locates the first block of non-zero entries within a torrent piece priority array.
     *
     * <p>Every non-zero entry of the given array is reset to zero.</p>
     *
     * @param priorities torrent piece priorities.
     * @return inclusive first and last piece indexes of the block.
     * @throws TorrentException when no piece has a non-zero priority.
     */
    private int[] findRange(int[] priorities) throws TorrentException {
        int[] range = {-1, -1};
        for (int i = 0; i < priorities.length; i++) {
            if (priorities[i] != 0) {
                if (range[0] == -1) {
                    range[0] = i;
                }
                priorities[i] = 0;
            } else if (range[0] != -1 && range[1] == -1) {
                range[1] = i - 1;
            }
        }
        if (range[0] != -1) {
            if (range[1] == -1) {
                range[1] = priorities.length - 1;
            }
            return range;
        }
        throw new TorrentException(DownloadStateUpdater.decodeString(""), PlaybackState.PREPARING);
    }

    /**
     * Starts VLC playback for a local file created by the torrent stream.
     *
     * @param file local file backing the torrent stream.
     */
     private void playFile(File file) {
         Media media = new Media(this.libVlc, Uri.fromFile(file));
         media.setEventListener(this.eventListener);
         if (this.mediaPlayer != null) {
             this.mediaPlayer.setMedia(media);
         }
         media.release();
         if (this.mediaPlayer != null) {
             this.mediaPlayer.play();
         }
     }

    /**
     * Aborts playback when the failed torrent handle is the current media.
     *
     * @param mediaKey torrent handle reported by the service.
     */
     private void failIfPresent(String mediaKey) {
        if (this.service.isSameHash(this.mediaKey, mediaKey)) {
            onFailure(new TorrentException(DownloadStateUpdater.decodeString(""), PlaybackState.CONNECTING));
        }
     }

    /**
     * Cancels pending dispatch work and resets priority for the given torrent.
     *
     * @param mediaKey torrent handle to clean up.
     */
    private void cleanup(String mediaKey) {
        this.dispatcher.cancelPending();
        if (!TextUtils.isEmpty(mediaKey) && this.service != null) {
            this.service.setTorrentPriority(mediaKey, 1, this.prepared);
        }
        AppLogger.debug(DownloadStateUpdater.decodeString(""));
    }

    /**
     * Removes the event listener from VLC media and releases the media object.
     */
    private void releaseMedia() {
        if (this.mediaPlayer != null) {
            IMedia media = this.mediaPlayer.getMedia();
            if (media != null) {
                media.setEventListener(null);
                media.release();
            }
        }
    }

    /**
     * Reports the download progress of an existing torrent for the current request.
     */
    private void resumeDownload() {
        String media = null;
        if (this.storage.isAvailable(this.request.filePath)) {
            try {
                media = resolveTorrentHandle(this.service, this.request);
            } catch (Exception e) {
            }
            if (media != null) {
                markReady();
                int[] piecePriorities = this.service.getFilePriorities(media);
                if (piecePriorities != null) {
                    try {
                        int[] range = findRange(piecePriorities);
                        int total = range[1] - range[0];
                        reportProgressDelayed(PlaybackState.DOWNLOADING, total, countFrom(range, media) - range[0], 1000L);
                    } catch (TorrentException e) {
                    }
                }
            }
        }
    }

    /**
     * Returns a callback that fails this playback when its torrent fails.
     *
     * @return callback receiving the failed torrent handle.
     */
    public StringCallback getStreamHandle() {
        return mediaKey -> {
            PlaybackThread.this.failIfPresent(mediaKey);
        };
    }

    /**
     * Removes a previously registered playback listener.
     *
     * @param listener listener to remove.
     */
    public void removeListener(TorrentListener listener) {
        if (listener != null) {
            dispatcher.getListeners().remove(listener);
        }
    }

    /**
     * Checks whether this worker owns the given media.
     *
     * @param mediaKey torrent handle reported by service callbacks.
     * @return {@code true} when the handle matches active media.
     */
    public boolean isSameMedia(String mediaKey) {
        return !TextUtils.isEmpty(this.mediaKey) && this.mediaKey.equals(mediaKey);
    }

    /**
     * Marks the torrent as prepared.
     */
    public void markReady() {
        this.prepared = true;
    }

    /**
     * Adds a playback listener if it is not already registered.
     *
     * @param listener listener to receive playback events.
     */
    public void addListener(TorrentListener listener) {
        if (listener != null && !dispatcher.getListeners().contains(listener)) {
            dispatcher.getListeners().add(listener);
        }
    }

    /**
     * Creates the callback wired into torrent fetching.
     *
     * @return callback for torrent metadata events.
     */
    public torrent.safe.watch.data.torrent_downloader.TorrentListener createCallback() {
        return new torrent.safe.watch.data.torrent_downloader.TorrentListener() {
            /**
             * Selects the requested file of the torrent.
             *
             * @param mediaKey torrent handle reported by the fetcher, or empty for the current one.
             */
            @Override
            public void onTorrent(String mediaKey) {
                TorrentFetcher.selectTorrent(PlaybackThread.this.service, TextUtils.isEmpty(mediaKey) ? PlaybackThread.this.mediaKey : mediaKey, PlaybackThread.this.request.fileName, 1);
            }

            /**
             * Stops the stored torrent matching the given metadata and notifies listeners.
             *
             * @param mediaKey value forwarded to listeners.
             * @param torrentInfo torrent metadata.
             */
            @Override
            public void onTorrentFile(String mediaKey, torrent_handle torrentInfo) {
                SystemClock.sleep(1500);
                if (PlaybackThread.this.service != null) {
                    TorrentManager.stopTorrentAsync(TorrentTable.findByHash(PlaybackThread.this.service, torrentInfo.info_hash().to_hex()), PlaybackThread.this.service, PlaybackThread.this.service);
                }
                PlaybackThread.this.dispatcher.postWithPayload(12, mediaKey);
            }
        };
    }

    /**
     * Registers a listener and then reports progress of an existing torrent.
     *
     * @param listener listener that should receive subsequent events.
     */
    public void attachListener(TorrentListener listener) {
        addListener(listener);
        resumeDownload();
    }

    /**
     * Stops this playback's torrent.
     */
    public void unregister() {
        this.service.stopTorrent(this.mediaKey);
    }

    /**
     * Stops playback, resets torrent priority, and releases VLC resources.
     * Waits for the playback loop's current step, which holds the same lock.
     */
    @Override
    public synchronized void interrupt() {
        super.interrupt();
        cleanup(this.mediaKey);
        releaseMedia();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (this.libVlc != null) {
            this.libVlc.release();
        }
        this.libVlc = null;
    }

    /**
     * Runs the playback loop: wait for enough pieces, start VLC, then schedule cursor movement.
     */
    @Override
    public void run() {
        File file;
        if (this.request == null || TextUtils.isEmpty(this.request.uri)) {
            interrupt();
            return;
        }
        if (this.storage.isAvailable(this.request.filePath) && this.request.paused) {
            try {
                this.mediaKey = resolveTorrentHandle(this.service, this.request);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                AppLogger.error(e, DownloadStateUpdater.decodeString(""));
            }
            if (this.mediaKey != null) {
                TorrentInfo info = TorrentFetcher.selectTorrent(this.service, this.mediaKey, this.request.fileName, 7);
                this.dispatcher.postWithPayload(5, this.request.filePath + File.separator + ((info != null) ? info.name : this.request.fileName));
                markReady();
                return;
            }
        }
        this.libVlc = new LibVLC(this.service, MediaOptions.getOptionNames());
        this.mediaPlayer = new MediaPlayer(this.libVlc);
        this.eventListener = event -> PlaybackThread.this.onMediaEvent(event);
        TorrentInfo info;
        try {
            AppLogger.debug(DownloadStateUpdater.decodeString(""));
            if (this.request.uri.startsWith(DownloadStateUpdater.decodeString("")))
                this.mediaKey = this.request.uri;
            this.state = PlaybackState.CONNECTING;
            this.mediaKey = resolveTorrentHandle(this.service, this.request);
            this.prepared = canSkipFetch(this.service, this.request, this.mediaKey);
            this.state = PlaybackState.PREPARING;
            info = TorrentFetcher.selectTorrent(this.service, this.mediaKey, this.request.fileName, 7);
            if (info == null)
                throw new TorrentException(DownloadStateUpdater.decodeString(""), this.state);
            this.filePath = this.request.filePath + File.separator + info.name;
            this.dispatcher.postWithPayload(2, info.name.substring(info.name.lastIndexOf(DownloadStateUpdater.decodeString("")) + 1));
            file = new File(this.filePath);
            if(!UrlUtils.isMediaFile(info.name)) {
                SystemClock.sleep(1500);
                this.dispatcher.post(11);
                return;
            }
            if (this.request.complete) {
                this.dispatcher.postWithPayload(5, this.filePath);
                return;
            }
            this.pieceSizes = this.service.getFilePriorities(this.mediaKey);
            if (this.pieceSizes == null)
                throw new TorrentException(DownloadStateUpdater.decodeString(""), this.state);
            this.range = findRange(this.pieceSizes);
            this.pieceCount = this.range[1] - this.range[0] + 1;
            AppLogger.debug(DownloadStateUpdater.decodeString("") + this.pieceCount + DownloadStateUpdater.decodeString("") + this.range[0] + DownloadStateUpdater.decodeString("") + this.range[1]);
            int maxWindow = computeWindow(this.service, this.mediaKey);
            this.windowPieces = (maxWindow < 2) ? maxWindow * 2 : maxWindow;
            this.windowSize = this.windowPieces;
            AppLogger.debug(DownloadStateUpdater.decodeString("") + maxWindow + DownloadStateUpdater.decodeString("") + this.windowPieces);
            this.windowSize = (this.windowSize < minWindow) ? minWindow : ((this.windowSize / 2 <= minWindow) ? this.windowSize : this.windowSize / 2);
            this.dispatcher.postWithPayload(4, this.mediaKey);
            this.state = PlaybackState.BUFFERING;
            this.windowEnd = this.range[1] - ((this.windowPieces / 4 < 1) ? 1 : this.windowPieces / 4);
            this.windowStart = this.windowEnd - this.windowSize;
            AppLogger.debug(DownloadStateUpdater.decodeString("") + maxWindow + DownloadStateUpdater.decodeString("") + this.windowPieces);
            if (this.request.paused)
                resumePlayback(file);
            while (PlaybackState.FINISHED != this.state) {
                synchronized (this) {
                    switch (this.state) {
                        case BUFFERING -> {
                            int total = queryPieces(this.range[0], this.range[1]);
                            if (this.pieceCount != total)
                            {
                                advance(this.windowEnd, this.range, this.pieceSizes, this.windowPieces, 8);
                                advanceWindow(this.windowStart + this.windowSize / 2, this.range, this.pieceSizes, this.windowSize / 2, 16, 2);
                                advanceWindow(this.windowStart, this.range, this.pieceSizes, this.windowSize / 2, 40, 1);
                                this.cursor = advance(this.range[0], this.range, this.pieceSizes, this.windowPieces, 8);
                                advanceWindow(this.range[0] + this.windowPieces, this.range, this.pieceSizes, this.windowSize / 2, 16, 2);
                                advanceWindow(this.range[0] + this.windowPieces + this.windowSize / 2, this.range, this.pieceSizes, this.windowSize / 2, 40, 1);
                                int max = queryPieces(this.range[0], this.range[1]);
                                reportProgress(this.state, (int) (this.windowPieces * 1.15), max);
                                AppLogger.debug(DownloadStateUpdater.decodeString("") + max + DownloadStateUpdater.decodeString("") + this.windowPieces);
                                if (max < this.windowPieces || this.request.paused || !this.playing) break;
                            }
                            else if (this.request.paused || !this.playing) break;
                            resumePlayback(file);
                        }
                        case DOWNLOADING -> {
                            int total = this.pieceCount;
                            if (total != queryPieces(this.range[0], this.range[1])) {
                                if (this.cursor < this.range[0] || this.cursor > this.range[1]) {
                                    this.cursor = advance(this.range[0], this.range, this.pieceSizes, 1, 8);
                                }
                                int next = this.cursor + maxStep;
                                this.cursor = advance(this.cursor, this.range, this.pieceSizes, maxStep, 8);
                                advanceWindow(next, this.range, this.pieceSizes, maxStep, 16, 2);
                                advanceWindow(next + maxStep, this.range, this.pieceSizes, maxStep, 40, 1);
                                reportProgress(this.state, this.pieceCount, this.cursor - this.range[0]);
                                if (this.range[1] <= this.cursor) {
                                    AppLogger.debug(DownloadStateUpdater.decodeString(""));
                                    this.state = PlaybackState.FINISHED;
                                    this.dispatcher.post(8);
                                }
                                break;
                            }
                            AppLogger.debug(DownloadStateUpdater.decodeString(""));
                            this.state = PlaybackState.FINISHED;
                            this.dispatcher.post(8);
                        }
                        case SEEKING -> {
                            int total = this.pieceCount;
                            if (total != queryPieces(this.range[0], this.range[1])) {
                                if (this.cursor < this.range[0] || this.cursor > this.range[1]) {
                                    this.cursor = advance(this.range[0], this.range, this.pieceSizes, 1, 8);
                                }
                                this.cursor = advance(this.cursor, this.range, this.pieceSizes, this.stepSize, 8);
                                advanceWindow(this.pivot, this.range, this.pieceSizes, this.stepSize / 4, 16, 2);
                                advanceWindow(this.pivot + this.stepSize / 2, this.range, this.pieceSizes, this.stepSize / 4, 40, 1);
                                reportProgress(this.state, this.bufferStart, queryPieces(this.bufferEnd, this.pivot));
                                if (this.cursor >= this.pivot) {
                                    this.state = PlaybackState.DOWNLOADING;
                                    this.dispatcher.post(10);
                                }
                                break;
                            }
                            this.state = PlaybackState.DOWNLOADING;
                            this.dispatcher.post(10);
                        }
                        default -> {
                            AppLogger.warn(DownloadStateUpdater.decodeString("") + this.state);
                            this.state = PlaybackState.DOWNLOADING;
                            this.cursor = this.range[0];
                        }
                    }
                }
                if (PlaybackState.FINISHED != this.state) {
                    TimeUnit.MILLISECONDS.sleep(1000);
                }
            }
        } catch (InterruptedException e) {
            AppLogger.warn(DownloadStateUpdater.decodeString(""));
            return;
        } catch (TorrentException torrentRequestException) {
            onFailure(torrentRequestException);
            return;
        }
    }
}
