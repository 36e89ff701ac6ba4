/*
 * Mutable bean at the root of the model hierarchy: every entry, file, progress and segment type
 * inherits these fields. It holds a size both as a byte count and as display text, a float
 * progress, a name, path, hash and tracker, and an array of piece sizes. Getters and setters pass
 * values and references through untouched.
 */
package torrent.safe.watch.model;

/** Catalog item (movie, show, season, episode or search result) as read by the api adapters. */
public class TorrentMetadata {

    /**
     * Numeric size, kept beside sizeText; nothing in this class keeps the two in step.
     */
    private long sizeBytes;
    /**
     * Zero until set; the setter applies no range.
     */
    private float progress;
    private String name;
    private String sizeText;
    /**
     * Boxed Integer array, so single entries may be null.
     */
    private Integer[] pieceSizes;
    private String path;
    private String hash;
    private String tracker;

    public long getSizeBytes() {
        return sizeBytes;
    }

    public void setSizeBytes(long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public Integer[] getPieceSizes() {
        return pieceSizes;
    }

    public void setPieceSizes(Integer[] pieceSizes) {
        this.pieceSizes = pieceSizes;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getTracker() {
        return tracker;
    }

    public void setTracker(String tracker) {
        this.tracker = tracker;
    }
}
