/*
 * Holds transfer figures and connection details as a plain bean of twelve independent fields.
 */
package torrent.safe.watch.data.model;

public class TransferStats {

    private String identifier;
    private String address;
    private String userAgent;
    private int peerCount;
    /**
     * startedAt, finishedAt and elapsed are stored separately; elapsed is not computed from the
     * other two.
     */
    private long startedAt;
    private long finishedAt;
    private String protocol;
    /**
     * The uploaded and downloaded counters are longs, while peerCount is an int.
     */
    private long uploaded;
    private long downloaded;
    private long elapsed;
    private String region;
    private String source;

    public String getSource() {
        return source;
    }

    public void setPeerCount(int peerCount) {
        this.peerCount = peerCount;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public long getUploaded() {
        return uploaded;
    }

    public void setFinishedAt(long finishedAt) {
        this.finishedAt = finishedAt;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setUploaded(long uploaded) {
        this.uploaded = uploaded;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getPeerCount() {
        return peerCount;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public long getFinishedAt() {
        return finishedAt;
    }

    public String getRegion() {
        return region;
    }

    public String getIdentifier() {
        return identifier;
    }

    public long getElapsed() {
        return elapsed;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public long getStartedAt() {
        return startedAt;
    }
}
