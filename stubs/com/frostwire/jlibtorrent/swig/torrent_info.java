package com.frostwire.jlibtorrent.swig;

import bt.bencoding.serializers.BEParser;
import bt.metainfo.MetadataService;
import bt.metainfo.Torrent;
import bt.metainfo.TorrentFile;
import bt.tracker.AnnounceKey;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A replacement of jlibtorrent's torrent_info (jlibtorrent is not usable here: no served jar matches this API and none has
 * Linux natives) on bt-core: the metainfo is parsed for real by bt-core's MetadataService.
 */
public class torrent_info {
    Torrent torrent;
    byte[] metainfo;
    private file_storage files;
    private sha1_hash hash;
    private long[] fileSizes;

    public torrent_info(bdecode_node node) {
        if (node.buffer == null) {
            throw new IllegalArgumentException("invalid bdecode_node");
        }
        load(node.buffer);
    }

    /**
     * Reading and parsing failures alike give code 1 with the exception's message, and flags is
     * never read; libtorrent sets an error code specific to the failure.
     */
    public torrent_info(String filename, error_code ec, int flags) {
        try {
            load(Files.readAllBytes(new File(filename).toPath()));
            ec.set(0, "");
        } catch (Exception e) {
            ec.set(1, "torrent_info: " + e.getMessage());
        }
    }

    torrent_info(byte[] metainfo) {
        load(metainfo);
    }

    /** Metadata that bt-core fetched from peers for a magnet link: wraps its info dictionary into a .torrent. */
    static torrent_info fromFetched(Torrent fetched) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('d');
        if (fetched.getAnnounceKey().isPresent()) {
            byte[] announce = entry.encode("announce");
            out.write(announce, 0, announce.length);
            byte[] url = entry.encode(firstTracker(fetched.getAnnounceKey().get()));
            out.write(url, 0, url.length);
        }
        byte[] key = entry.encode("info");
        out.write(key, 0, key.length);
        byte[] info = fetched.getSource().getExchangedMetadata();
        out.write(info, 0, info.length);
        out.write('e');
        return new torrent_info(out.toByteArray());
    }

    private static String firstTracker(AnnounceKey key) {
        return key.isMultiKey() ? key.getTrackerUrls().get(0).get(0) : key.getTrackerUrl();
    }

    private void load(byte[] data) {
        Torrent t = new MetadataService().fromByteArray(data);
        boolean multiFile;
        try (BEParser parser = new BEParser(t.getSource().getExchangedMetadata())) {
            multiFile = parser.readMap().getValue().containsKey("files");
        }
        List<file_entry> entries = new ArrayList<>();
        List<TorrentFile> tfs = t.getFiles();
        long[] sizes = new long[tfs.size()];
        for (int i = 0; i < tfs.size(); i++) {
            TorrentFile tf = tfs.get(i);
            String path = multiFile ? t.getName() + File.separator + String.join(File.separator, tf.getPathElements())
                    : t.getName();
            entries.add(new file_entry(path, tf.getSize()));
            sizes[i] = tf.getSize();
        }
        this.torrent = t;
        this.metainfo = data.clone();
        this.files = new file_storage(entries);
        this.fileSizes = sizes;
        this.hash = new sha1_hash(t.getTorrentId().getBytes());
    }

    public file_storage files() {
        return files;
    }

    public int piece_length() {
        return (int) torrent.getChunkSize();
    }

    public sha1_hash info_hash() {
        return hash;
    }

    public String name() {
        return torrent.getName();
    }

    int num_pieces() {
        long size = torrent.getSize();
        long len = torrent.getChunkSize();
        return (int) ((size + len - 1) / len);
    }

    long[] file_sizes() {
        return fileSizes.clone();
    }
}
