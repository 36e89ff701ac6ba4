/*
 * Downloads a torrent item over HTTP as a set of byte-range segments and assembles them into one
 * output file, optionally muxing a second segment list in as a second track. startTask runs
 * startPipeline through TaskRunner. The metainfo's segment callback lays out each segment's offset
 * in the output and writes index markers on a fresh start. fetchSegment then either skips a
 * segment whose marker is gone or streams it through HttpSegmentFetcher into a temp file. The
 * observer from createDownloadObserver copies each finished temp file into place, tracks speed and
 * percentage, and persists state through TorrentTable. When both lists end, emitOutputPath picks
 * or muxes the final file and finishDownload marks the item finished.
 */
package torrent.safe.watch;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;

import com.app.logging.AppLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

import torrent.safe.watch.components.StateStore;
import torrent.safe.watch.data.model.codec.TextDecoder;
import torrent.safe.watch.data.model.StringTags;
import torrent.safe.watch.data.state.TorrentState;
import torrent.safe.watch.data.torrent_downloader.TorrentStates;
import torrent.safe.watch.data.torrent_downloader.database.dao.TorrentTable;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.di.AppModule;
import torrent.safe.watch.listener.DownloadListener;
import torrent.safe.watch.callback.CompletionCallback;
import torrent.safe.watch.async.TaskRunner;
import torrent.safe.watch.segment.SegmentInfo;
import torrent.safe.watch.tracking.TimedRequestGate;
import torrent.safe.watch.util.LinkUtils;
import torrent.safe.watch.util.ParcelUtils;

public class FileDownloadTask extends DownloadTask {

    private static final String partSuffix;
    private static final String separator;
    private static final String tempSuffix;

    static {
        tempSuffix = TimedRequestGate.decode("");
        partSuffix = AppModule.decrypt("");
        separator = AppModule.decrypt("");
    }

    private static final String rwMode = TimedRequestGate.decode("");

    /**
     * Segment metadata read from the torrent in prepare; startPipeline dereferences it, so prepare
     * has to have run before a download starts.
     */
    private TorrentMetaInfo torrentInfo;

    /**
     * Only forwards to DownloadTask, passing null as the last argument; torrentInfo stays null
     * until prepare runs.
     */
    public FileDownloadTask(Context context, OkHttpClient client, OkHttpClient secondClient, TorrentItem tor,

        String dir, DownloadTask.ListCallback list, DownloadTask.DetailsCallback det, DownloadTask.ProgressCallback prog) {
        super(context, client, secondClient, tor, dir, list, det, prog, null);
    }

    /**
     * Produces the SegmentResult stream for segment i. When isSegmentStale finds the marker gone
     * from the output file, it yields a single alreadyDone result, so a resumed download skips
     * that segment. Otherwise it yields an HTTP fetch that writes into str, the temp path built
     * from the segment's target path and suffix s.
     */
    private Observable<SegmentResult> fetchSegment(int i, SegmentInfo segment, String s) {
        String str;
        str = buildFilePath(segment.getTargetPath(), s);
        if (isSegmentStale(segment, i, s)) {
            return Observable.just(SegmentResult.alreadyDone(i, segment, s));
        } else {
            return Observable.create(new HttpSegmentFetcher(this, i, segment, s, str));
        }
    }

