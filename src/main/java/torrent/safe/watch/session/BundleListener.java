/*
 * Two-method callback: DownloadSession calls onResult from open, and onResultWithCode from edit,
 * passing the request code through.
 */
package torrent.safe.watch.session;

import android.os.Bundle;

/** Receives a download packed in a Bundle: to show it, or to edit it with a result under the request code. */
public interface BundleListener {
    void onResult(Bundle data);

    void onResultWithCode(Bundle data, int requestCode);
}
