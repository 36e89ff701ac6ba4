package com.frostwire.jlibtorrent.swig;

import bt.magnet.MagnetUri;
import bt.magnet.MagnetUriParser;

/** A replacement of jlibtorrent's libtorrent module functions (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class libtorrent {

    public static time_duration milliseconds(long ms) {
        return new time_duration(ms);
    }

    /** Parses the magnet link with bt-core's parser: info-hash, display name, trackers and peers (x.pe). */
    public static void parse_magnet_uri(String uri, add_torrent_params p, error_code ec) {
        // Unlike libtorrent, web seeds (ws) and file selection (so) are not read, and every
        // failure sets error value 1.
        try {
            MagnetUri magnet = MagnetUriParser.lenientParser().parse(uri);
            p.info_hash = new sha1_hash(magnet.getTorrentId().getBytes());
            p.name = magnet.getDisplayName().orElse(null);
            p.trackers.clear();
            p.trackers.addAll(magnet.getTrackerUrls());
            p.peers.clear();
            p.peers.addAll(magnet.getPeerAddresses());
            ec.set(0, "");
        } catch (RuntimeException e) {
            ec.set(1, "parse_magnet_uri: " + e.getMessage());
        }
    }
}