    /**
     * Copies samples of the second extractor's selected track into muxer track j, reusing buffer
     * from offset i for each sample. The loop ends when its own read returns a negative size or
     * when otherInfo, the first track's BufferInfo, holds a negative size. Any exception deletes
     * the output file and ends the copy.
     */
    private void copyTrackSamples(MediaCodec.BufferInfo info, int i, MediaExtractor extractor,
        ByteBuffer buffer, MediaCodec.BufferInfo otherInfo, MediaMuxer muxer, int j, File file) {
        boolean flag = false;
        do {
            if (flag) {
                return;
            }
            try {
                info.offset = i;
                info.size = extractor.readSampleData(buffer, i);
                if (otherInfo.size < 0 || info.size < 0) {
                    flag = true;
                    info.size = 0;
                } else {
                    info.presentationTimeUs = extractor.getSampleTime();
                    info.flags = extractor.getSampleFlags();
                    muxer.writeSampleData(j, buffer, info);
                    // advance moves the extractor to the next sample; without it, readSampleData
                    // would keep returning the same sample.
                    extractor.advance();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                deleteFile(file);
                return;
            }
        } while (true);
    }

    /**
     * Same copy loop for the first track. It ends only when readSampleData returns a negative size
     * at end of stream, or on an exception, which deletes file.
     */
    private void copySamples(MediaCodec.BufferInfo info, int i, MediaExtractor extractor,
        ByteBuffer buffer, MediaMuxer muxer, int j, File file) {
        boolean flag = false;
        do {
            if (flag) {
                return;
            }

            try {
                info.offset = i;
                info.size = extractor.readSampleData(buffer, i);
                if (info.size < 0) {
                    flag = true;
                    info.size = 0;
                } else {
                    info.presentationTimeUs = extractor.getSampleTime();
                    info.flags = extractor.getSampleFlags();
                    muxer.writeSampleData(j, buffer, info);
                    extractor.advance();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                deleteFile(file);
                return;
            }
        } while (true);
    }

    /**
     * Called from muxTracks' doFinally after both copy loops end. An exception from stop skips
     * release and is only printed.
     */
    private static void stopMuxer(MediaMuxer mediamuxer) {
        try {
            mediamuxer.stop();
            mediamuxer.release();
            return;
        } catch (Exception exception1) {
            exception1.printStackTrace();
            return;
        }
    }

    /**
     * Best-effort delete used when a copy loop fails; any exception is ignored.
     */
    private void deleteFile(File file) {
        try {
            file.delete();
            return;
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Removes the temp file built from target and segment once its bytes have been handled; errors
     * are only logged.
     */
    private void deleteTempFile(String target, String segment) {
        try {
            File file = new File(buildFilePath(target, segment));
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception exception) {
            AppLogger.logError(
                exception, String.format(AppModule.decrypt(""), exception.getMessage()));
        }
    }

    /**
     * Recomputes each segment's offset in the output as the running sum of the preceding range
     * lengths, without touching the file; used on resume, when the markers already exist. Example:
     * lengths 100, 200 and 50 give offsets 0, 100 and 300.
     */
    private void updateOffsets(List<SegmentInfo> list) {
        if (list != null && list.size() > 0) {
            long l = 0L;
            for (int j = 0; j < list.size(); j++) {
                SegmentInfo segment = list.get(j);
                segment.setOffset(l);
                l += segment.getRangeLength();
            }
        }
    }

    /**
     * Used on a fresh download. It assigns the same running-sum offsets as updateOffsets and also
     * writes a marker at each offset in the output file for this suffix: the index followed by the
     * suffix. isSegmentStale reads that marker back, and transferSegment overwrites it with the
     * segment's data, which is how a finished segment is recognised on resume.
     */
    private void writeOffsets(List<SegmentInfo> list, String segment) {
        if (list == null || list.size() <= 0)

        {
            return;
        }
        try {
            RandomAccessFile dataOut = new RandomAccessFile(
                buildFilePath(torrent.comment, segment), TimedRequestGate.decode(""));

            long offset = 0L;

            for (int i = 0; i < list.size(); i++) {
                dataOut.seek(offset);
                // writeChars writes each char as two bytes, so index 12 with a three-char suffix
                // fills 10 bytes at the offset.
                dataOut.writeChars(i + segment);
                SegmentInfo segmentInfo = list.get(i);
                segmentInfo.setOffset(offset);

                offset += segmentInfo.getRangeLength();
            }

            dataOut.close();
        } catch (Exception exception) {
            AppLogger.logError(exception, String.format(AppModule.decrypt(""), exception.getMessage()));
        }
    }

    /**
     * Rewrites the segment's marker at its offset after its temp file could not be copied in, so
     * isSegmentStale treats the segment as still to download on the next start.
     */
    private void writeSegmentRecord(SegmentResult segmentResult) {
        try {
            RandomAccessFile random = new RandomAccessFile(buildFilePath(torrent.comment, segmentResult.suffix), TimedRequestGate.decode(""));
            random.seek(segmentResult.segment.getOffset());
            random.writeChars(segmentResult.index + segmentResult.suffix);
            random.close();
        } catch (Exception exception) {
            AppLogger.logError(exception, String.format(AppModule.decrypt(""), exception.getMessage()));
        }
    }

    /**
     * MediaMuxer exists from API level 18; a count of 0 means there is no second segment list to
     * download or mux.
     */
    private boolean isMuxerSupported(int i) {
        return Build.VERSION.SDK_INT >= 18 && i > 0;
    }

    // A segment whose start still holds its marker has not been downloaded yet.
    private boolean isSegmentStale(SegmentInfo segment, int i, String s) {
        boolean status = false;
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(buildFilePath(torrent.comment, s), TimedRequestGate.decode(""));
            randomAccessFile.seek(segment.getOffset());
            StringBuilder stringBuilder = new StringBuilder();
            // Reads exactly as many chars as writeOffsets wrote for this index and suffix: index 7
            // with a two-char suffix reads 3 chars.
            for (int j = 0; j < (String.valueOf(i).length() + s.length()); j++) {
                stringBuilder.append(randomAccessFile.readChar());
            }

            randomAccessFile.close();
            status = stringBuilder.toString().equals(i + s);

        } catch (Exception exception) {
            // A read failure, such as reaching end of file before the marker is complete, counts
            // as not done, so the segment is fetched.
            AppLogger.logError(exception, String.format(AppModule.decrypt(""), exception.getMessage()));
            return false;
        }

        // True means the marker was already overwritten by data, so the segment was copied in on
        // an earlier run.
        return !status;
    }

    /**
     * Copies the segment's finished temp file into the output file at the segment's offset,
     * through a FileChannel positioned there, overwriting its marker. Returns true only if the
     * copy and all closes succeed. Any exception is logged and yields false, which the observer
     * treats as a failed segment.
     */
    private boolean transferSegment(SegmentInfo segment, String s) {
        try {
            int i = this.bufferSize;
            BufferedInputStream inputStream = new BufferedInputStream(
                new FileInputStream(buildFilePath(segment.getTargetPath(), s)), i);

            RandomAccessFile randomAccessFile = new RandomAccessFile(buildFilePath(torrent.comment, s), TimedRequestGate.decode(""));
            byte[] aBytes = new byte[i];
            FileChannel fileChannel = randomAccessFile.getChannel();
            fileChannel.position(segment.getOffset());

            boolean flag = false;
            do {
                int bytesRead = inputStream.read(aBytes);
                if (bytesRead == -1)
                    break;
                ByteBuffer byteBuffer = ByteBuffer.allocate(bytesRead);
                ((Buffer) byteBuffer).clear();
                byteBuffer.put(aBytes, 0, bytesRead);
                ((Buffer) byteBuffer).flip();
                // A channel write may take fewer bytes than remain, so it repeats until the buffer
                // is drained.
                while (byteBuffer.hasRemaining()) {
                    fileChannel.write(byteBuffer);
                }
            }
            while (true);

            fileChannel.close();
            randomAccessFile.close();
            inputStream.close();
            flag = true;

            return flag;
        } catch (Exception exception) {
            AppLogger.logError(exception, String.format(AppModule.decrypt(""), exception.getMessage()));
        }

        return false;
    }

    /**
     * Builds the subscriber for one segment list of totalSegments entries. Its counters are per
     * list, so the primary and secondary lists each keep their own speed and completion count
     * while updating the same torrent. It disposes itself once completed reaches totalSegments, on
     * a failed copy or failure result, on an error, or at completion.
     */
    private io.reactivex.Observer<SegmentResult> createDownloadObserver(final int totalSegments) {
        return new io.reactivex.Observer() {

            // Start of the current speed window in System.nanoTime units; 0 until the first
            // progress result arrives.
            private long startNanos;
            // Byte count at the start of the speed window, seeded with bytes already downloaded so
            // a resumed run measures only new bytes.
            private long baseBytes;
            private int speed;
            private int completed;
            private long bytesTotal;
            // Time of the last persisted update, used to write the torrent to TorrentTable at most
            // about once per second.
            private long lastTime;
            private io.reactivex.disposables.Disposable disposable;

            // Persists the torrent when more than 1000 ms have passed since the last write, then
            // reports percentage and speed to every listener. It disposes the subscription once
            // completed reaches totalSegments. Example: 250 of 1000 bytes reports 25; a finished
            // torrent reports speed 0.
            private void updateProgress() {
                if (System.currentTimeMillis() - lastTime > 1000L) {
                    TorrentTable.updateState(context, torrent);
                    lastTime = System.currentTimeMillis();
                }
                // A sizeBytes of 0 or less reports 0 instead of dividing by it.
                int percentage = torrent.sizeBytes > 0L ? (int) ((double) torrent.lastUpdated / torrent.sizeBytes * 100.0) : 0;
                for (DownloadListener listener : listeners) {
                    listener.onProgress(percentage, TorrentStates.isDone(torrent.status) ? 0L : torrent.getPriority());
                }

                if (completed == totalSegments) {
                    disposable.dispose();
                }

            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable1) {
                disposable = disposable1;
                startNanos = 0L;
                // A null torrent counts from 0 bytes.
                baseBytes = torrent != null ? torrent.lastUpdated : 0L;
                bytesTotal = baseBytes;
                speed = 0;
                completed = 0;
            }

            @Override
            public void onError(Throwable th) {
                AppLogger.logError(th, String.format(StringTags.decode((Object) ""), th.getMessage()));
                disposable.dispose();
            }

            // Dispatches on the result type. Type 1 feeds the speed estimate, type 2 copies a
            // finished temp file into the output, type 3 only counts the segment as complete, and
            // type 4 marks the download failed and notifies listeners.
            public void a(SegmentResult segmentResult) {
                if (cancelled || !running) {
                    disposable.dispose();
                }

                switch (segmentResult.type) {
                    case 1:
                        if (startNanos == 0L) {
                            startNanos = System.nanoTime();
                        }
                        long elapsed = System.nanoTime();
                        long interval = elapsed - startNanos;
                        bytesTotal += segmentResult.bytes;
                        // Speed is recomputed only after at least 0.5 s; 1,000,000 new bytes over
                        // 0.5 s gives 2,000,000 bytes per second, and the window then restarts
                        // from the current totals.
                        if (interval >= 500000000L) {
                            speed = (int) ((bytesTotal - baseBytes) / ((double) interval / 1.0E9D));
                            startNanos = elapsed;
                            baseBytes = bytesTotal;
                        }
                        break;
                    case 2:
                        completed++;
                        boolean written = transferSegment(segmentResult.segment, segmentResult.suffix);
                        // The temp file is deleted whether or not the copy succeeded.
                        deleteTempFile(segmentResult.segment.getTargetPath(), segmentResult.suffix);
                        if (written) {
                            long newBytes = torrent.lastUpdated + segmentResult.bytes;
                            // Capped at sizeBytes so the reported percentage cannot exceed 100.
                            torrent.lastUpdated = Math.min(newBytes, torrent.sizeBytes);
                            torrent.setPriority(speed);
                            updateProgress();
                        } else {
                            // On a failed copy the marker is restored so the segment is fetched
                            // again later, and the whole download stops with status 1003.
                            writeSegmentRecord(segmentResult);
                            torrent.status = 1003;
                            stopDownload();
                            running = false;
                            disposable.dispose();
                        }
                        break;
                    case 3:
                        completed++;
                        updateProgress();
                        break;
                    case 4:
                        running = false;
                        torrent.status = 1003;
                        // Persisted at once rather than through the throttled updateProgress.
                        TorrentTable.updateState(context, torrent);
                        for (DownloadListener listener : listeners) {
                            listener.onError();
                        }
                        disposable.dispose();
                        break;
                }
            }

            @Override
            public void onNext(Object obj) {
                // The anonymous Observer is raw, so each item is cast back to SegmentResult here.
                a((SegmentResult) obj);
            }

            @Override
            public void onComplete() {
                disposable.dispose();
            }
        };
    }

    /**
     * Percent-decodes url with the charset name from TimedRequestGate; if decoding throws, the
     * input comes back unchanged.
     */
    private static String decodeUrl(String url) {
        try {
            url = URLDecoder.decode(url, TimedRequestGate.decode(""));
            return url;
        } catch (Exception exception) {
            return url;
        }

    }

    /**
     * Maps a URL or path plus a suffix to a file in torrent.file's directory. The name is the last
     * path segment of the decoded URL, cut at the last occurrence of a marker string when it
     * contains one, with suffix appended. A URI with no last segment uses the whole url string as
     * the name. Temp, marker and output paths all come from here, so equal url and suffix give
     * equal paths while torrent.file is unchanged.
     */
    private String buildFilePath(String url, String suffix) {
        Uri uri = Uri.parse(decodeUrl(url));
        String fileName = uri.getLastPathSegment();

        if (!TextUtils.isEmpty(fileName)) {

            String baseName = fileName.contains(TimedRequestGate.decode(""))
                ? fileName.substring(0, fileName.lastIndexOf(AppModule.decrypt("")))
                : fileName;

            fileName = baseName + suffix;
            return torrent.file.getAbsolutePath() + TimedRequestGate.decode("") + fileName;
        } else {
            fileName = url;

            return torrent.file.getAbsolutePath() + TimedRequestGate.decode("") + fileName;
        }

    }

    /**
     * Sets torrent.comment, the output path, to torrent.fileName inside torrent.file's directory,
     * keeping the old name when name is empty. It then persists the path and flags a status
     * change.
     */
    private void updateDownloadPath(String name) {
        if (!TextUtils.isEmpty(name)) {
            torrent.fileName = name;
        }
        File file = new File(
            torrent.file.getAbsolutePath() + AppModule.decrypt("") + torrent.fileName);
        torrent.comment = file.getAbsolutePath();

        TorrentTable.updateCount(context, torrent);
        notifyListener();
    }

    /**
     * Any error while building or checking the path counts as absent.
     */
    private boolean isFileAbsent(String url, String suffix) {

        boolean exists = false;
        try {
            exists = (new File(buildFilePath(url, suffix))).exists();
        } catch (Exception exception) {
            AppLogger.logError(exception, String.format(AppModule.decrypt(""), exception.getMessage()));
            return true;
        }

        return !exists;
    }

    /**
     * Muxes track 0 of the file at value1 and track 0 of the file at value2 into a new file named
     * from value1. Both copy loops run in parallel on new threads into one muxer, which doFinally
     * stops and releases once both end. A setup failure is only logged and returns an already
     * completed Completable, so callers check the output file themselves, as emitOutputPath does.
     */
    private io.reactivex.Completable muxTracks(String value1, String value2) {
        try {
            File file = new File(buildFilePath(value1, TimedRequestGate.decode("")));
            file.createNewFile();
            String path = file.getAbsolutePath();

            MediaExtractor extractor1 = new MediaExtractor();
            extractor1.setDataSource(value1);

            MediaExtractor extractor2 = new MediaExtractor();
            extractor2.setDataSource(value2);

            // Output format 0 is MediaMuxer's MPEG-4 container.
            MediaMuxer muxer = new MediaMuxer(path, 0);

            extractor1.selectTrack(0);
            // Both tracks have to be added before muxer.start; MediaMuxer rejects addTrack after
            // start.
            int trackIndex1 = muxer.addTrack(extractor1.getTrackFormat(0));

            extractor2.selectTrack(0);
            int trackIndex2 = muxer.addTrack(extractor2.getTrackFormat(0));

            // Each track gets its own 512 KiB buffer and BufferInfo because the two copy loops run
            // at the same time.
            ByteBuffer samples1 = ByteBuffer.allocate(524288);
            ByteBuffer samples2 = ByteBuffer.allocate(524288);

            MediaCodec.BufferInfo info1 = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo info2 = new MediaCodec.BufferInfo();

            // Seek mode 2 is MediaExtractor.SEEK_TO_CLOSEST_SYNC, so both tracks start at their
            // first sync sample.
            extractor1.seekTo(0L, 2);
            extractor2.seekTo(0L, 2);
            muxer.start();

            return io.reactivex.Completable.mergeArray(
                io.reactivex.Completable.fromAction(
                    () -> {
                        copySamples(info1, 0, extractor1, samples1, muxer, trackIndex1, file);
                    }),
                io.reactivex.Completable.fromAction(
                    () -> {
                        copyTrackSamples(info2, 0, extractor2, samples2, info1, muxer, trackIndex2, file);
                    }))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .doFinally(
                    () -> {
                        stopMuxer(muxer);
                    });
        } catch (Exception exception) {
            AppLogger.log(String.format(AppModule.decrypt(""), exception.getMessage()));
            return io.reactivex.Completable.complete();
        }
    }

    /**
     * Sets status_changed, which startTask requires before it will start, and informs the status
     * listener when one is set.
     */
    private void notifyListener() {
        status_changed = true;

        if (statusListener != null)
            statusListener.onStatusChanged(this);

    }

    /**
     * Asks torrentInfo for the segment lists and builds the whole download in the callback.
     * Offsets are laid out first, then both lists are fetched in parallel on the executor. Next
     * the output is chosen or muxed, and the torrent is marked finished before listeners receive
     * onComplete.
     */
    private void startPipeline() {
        torrentInfo.loadSegments(
            new TorrentMetaInfo.SegmentsCallback() {

                // An empty path, emitted once the item is no longer downloading, becomes an error
                // instead of finishing the item. Otherwise the downloaded byte count becomes the
                // final size, the item is marked finished and not running, and the final path is
                // persisted.
                private io.reactivex.CompletableSource finishDownload(String path) {
                    if (TextUtils.isEmpty(path)) {
                        return io.reactivex.Completable.error(new Exception(TextDecoder.decode("")));
                    }
                    torrent.sizeBytes = torrent.lastUpdated;
                    torrent.status = TorrentStates.finished;
                    running = false;
                    torrent.comment = path;
                    TorrentTable.updateRecord(context, torrent);
                    TorrentTable.updateState(context, torrent);
                    return io.reactivex.Completable.complete();
                }

                // Runs the fetch for one primary-list index on the pool scheduler.
                private ObservableSource fetchPrimary(List list, Scheduler scheduler, Integer index) {
                    return fetchSegment(index.intValue(), (SegmentInfo) list.get(index.intValue()),
                        StateStore.unscramble("")).subscribeOn(scheduler);
                }

                // Emits one output path and completes. If the status is no longer downloading, it
                // emits an empty string. With a secondary list and MediaMuxer available, it sets
                // status 1000, muxes the two downloaded files, and emits the muxed path when that
                // file is non-empty, else a fallback path. Otherwise it emits the primary file
                // path directly.
                private void emitOutputPath(int count, io.reactivex.Observer emitter) {
                    if (torrent.status != TorrentStates.downloading) {
                        emitter.onNext("");
                        emitter.onComplete();
                        return;
                    }
                    String str = buildFilePath(torrent.comment, TextDecoder.decode(""));

                    if (isMuxerSupported(count)) {

                        torrent.status = 1000;
                        TorrentTable.updateState(context, torrent);

                        final String outputPath = buildFilePath(torrent.comment, StateStore.unscramble(""));

                        muxTracks(str, buildFilePath(torrent.comment, TextDecoder.decode(""))).subscribe(new CompletionCallback() {
                            @Override
                            public void onComplete() {
                                boolean res = false;
                                try {
                                    File file = new File(outputPath);
                                    if (file.exists() && file.length() > 0L) {
                                        res = true;
                                    }
                                } catch (Exception e) {
                                    AppLogger.logError(e, String.format(StringTags.decode((Object) ""), e.getMessage()));
                                }

                                // Runs whether or not the mux produced output; the second delete
                                // happens only when the muxed file exists and is non-empty.
                                deleteTempFile(torrent.comment, TorrentState.decode(""));
                                if (res) {
                                    deleteTempFile(torrent.comment, StringTags.decode((Object) ""));
                                }

                                emitter.onNext(res ? outputPath : buildFilePath(torrent.comment, TorrentState.decode("")));
                                emitter.onComplete();
                            }
                        });

                        return;
                    }

                    emitter.onNext(str);
                    emitter.onComplete();
                }

                // Fetches segments 0 to count-1 concurrently through flatMap and hands the results
                // to a fresh observer on a new thread. doFinally completes emitter whether the
                // stream ends, errors or is disposed by the observer, so the merge below never
                // waits on a stopped list.
                private void downloadPrimary(int count, List list, Scheduler scheduler, io.reactivex.CompletableEmitter emitter) {
                    Observable.range(0, count)
                        .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<Integer, ObservableSource>) index -> {
                            return fetchPrimary(list, scheduler, index);
                        }))
                        .observeOn(io.reactivex.schedulers.Schedulers.newThread()).doFinally(emitter::onComplete)
                        .subscribe(createDownloadObserver(count));
                }

                // Runs the fetch for one secondary-list index on the pool scheduler.
                private ObservableSource fetchSecondary(List list, Scheduler scheduler, Integer index) {
                    return fetchSegment(index.intValue(), (SegmentInfo) list.get(index.intValue()),
                        StateStore.unscramble("")).subscribeOn(scheduler);
                }

                // Same as downloadPrimary for the secondary list, with its own observer and
                // counters.
                private void downloadSecondary(int count, List list, Scheduler scheduler, io.reactivex.CompletableEmitter emitter) {
                    Observable.range(0, count)
                        .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<Integer, ObservableSource>) index -> {
                            return fetchSecondary(list, scheduler, index);
                        }))
                        .observeOn(io.reactivex.schedulers.Schedulers.newThread()).doFinally(emitter::onComplete)
                        .subscribe(createDownloadObserver(count));
                }

