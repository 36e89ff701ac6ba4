package torrent.safe.watch.segment;

import c.c.r;
import c.c.s;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class ProbeSubscriber implements s<SegmentInfo> {
    final OkHttpClient client;
    final String url;
    private r<SegmentInfo> observer;

    ProbeSubscriber(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    final void onProbeFailed() {
        // Emits nothing after the observer is disposed; a failure emits without completing.
        if (observer != null && !observer.b()) {
            observer.a(new SegmentInfo(false, url));
        }
    }

    final void onProbeLength(long totalLength) {
        if (observer != null && !observer.b()) {
            // A response with no usable total still counts as success, with length 0.
            observer.a(new SegmentInfo(true, url, totalLength));
            observer.ah_();
        }
    }

    private void probe(OkHttpClient client, String url) {
        try {
            client.newCall(new Request.Builder()
                    .b("Range", "bytes=0-1")
                    .a(url)
                    .b()).enqueue(new ProbeCallback(this));
        } catch (Exception e) {
            onProbeFailed();
        }
    }

    @Override
    public void subscribe(r<SegmentInfo> r) {
        // The observer must be set before the request starts, because the callbacks read it.
        this.observer = r;
        probe(client, url);
    }
}
