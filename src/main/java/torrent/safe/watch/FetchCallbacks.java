/*
 * Reports a page fetch: each answer's status code, each failure message, and attempt n of total.
 */
package torrent.safe.watch;

/** What a {@link MetadataFetcher} reports while it looks a page over: the answer's code, its messages, each try. */
public interface FetchCallbacks {
    void onCode(int code);

    void onMessage(String message);

    void onProgress(String stage, int attempt, int total);
}