                @Override
                public void onSegments(List<SegmentInfo> list, List<SegmentInfo> list1, List<SegmentInfo> list2) {
                    if (!cancelled) {
                        long totalSize;
                        if (!running) {
                            return;
                        }
                        int initialSize = (list.size() > 0 ? list.size() : 1);
                        int secondarySize = list1.size();

                        totalSize = 0L;
                        for (SegmentInfo segmentInfo : list) {
                            totalSize += segmentInfo.getRangeLength();
                        }
                        for (SegmentInfo segmentInfo : list1) {
                            totalSize += segmentInfo.getRangeLength();
                        }

                        // The size only grows; a larger stored size is kept.
                        if (torrent.sizeBytes < totalSize) {
                            torrent.sizeBytes = totalSize;
                        }

                        // Metadata and MIME type are stored only the first time segments arrive.
                        if (!torrent.hasMetadata()) {
                            torrent.setMetadata(ParcelUtils.serialize(torrentInfo));
                            torrent.mimeType = TorrentMetaInfo.detectMimeType(list2);
                            TorrentTable.updateMetadata(context, torrent);
                        }

                        // Nothing downloaded yet means a fresh start, so markers are written for
                        // isSegmentStale to check later. On resume the existing markers stay and
                        // only offsets are recomputed.
                        if (torrent.lastUpdated == 0L) {
                            writeOffsets(list, StateStore.unscramble(""));
                            writeOffsets(list1, TextDecoder.decode(""));
                        } else {
                            updateOffsets(list);
                            updateOffsets(list1);
                        }

                        // The executor is shut down at the end of each run, so a restart needs a
                        // new three-thread pool.
                        if (executor.isShutdown()) {
                            executor = Executors.newFixedThreadPool(3);
                        }

                        Scheduler scheduler = io.reactivex.schedulers.Schedulers.from(executor);

                        io.reactivex.CompletableSource[] observables = new io.reactivex.CompletableSource[2];
                        int primaryCount = initialSize;

                        observables[0] = io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) emitter -> {
                            downloadPrimary(primaryCount, list, scheduler, emitter);
                        });

