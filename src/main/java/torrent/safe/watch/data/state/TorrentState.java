/*
 * Mutable snapshot that ties two byte counts to a ConnectionInfo and three maps of per-key
 * records. The value types, not the field names, say what an entry is: peers holds SwarmStats,
 * trackers holds PeerKey and files holds FileProgress. Maps are returned as stored, so changes
 * made through a getter alter this object.
 */
package torrent.safe.watch.data.state;

import java.util.HashMap;

public class TorrentState {

    /**
     * Boxed Longs stay null until set, and unboxing a null one throws NullPointerException.
     */
    private Long downloaded;
    private ConnectionInfo connection;
    private HashMap<String, SwarmStats> peers;
    private HashMap<String, PeerKey> trackers;
    private HashMap<String, FileProgress> files;
    private Long total;

    // String-decoder helper: its callers pass emptied constants; the text is returned unchanged.
    public static String decode(String text) {
        // Unlike the decoders that take an Object, this returns the same reference, keeping null
        // as null.
        return text;
    }

    public Long getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(Long downloaded) {
        this.downloaded = downloaded;
    }

    public ConnectionInfo getConnection() {
        return connection;
    }

    public void setConnection(ConnectionInfo connection) {
        this.connection = connection;
    }

    public HashMap<String, SwarmStats> getPeers() {
        return peers;
    }

    public void setPeers(HashMap<String, SwarmStats> peers) {
        this.peers = peers;
    }

    public HashMap<String, PeerKey> getTrackers() {
        return trackers;
    }

    public void setTrackers(HashMap<String, PeerKey> trackers) {
        this.trackers = trackers;
    }

    public HashMap<String, FileProgress> getFiles() {
        return files;
    }

    public void setFiles(HashMap<String, FileProgress> files) {
        this.files = files;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }
}
