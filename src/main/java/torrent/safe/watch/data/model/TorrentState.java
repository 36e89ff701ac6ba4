/*
 * Describes one torrent's file, status, owner, size and media details. Its checks compare the
 * status, case-insensitively, with names produced by decodeText helpers. A null status makes every
 * status check false. isEligible and isOwnerMismatch combine the flags with the owner string.
 */
package torrent.safe.watch.data.model;

import torrent.safe.watch.startup.AdPresenter;
import torrent.safe.watch.ui.helper.InputUtils;
import torrent.safe.watch.util.AppUtils;

public class TorrentState {

    public static final String STATUS_PRIMARY = AdPresenter.decodeText("");
    public static final String STATUS_SECONDARY = InputUtils.decodeText("");
    public static final String STATUS_TERTIARY = AdPresenter.decodeText("");
    public static final String STATUS_QUATERNARY = InputUtils.decodeText("");
    public static final String STATUS_QUINARY = AdPresenter.decodeText("");
    public static final String STATUS_SENARY = InputUtils.decodeText("");
    public static final String STATUS_SEPTENARY = AdPresenter.decodeText("");

    private String fileName;
    private boolean ready;
    private String status;
    private String saveDir;
    private String hash;
    private Boolean watched;
    private String owner;
    private boolean hidden;
    private long size;
    private MediaDetails mediaInfo;

    public boolean isPrimaryOrSecondaryStatus() {
        // Also true whenever isPrimaryStatus is true, so each broader check includes the narrower
        // ones below it.
        return (InputUtils.decodeText("").equalsIgnoreCase(status) ||
                isPrimaryStatus());
    }

    public boolean isAnyStatusMatch() {
        // Builds on isPrimaryOrSecondaryStatus, so any status that passes that check passes this
        // one too.
        return InputUtils.decodeText("").equalsIgnoreCase(status) ||
                isPrimaryOrSecondaryStatus();
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    public Boolean getReady() {
        return ready;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public boolean isActiveStatus() {
        return (InputUtils.decodeText("")).equalsIgnoreCase(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Boolean getWatched() {
        return watched;
    }

    public void setReady(Boolean ready) {
        // The field is a primitive, so passing null throws NullPointerException when it is
        // unboxed.
        this.ready = ready;
    }

    public boolean isPrimaryStatus() {
        return InputUtils.decodeText("").equalsIgnoreCase(status);
    }

    public boolean isEligible() {
        // Needs ready to be true and computeRatio to be above 347. A parsed 348 passes, and 347
        // does not.
        return ready && 347 < computeRatio();
    }

    private int computeRatio() {
        return AppUtils.parseTrailingInt(owner);
    }

    public void setMediaInfo(MediaDetails mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public long getSize() {
        return size;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public String getOwner() {
        return owner;
    }

    public MediaDetails getMediaInfo() {
        return mediaInfo;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isOwnerMismatch(TorrentState old) {
        // True when watched is null or false, without looking at owner. Otherwise owner must be
        // non-null, and it is compared with old's owner, or with "" when old is null.
        return !Boolean.TRUE.equals(watched) ||
                !owner.equals(old != null ? old.owner : "");
    }

    public String getHash() {
        return hash;
    }

    public String getStatus() {
        return status;
    }
}
