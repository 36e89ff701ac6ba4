/*
 * Single-method callback that receives a ready share Intent; shareFile receives
 * listener::onShareIntent in this form.
 */
package torrent.safe.watch.util;

import android.content.Intent;

interface ShareCallback {
    void onShareIntent(Intent formessage);
}
