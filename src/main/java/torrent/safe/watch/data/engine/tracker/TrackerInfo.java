/*
 * Plain holder of a tracker's hash, name and URL with getters and setters. Each field is null
 * until set and nothing is checked.
 */
package torrent.safe.watch.data.engine.tracker;

public final class TrackerInfo {
    private String trackerHash;
    private String trackerName;
    private String trackerUrl;

    public String getHash() {
        return trackerHash;
    }

    public void setHash(String trackerHash) {
        this.trackerHash = trackerHash;
    }

    public String getUrl() {
        return trackerUrl;
    }

    public void setUrl(String trackerUrl) {
        this.trackerUrl = trackerUrl;
    }

    public String getName() {
        return trackerName;
    }

    public void setName(String trackerName) {
        this.trackerName = trackerName;
    }
}
