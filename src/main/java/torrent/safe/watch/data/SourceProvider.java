/*
 * Creates one OkHttpClient with OkHttp's default settings on first request. Synchronization keeps
 * concurrent first calls from creating two.
 */
package torrent.safe.watch.data;

import okhttp3.OkHttpClient;

/** The HTTP client of the lite screen, which has no object graph of its own: one for the process. */
public final class SourceProvider {

    private static OkHttpClient client;

    private SourceProvider() {
    }

    public static synchronized OkHttpClient getInstance() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
