/*
 * Plain bean that adds text fields for a count, label, key and url, plus an array of file names,
 * to TorrentMetadata. The accessors store and return references directly, so an array passed to
 * setFiles stays shared with the caller. Every field is null until set.
 */
package torrent.safe.watch.model;

public class TorrentEntry extends TorrentMetadata {

    private String count;
    private String label;
    private String key;
    private String url;
    private String[] files;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String[] getFiles() {
        return files;
    }

    public void setFiles(String[] files) {
        this.files = files;
    }
}
