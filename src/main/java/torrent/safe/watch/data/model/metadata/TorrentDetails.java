/*
 * Mutable holder that ties together an array of SelectionModels.SelectionItem, string urls, a
 * name, a password and two flags with nested KeyValue, TorrentMeta and TorrentStats objects. Every
 * getter returns exactly what its setter stored, arrays and nested objects included. A caller that
 * changes a returned array or object therefore changes this holder's state too. Every reference
 * starts null, so readers of auth, meta, stats or servers must expect null.
 */
package torrent.safe.watch.data.model.metadata;

import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.metadata.KeyValue;
import torrent.safe.watch.data.metadata.TorrentMeta;
import torrent.safe.watch.data.metadata.TorrentStats;

/** The VPN part of the remote config: servers, urls, name, credentials and the connection settings. */
public class TorrentDetails {

    private SelectionModels.SelectionItem[] servers;
    private String[] urls;
    private String name;
    /**
     * verified and secure are primitives, so an instance built without setting them reads both as
     * false.
     */
    private boolean verified;
    private String password;
    private KeyValue auth;
    private TorrentMeta meta;
    private TorrentStats stats;
    private boolean secure;

    public SelectionModels.SelectionItem[] getServers() {
        return servers;
    }

    public void setServers(SelectionModels.SelectionItem[] servers) {
        this.servers = servers;
    }

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public KeyValue getAuth() {
        return auth;
    }

    public void setAuth(KeyValue auth) {
        this.auth = auth;
    }

    public TorrentMeta getMeta() {
        return meta;
    }

    public void setMeta(TorrentMeta meta) {
        this.meta = meta;
    }

    public TorrentStats getStats() {
        return stats;
    }

    public void setStats(TorrentStats stats) {
        this.stats = stats;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }
}
