/*
 * A large state holder for one torrent, built on ErrorTracker, with a getter and setter for each
 * of its many fields. No method derives one field from another, and every setter stores the
 * reference it is given. The only places that supply defaults are getLabel, getTitle, getComment
 * and getTags. getLabel, getTitle and getComment turn null into "" without storing it. getTags
 * creates a StringTags and keeps it.
 */
package torrent.safe.watch.data.model;

import java.util.HashMap;

import torrent.safe.watch.components.ErrorTracker;
import torrent.safe.watch.data.account.AuthToken2;

public final class TorrentDetails extends ErrorTracker {

    private String owner;
    private String category;
    private boolean visible;
    private TransferStats stats;
    private boolean locked;
    private MetaData meta;
    private SeedFlag seedFlag;
    private StringTags tags;
    private String id;
    private Manifest manifest;
    private boolean active;
    private BaseItem baseItem;
    /**
     * A boxed Boolean, so getEnabled returns null until setEnabled is first called; a caller that
     * unboxes it before then gets a NullPointerException.
     */
    private Boolean enabled;
    private String description;
    private boolean starred;
    private long timestamp;
    private String subtitle;
    private HashMap<String, String> headers;
    /**
     * Fully qualified because it is the TorrentState from the data.state package, a different
     * class from the TorrentState in this package held by torrentState.
     */
    private torrent.safe.watch.data.state.TorrentState state;
    private TorrentSnapshot snapshot;
    private ContentInfo contentInfo;
    /**
     * The five TorrentState2 fields (snapshot, backup, current, cached, previous) are set and read
     * independently; nothing here moves a value from one to another.
     */
    private TorrentState2 snapshotState;
    private TrackerSet trackerSet;
    private PeerInfo peerInfo;
    private StatusInfo status;
    private Stats statistics;
    private String[] trackers;
    private Progress progress;
    private ProgressItem progressItem;
    /**
     * Typed as the TorrentDetails from model.metadata, which shares only its simple name with this
     * class.
     */
    private torrent.safe.watch.data.model.metadata.TorrentDetails path;
    private TransferStats2 transfer;
    private Settings settings;
    /**
     * source and origin are two separate TorrentRecord references, with no link kept between them.
     */
    private TorrentRecord source;
    private String title;
    private TorrentState2 backupState;
    private TorrentRecord origin;
    private String label;
    /**
     * The arrays and maps held here are stored by reference, so a change the caller makes to an
     * array after passing it in shows up through the getter.
     */
    private String[] urls;
    private TorrentState2 currentState;
    private boolean modified;
    private String key;
    private TorrentState2 cachedState;
    private String externalId;
    private boolean paused;
    private ScheduleConfig schedule;
    private FileLists fileLists;
    private String fingerprint;
    private boolean selected;
    private TorrentState torrentState;
    private TimedFlag timedFlag;
    private String hash;
    private ExtraHeaders extraHeaders;
    private TorrentState2 previousState;
    private ThresholdRule threshold;
    private String comment;
    private String[] files;
    private AuthToken2 auth;

    /**
     * A null label reads as "", but the field stays null.
     */
    public String getLabel() {
        return label == null ? "" : label;
    }

    /**
     * Unlike StringTags.getTrackers, this can return null when no array was set.
     */
    public String[] getTrackers() {
        return trackers;
    }

    public boolean isPaused() {
        return paused;
    }

    public Progress getProgress() {
        return progress;
    }

    public PeerInfo getPeerInfo() {
        return peerInfo;
    }

