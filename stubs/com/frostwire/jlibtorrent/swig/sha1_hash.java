package com.frostwire.jlibtorrent.swig;

import java.util.Arrays;

/** A replacement of jlibtorrent's sha1_hash (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class sha1_hash {
    final byte[] bytes;

    /**
     * Any length is accepted here, while libtorrent's sha1_hash always holds 20 bytes.
     */
    sha1_hash(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    static sha1_hash zero() {
        return new sha1_hash(new byte[20]);
    }

    boolean is_all_zeros() {
        for (byte b : bytes) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    public String to_hex() {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof sha1_hash && Arrays.equals(bytes, ((sha1_hash) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return to_hex();
    }
}
