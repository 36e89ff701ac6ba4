/*
 * Builds OkHttp clients whose connect, read and write steps each time out after 30 seconds. Each
 * call returns a new client with its own connection pool.
 */
package torrent.safe.watch.data;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class HttpClients {

    private HttpClients() {
    }

    // The app's HTTP client for the back end and the catalogue.
    public static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }
}
