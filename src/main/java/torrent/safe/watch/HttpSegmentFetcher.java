/*
 * Fetches one segment over HTTP with the owner task's OkHttp client and reports to the Rx emitter
 * it receives on subscribe. request enqueues a call whose ResponseCallback streams the body into
 * filePath and calls back reportProgress, complete or retryOrFinish. A failed attempt is retried
 * up to twice before a failure result is emitted. A true value from the owner's detailsSubject
 * completes the emitter and cancels the call in flight.
 */
package torrent.safe.watch;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import okhttp3.Call;
import okhttp3.Request;

import torrent.safe.watch.data.model.StringTags;
import torrent.safe.watch.net.http.HeaderStrings;
import torrent.safe.watch.rx.DetailsObserver;
import torrent.safe.watch.segment.SegmentInfo;

class HttpSegmentFetcher implements ObservableOnSubscribe<SegmentResult> {
    final int segmentIndex;
    final SegmentInfo segment;
    final String tag;
    final String filePath;
    ObservableEmitter<SegmentResult> emitter;
    private Call call;
    /**
     * Starts at 2, so a segment gets at most three attempts.
     */
    private int retriesLeft;
    final FileDownloadTask owner;

    HttpSegmentFetcher(FileDownloadTask task, int index, SegmentInfo seg, String tagValue, String path) {
        owner = task;
        segmentIndex = index;
        segment = seg;
        tag = tagValue;
        filePath = path;
        retriesLeft = 2;
    }

    /**
     * Once retries are used up or the task is cancelled, a failure result is emitted without
     * onComplete; a disposed emitter receives nothing.
     */
    final void retryOrFinish() {
        if (retriesLeft < 1 || owner.cancelled) {
            if (emitter != null && !emitter.isDisposed()) {
                emitter.onNext(SegmentResult.failure());
            }
        } else {
            retriesLeft--;
            request();
        }
    }

    final void reportProgress(long bytes) {
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onNext(SegmentResult.progress(bytes, segmentIndex));
        }
    }

    private void disposeOnCancel(ObservableEmitter target, Boolean cancel) {
        if (cancel) {
            if (target != null && !target.isDisposed()) {
                target.onComplete();
            }

            Call call = this.call;
            if (call != null) {
                call.cancel();
            }
        }
    }

    private void request() {
        try {
            Request.Builder builder = new Request.Builder()
                    .url(segment.getUrl());
            // Only ranged segments send a header built from the segment's start and end offsets.
            if (segment.isRanged()) {
                builder.addHeader(
                        HeaderStrings.decode(""),
                        new StringBuilder()
                                .insert(0, StringTags.decode((Object) ""))
                                .append(segment.getStartOffset())
                                .append(HeaderStrings.decode(""))
                                .append(segment.getEndOffset())
                                .toString()
                );
            }
            call = owner.client.newCall(builder.build());
            call.enqueue(new ResponseCallback(this));

        } catch (Exception exception) {
            // An error while building or enqueuing the request counts as a failed attempt.
            retryOrFinish();
        }
    }

    /**
     * Emits the downloaded result carrying the byte count j, then completes the stream.
     */
    final void complete(long j) {
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onNext(SegmentResult.downloaded(segmentIndex, j, segment, tag));
            emitter.onComplete();
        }
    }

    @Override
    public void subscribe(ObservableEmitter<SegmentResult> emitter) {
        this.emitter = emitter;
        // Subscribed before the first request so a cancel signal can abort that request too.
        owner.detailsSubject.subscribe(new DetailsObserver<>(value -> disposeOnCancel(emitter, value)));

        request();

    }
}
