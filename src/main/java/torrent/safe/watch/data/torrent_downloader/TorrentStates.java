/*
 * Torrent status codes: jlibtorrent's finished, downloading and seeding values plus the codes 1001
 * to 1004. isStopped accepts 1001 to 1003. isActive is false for finished, 1002 and 1003, so 1001
 * counts as both stopped and active. isDone accepts finished and 1004.
 */
package torrent.safe.watch.data.torrent_downloader;

import com.frostwire.jlibtorrent.swig.torrent_status;

public class TorrentStates {
    public static final int finished = torrent_status.state_t.finished.swigValue();
    public static final int downloading = torrent_status.state_t.downloading.swigValue();
    public static final int seeding = torrent_status.state_t.seeding.swigValue();

    public static boolean isActive(int state) {
        return finished != state && 1002 != state && 1003 != state;
    }

    public static boolean isStopped(int state) {
        return state > 1000 && state < 1004;
    }

    public static boolean isDone(int state) {
        return state == finished || state == 1004;
    }
}
