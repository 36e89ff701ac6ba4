package com.frostwire.jlibtorrent.swig;

/**
 * A replacement of jlibtorrent's session_settings (jlibtorrent is not usable here: no served jar matches this API and
 * none has Linux natives) on bt-core. Only connections_limit reaches bt-core (its Config.maxPeerConnections); bt-core
 * has no rate limiting, user agent, tracker-announce or piece-picking switches, so the other values are only kept.
 */
public class session_settings {
    /**
     * Only setters exist here, where SWIG pairs each setter with a getter, and user_agent starts
     * empty rather than with libtorrent's own agent string.
     */
    String user_agent = "";
    boolean allow_multiple_connections_per_ip;
    boolean prioritize_partial_pieces;
    boolean rate_limit_ip_overhead = true;
    boolean announce_to_all_trackers;
    boolean announce_to_all_tiers;
    int active_seeds = 5;
    int upload_rate_limit;
    int download_rate_limit;
    int connections_limit = 200;

    public session_settings() {
    }

    session_settings copy() {
        session_settings s = new session_settings();
        s.user_agent = user_agent;
        s.allow_multiple_connections_per_ip = allow_multiple_connections_per_ip;
        s.prioritize_partial_pieces = prioritize_partial_pieces;
        s.rate_limit_ip_overhead = rate_limit_ip_overhead;
        s.announce_to_all_trackers = announce_to_all_trackers;
        s.announce_to_all_tiers = announce_to_all_tiers;
        s.active_seeds = active_seeds;
        s.upload_rate_limit = upload_rate_limit;
        s.download_rate_limit = download_rate_limit;
        s.connections_limit = connections_limit;
        return s;
    }

    public void setUser_agent(String value) {
        user_agent = value;
    }

    public void setAllow_multiple_connections_per_ip(boolean value) {
        allow_multiple_connections_per_ip = value;
    }

    public void setPrioritize_partial_pieces(boolean value) {
        prioritize_partial_pieces = value;
    }

    public void setRate_limit_ip_overhead(boolean value) {
        rate_limit_ip_overhead = value;
    }

    public void setAnnounce_to_all_trackers(boolean value) {
        announce_to_all_trackers = value;
    }

    public void setAnnounce_to_all_tiers(boolean value) {
        announce_to_all_tiers = value;
    }

    public void setActive_seeds(int value) {
        active_seeds = value;
    }

    public void setUpload_rate_limit(int value) {
        upload_rate_limit = value;
    }

    public void setDownload_rate_limit(int value) {
        download_rate_limit = value;
    }

    public void setConnections_limit(int value) {
        connections_limit = value;
    }
}
