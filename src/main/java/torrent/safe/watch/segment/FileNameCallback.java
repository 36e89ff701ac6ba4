/*
 * Receives a file name and whether it was resolved rather than a fallback.
 */
package torrent.safe.watch.segment;

public interface FileNameCallback {
    void onFileNameReady(String fileName, Boolean found);
}
