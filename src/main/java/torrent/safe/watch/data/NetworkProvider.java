/*
 * Hands out one OkHttpClient per process, created with OkHttp's defaults on the first get. The
 * method is synchronized, so concurrent first calls still create only one.
 */
package torrent.safe.watch.data;

import okhttp3.OkHttpClient;

/** The app's one shared HTTP client, for code that is not handed one. */
public final class NetworkProvider {

    private static OkHttpClient client;

    private NetworkProvider() {
    }

    public static synchronized OkHttpClient get() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
