/*
 * Mutable holder for a torrent's comment, file names, hash, creator and announce text. Every field
 * starts null, and getFiles hands back the very array passed to setFiles, so changing that array
 * changes this object.
 */
package torrent.safe.watch.data.metadata;

public class TorrentMeta {

    private String comment;
    private String[] files;
    private String hash;
    private String createdBy;
    private String announce;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String[] getFiles() {
        return files;
    }

    public void setFiles(String[] files) {
        this.files = files;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getAnnounce() {
        return announce;
    }

    public void setAnnounce(String announce) {
        this.announce = announce;
    }
}
