package com.frostwire.jlibtorrent.swig;

import bt.bencoding.BEType;
import bt.bencoding.serializers.BEParser;

/** A replacement of jlibtorrent's bdecode_node (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class bdecode_node {
    byte[] buffer;

    public bdecode_node() {
    }

    /**
     * Only checks that the first value parses and keeps the raw bytes, where libtorrent builds a
     * node tree and gives specific error codes rather than always 1.
     */
    public static int bdecode(byte_vector buffer, bdecode_node ret, error_code ec) {
        byte[] data = buffer.bytes();
        try (BEParser parser = new BEParser(data)) {
            BEType type = parser.readType();
            switch (type) {
                case MAP:
                    parser.readMap();
                    break;
                case LIST:
                    parser.readList();
                    break;
                case INTEGER:
                    parser.readInteger();
                    break;
                default:
                    parser.readString();
                    break;
            }
        } catch (Exception e) {
            ret.buffer = null;
            ec.set(1, "bdecode: " + e.getMessage());
            return -1;
        }
        ret.buffer = data;
        ec.set(0, "");
        return 0;
    }
}
