package torrent.safe.watch.data.torrent_downloader;

import com.frostwire.jlibtorrent.swig.ai;

public class TorrentStates {
    public static final int finished = ai.a_2.finished.a();
    public static final int downloading = ai.a_2.downloading.a();
    public static final int seeding = ai.a_2.seeding.a();

    public static boolean isActive(int state) {
        return finished != state && 1002 != state && 1003 != state;
    }

    public static boolean isStopped(int state) {
        return state < finished || state > finished && state < 1004;
    }

    public static boolean isDone(int state) {
        return state == finished || state == 1004;
    }
}
