package com.frostwire.jlibtorrent.swig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A replacement of jlibtorrent's entry (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class entry {
    /**
     * Holds only the bencoded bytes, so unlike libtorrent's entry nothing here reads it back as a
     * dictionary, list, integer or string.
     */
    private final byte[] encoded;

    entry(byte[] encoded) {
        this.encoded = encoded;
    }

    public char_vector bencode() {
        return new char_vector(encoded);
    }

    /** Bencodes maps (keys sorted), lists, numbers, strings and byte strings. */
    static byte[] encode(Object value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, value);
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, Object value) {
        if (value instanceof Map) {
            out.write('d');
            for (Map.Entry<?, ?> e : new TreeMap<>((Map<?, ?>) value).entrySet()) {
                write(out, e.getKey());
                write(out, e.getValue());
            }
            out.write('e');
        } else if (value instanceof List) {
            out.write('l');
            for (Object o : (List<?>) value) {
                write(out, o);
            }
            out.write('e');
        } else if (value instanceof Number) {
            byte[] b = ("i" + ((Number) value).longValue() + "e").getBytes(StandardCharsets.US_ASCII);
            out.write(b, 0, b.length);
        } else if (value instanceof Boolean) {
            write(out, ((Boolean) value) ? 1 : 0);
        } else {
            byte[] b = value instanceof byte[] ? (byte[]) value : String.valueOf(value).getBytes(StandardCharsets.UTF_8);
            byte[] len = (b.length + ":").getBytes(StandardCharsets.US_ASCII);
            out.write(len, 0, len.length);
            out.write(b, 0, b.length);
        }
    }
}