    public String[] getUrls() {
        return urls;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public String getHash() {
        return hash;
    }

    public String getOwner() {
        return owner;
    }

    public String getCategory() {
        return category;
    }

    public boolean isVisible() {
        return visible;
    }

    public TransferStats getStats() {
        return stats;
    }

    public boolean isLocked() {
        return locked;
    }

    public MetaData getMeta() {
        return meta;
    }

    public TimedFlag getTimedFlag() {
        return timedFlag;
    }

    public SeedFlag getSeedFlag() {
        return seedFlag;
    }

    public StringTags getTags() {
        // The first call on a null field stores a new StringTags, so changes made to the returned
        // tags stay with this instance.
        return tags == null ? tags = new StringTags() : tags;
    }

    public TorrentState2 getPreviousState() {
        return previousState;
    }

    public String getId() {
        return id;
    }

    public TorrentState2 getCurrentState() {
        return currentState;
    }

    public Manifest getManifest() {
        return manifest;
    }

    public String[] getFiles() {
        return files;
    }

    public BaseItem getBaseItem() {
        return baseItem;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getDescription() {
        return description;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSubtitle(String sub) {
        this.subtitle = sub;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public void setState(torrent.safe.watch.data.state.TorrentState state) {
        this.state = state;
    }

    public void setTags(StringTags tags) {
        this.tags = tags;
    }

    public void setSnapshot(TorrentSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public void setFileLists(FileLists fileLists) {
        this.fileLists = fileLists;
    }

    public void setTorrentState(TorrentState torrentState) {
        this.torrentState = torrentState;
    }

    public void setSeedFlag(SeedFlag seedFlag) {
        this.seedFlag = seedFlag;
    }

    public void setExtraHeaders(ExtraHeaders extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    public void setAuth(AuthToken2 auth) {
        this.auth = auth;
    }

    public void setStats(TransferStats stats) {
        this.stats = stats;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public void setPath(torrent.safe.watch.data.model.metadata.TorrentDetails path) {
        this.path = path;
    }

    public void setTransfer(TransferStats2 transfer) {
        this.transfer = transfer;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public void setProgressItem(ProgressItem progressItem) {
        this.progressItem = progressItem;
    }

    public void setTrackerSet(TrackerSet trackerSet) {
        this.trackerSet = trackerSet;
    }

    public void setPeerInfo(PeerInfo peerInfo) {
        this.peerInfo = peerInfo;
    }

    public void setStatus(StatusInfo status) {
        this.status = status;
    }

    public void setStatistics(Stats statistics) {
        this.statistics = statistics;
    }

    public void setSnapshotState(TorrentState2 snapshotState) {
        this.snapshotState = snapshotState;
    }

    public void setManifest(Manifest manifest) {
        this.manifest = manifest;
    }

    public void setMeta(MetaData meta) {
        this.meta = meta;
    }

    public void setSchedule(ScheduleConfig schedule) {
        this.schedule = schedule;
    }

    public void setThreshold(ThresholdRule threshold) {
        this.threshold = threshold;
    }

    public void setSource(TorrentRecord source) {
        this.source = source;
    }

    public void setBaseItem(BaseItem baseItem) {
        this.baseItem = baseItem;
    }

    public void setTimedFlag(TimedFlag timedFlag) {
        this.timedFlag = timedFlag;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public void setFiles(String[] files) {
        this.files = files;
    }

    public ExtraHeaders getExtraHeaders() {
        return extraHeaders;
    }

    public Stats getStatistics() {
        return statistics;
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * True once any MetaData has been set, even one with no content.
     */
    public boolean hasMeta() {
        return null != meta;
    }

    public boolean isActive() {
        return active;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ProgressItem getProgressItem() {
        return progressItem;
    }

    public TorrentRecord getSource() {
        return source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBackupState(TorrentState2 backupState) {
        this.backupState = backupState;
    }

    public void setOrigin(TorrentRecord origin) {
        this.origin = origin;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCurrentState(TorrentState2 currentState) {
        this.currentState = currentState;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setTrackers(String[] trackers) {
        this.trackers = trackers;
    }

    public boolean isModified() {
        return modified;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setCachedState(TorrentState2 cachedState) {
        this.cachedState = cachedState;
    }

    /**
     * Takes a primitive, so once this is called getEnabled can no longer return null.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public TorrentState getTorrentState() {
        return torrentState;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setPreviousState(TorrentState2 previousState) {
        this.previousState = previousState;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public ScheduleConfig getSchedule() {
        return schedule;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public FileLists getFileLists() {
        return fileLists;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public torrent.safe.watch.data.state.TorrentState getState() {
        return state;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A null title reads as "" without storing it.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public ThresholdRule getThreshold() {
        return threshold;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public AuthToken2 getAuth() {
        return auth;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TorrentRecord getOrigin() {
        return origin;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public TorrentState2 getCachedState() {
        return cachedState;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public StatusInfo getStatus() {
        return status;
    }

    public TorrentSnapshot getSnapshot() {
        return snapshot;
    }

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public TorrentState2 getSnapshotState() {
        return snapshotState;
    }

    public TrackerSet getTrackerSet() {
        return trackerSet;
    }

    public torrent.safe.watch.data.model.metadata.TorrentDetails getPath() {
        return path;
    }

    public TransferStats2 getTransfer() {
        return transfer;
    }

    public TorrentState2 getBackupState() {
        return backupState;
    }

    public String getComment() {
        // A null comment reads as "" without storing it.
        return comment == null ? "" : comment;
    }
}