                        // The secondary list is fetched only when isMuxerSupported allows it, the
                        // same test emitOutputPath uses before muxing it in.
                        observables[1] = isMuxerSupported(secondarySize)
                            ? io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) emitter -> {
                            downloadSecondary(secondarySize, list1, scheduler, emitter);
                        })
                            : io.reactivex.Completable.complete();

                        // Both lists finish first, then the output path is produced and the
                        // torrent finalised; listeners hear onComplete only after that chain
                        // completes.
                        io.reactivex.Completable.mergeArray(observables)
                            .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                            .andThen((ObservableSource<String>) emitter -> emitOutputPath(secondarySize, emitter))
                            .flatMapCompletable(path -> finishDownload(path))
                            .subscribe(new CompletionCallback() {

                            @Override
                            public void onComplete() {
                                for (DownloadListener listener : listeners) {
                                    listener.onComplete();
                                }

                                if (finishListener != null)
                                    finishListener.onFinished();
                            }
                        });

                        executor.shutdown();
                    }
                }

                @Override
                public void onFailure() {
                    AppLogger.log(StateStore.unscramble(""));
                    executor.shutdown();
                }
            });
    }

    @Override
    protected void prepare(String preparing) {
        this.torrentInfo = torrent.getMetainfo();
        if (TextUtils.isEmpty(torrent.fileName)) {
            torrent.fileName = TextUtils.isEmpty(preparing) ? LinkUtils.fileNameFromUri(torrent.uri)
                : preparing;
        }
        if (TextUtils.isEmpty(torrent.comment)) {
            updateDownloadPath(torrent.fileName);
        }
        notifyListener();

    }

    @Override
    public void pauseTask(boolean paused) {
        if (!TorrentStates.isDone(torrent.status)
            && torrent.status != 1003 && !torrent.readOnly) {
            stopDownload();
            torrent.status = 1001;
            torrent.setPriority(0);
            if (paused)
                torrent.active = true;

            TorrentTable.updateState(context, torrent);
            running = false;
        }
    }

    @Override
    public void cancelTask() {
        stopDownload();
        torrent.status = 1001;
        running = false;
    }

    @Override
    public void pause() {
        pauseTask(false);
    }

    @Override
    public void startTask() {
        if (status_changed
            && !TorrentStates.isDone(torrent.status)
            && !pauseMonitor.isPaused()
            && !torrent.paused && !running) {

            cancelled = false;
            // The status is set back to downloading unless it is 1000 and both files checked here
            // exist.
            if (1000 != torrent.status || isFileAbsent(torrent.comment, TimedRequestGate.decode("")) || isFileAbsent(torrent.comment, AppModule.decrypt(""))) {
                torrent.status = TorrentStates.downloading;
            }
            torrent.active = false;
            TorrentTable.updateState(context, torrent);
            running = true;

            // startPipeline runs off the caller's thread through TaskRunner.
            TaskRunner.execute(
                new Runnable() {

                    public void run() {
                        startPipeline();

                    }
                });
        }
    }
}
