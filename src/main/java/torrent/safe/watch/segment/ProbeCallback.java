/*
 * Bridges an OkHttp probe call to its ProbeSubscriber, reporting a transport failure as a failed
 * probe.
 */
package torrent.safe.watch.segment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ProbeCallback implements Callback {
    final ProbeSubscriber subscriber;

    ProbeCallback(ProbeSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onFailure(Call call, IOException ioe) {
        subscriber.onProbeFailed();
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // Any response, even an error status, reports a length; parseTotalLength gives 0 when
            // none is readable, and the response is closed either way.
            subscriber.onProbeLength(SegmentFetcher.parseTotalLength(response));
        } finally {
            response.close();
        }
    }
}
