/*
 * Callback that receives a MediaInfo2 once its information is ready.
 */
package torrent.safe.watch.ui.lite;

import torrent.safe.watch.data.MediaInfo2;

public interface InfoReadyListener {
    void onInfoReady(MediaInfo2 info);
}
