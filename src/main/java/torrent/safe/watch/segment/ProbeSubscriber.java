/*
 * Probes one URL with a two-byte range request and emits one SegmentInfo: on success it emits the
 * total length and completes, and on failure it emits a failed entry without completing. The
 * emitter stored by subscribe is used later by the callbacks on OkHttp's thread.
 */
package torrent.safe.watch.segment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class ProbeSubscriber implements ObservableOnSubscribe<SegmentInfo> {
    final OkHttpClient client;
    final String url;
    private ObservableEmitter<SegmentInfo> observer;

    ProbeSubscriber(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    final void onProbeFailed() {
        // Results that arrive after the subscriber has disposed are dropped.
        if (observer != null && !observer.isDisposed()) {
            observer.onNext(new SegmentInfo(false, url));
        }
    }

    final void onProbeLength(long totalLength) {
        if (observer != null && !observer.isDisposed()) {
            // The length may be 0 when the server sent no usable Content-Range, yet the entry
            // still counts as a success.
            observer.onNext(new SegmentInfo(true, url, totalLength));
            observer.onComplete();
        }
    }

    private void probe(OkHttpClient client, String url) {
        try {
            client.newCall(new Request.Builder()
                    .addHeader("Range", "bytes=0-1")
                    .url(url)
                    .build()).enqueue(new ProbeCallback(this));
        } catch (Exception e) {
            // Failures while building or enqueueing the request, such as a URL OkHttp rejects, are
            // reported like network failures.
            onProbeFailed();
        }
    }

    @Override
    public void subscribe(ObservableEmitter<SegmentInfo> r) {
        this.observer = r;
        probe(client, url);
    }
}
