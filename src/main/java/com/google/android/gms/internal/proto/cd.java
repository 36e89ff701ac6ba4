/*
 * Map whose entries sit interleaved in one array, each key at an even offset with its value right
 * after it, plus an open-addressing probe table that holds those key offsets. The static factory a
 * checks each pair and places it in the table. When keys repeat it keeps the later value, compacts
 * the array and reports a duplicate through the supplied bs. get probes the same table from the
 * same bj.a-derived start with the same one-slot steps, so the factory and get must keep one
 * hashing scheme. The empty instance and single-entry instances have no table.
 */
package com.google.android.gms.internal.proto;

import java.util.Arrays;
import java.util.Objects;

final class cd extends bt {
    /**
     * Shared empty instance with no table, a zero-length entry array and size 0; the factory
     * returns it whenever size is 0.
     */
    static final bt a;

    static {
        a = new cd(null, new Object[0], 0);
    }

    /**
     * Entries interleaved as key, value, key, value; only the first 2 * d slots belong to the map,
     * since the factory trims the array when duplicates shrink the count.
     */
    final transient Object[] b;
    /**
     * Probe table: null for zero or one entry, otherwise a byte[], short[] or int[] whose slots
     * hold even key offsets into b, with an all-bits-set value marking an empty slot.
     */
    private final transient Object c;
    /**
     * Number of distinct entries after duplicate keys have been merged.
     */
    private final transient int d;

    private cd(Object table, Object[] keysAndValues, int size) {
        this.c = table;
        this.b = keysAndValues;
        this.d = size;
    }

    /**
     * Builds a map from the first size pairs of keysAndValues and rewrites that array in place. A
     * null key or value fails at its getClass call with NullPointerException. When keys repeat,
     * the last duplicate found is stored in builder.c.
     */
    static cd a(int size, Object[] keysAndValues, bs builder) {
        Object[] entries = keysAndValues;

        if (size == 0) {
            return (cd) a;
        } else if (size == 1) {
            Object key = keysAndValues[0];
            key.getClass();
            Object value = keysAndValues[1];
            value.getClass();
            bi.a(key, value);
            return new cd((Object) null, keysAndValues, 1);
        } else {
            // size is passed to bf.b with the number of whole pairs the array holds, length >> 1
            // (a 7-slot array gives 3).
            bf.b(size, keysAndValues.length >> 1, "index");
            Object table = null;

            // The table length comes from bu.a(size) and decides the slot width chosen below.
            int tableSize = bu.a(size);
            if (size == 1) {
                Object key = keysAndValues[0];
                key.getClass();
                Object value = keysAndValues[1];
                value.getClass();
                bi.a(key, value);
            } else {
                // slot & mask always falls in 0..tableSize-1, so each probe index stays inside the
                // table.
                int mask = tableSize - 1;
                // The slot width of the probe table follows its size: byte, short or int.
                if (tableSize <= 128) {
                    byte[] byteTable = new byte[tableSize];
                    table = byteTable;
                    // A byte set to -1 reads back as 255 after & 255, which is the empty marker,
                    // so stored offsets must stay below 255.
                    Arrays.fill(byteTable, (byte) -1);
                    br duplicate = null;
                    // unique counts the distinct keys placed so far; once a duplicate appears it
                    // falls behind index.
                    int unique = 0;

                    for (int index = 0; index < size; ++index) {
                        // source is the even offset of the pair being read, and target is where
                        // the next distinct pair will go; because source is even, source ^ 1 is
                        // source + 1, the value slot.
                        int source = index + index;
                        int target = unique + unique;
                        Object key = keysAndValues[source];
                        key.getClass();
                        Object value = keysAndValues[source ^ 1];
                        value.getClass();
                        bi.a(key, value);
                        int slot = key.hashCode();

                        // Probing starts at bj.a of the key's hash and moves one slot at a time
                        // until it finds an empty slot or an equal key.
                        for (slot = bj.a(slot); ; ++slot) {
                            slot &= mask;
                            int existing = byteTable[slot] & 255;
                            if (existing == 255) {
                                byteTable[slot] = (byte) target;
                                // After a duplicate has been skipped, unique < index, so this pair
                                // moves down to close the gap; e.g. keys A, A, B put B at offsets
                                // 2 and 3 instead of 4 and 5.
                                if (unique < index) {
                                    keysAndValues[target] = key;
                                    keysAndValues[target ^ 1] = value;
                                }
                                ++unique;
                                break;
                            }

                            // Equal key: the later value overwrites the stored one, and br records
                            // the key, the new value and the old value; e.g. A=1, B=2, A=3 leaves
                            // A=3, B=2 and br(A, 3, 1).
                            if (key.equals(keysAndValues[existing])) {
                                duplicate = new br(key, value, Objects.requireNonNull(keysAndValues[existing ^ 1]));
                                keysAndValues[existing ^ 1] = value;

                                break;
                            }
                        }
                    }

                    // Table, distinct count and last duplicate are packed into an Object[] so the
                    // shared code after the three branches can unpack them.
                    if (unique != size) {
                        table = new Object[]{table, unique, duplicate};
                    }
                } else if (tableSize <= 32768) {
                    // Same placement with 16-bit slots; & 0xFFFF reads them unsigned, and 0xFFFF
                    // marks an empty slot.
                    short[] shortTable = new short[tableSize];
                    table = shortTable;
                    Arrays.fill(shortTable, (short) -1);
                    br duplicate = null;
                    int unique = 0;

                    for (int index = 0; index < size; ++index) {
                        int source = index + index;
                        int target = unique + unique;
                        Object key = keysAndValues[source];
                        key.getClass();
                        Object value = keysAndValues[source ^ 1];
                        value.getClass();
                        bi.a(key, value);
                        int slot = key.hashCode();

                        for (slot = bj.a(slot); ; ++slot) {
                            slot &= mask;
                            int existing = shortTable[slot] & '\uffff';
                            if (existing == '\uffff') {
                                shortTable[slot] = (short) target;
                                if (unique < index) {
                                    keysAndValues[target] = key;
                                    keysAndValues[target ^ 1] = value;
                                }
                                ++unique;
                                break;
                            }

                            if (key.equals(keysAndValues[existing])) {
                                duplicate = new br(key, value, Objects.requireNonNull(keysAndValues[existing ^ 1]));
                                keysAndValues[existing ^ 1] = value;

                                break;
                            }
                        }
                    }

                    if (unique != size) {
                        table = new Object[]{table, unique, duplicate};
                    }
                } else {
                    // Same placement with int slots, where -1 marks an empty slot.
                    int[] intTable = new int[tableSize];
                    table = intTable;
                    Arrays.fill(intTable, -1);
                    br duplicate = null;
                    int unique = 0;

                    for (int index = 0; index < size; ++index) {
                        int source = index + index;
                        int target = unique + unique;
                        Object key = keysAndValues[source];
                        key.getClass();
                        Object value = keysAndValues[source ^ 1];
                        value.getClass();
                        bi.a(key, value);
                        int slot = key.hashCode();

                        for (slot = bj.a(slot); ; ++slot) {
                            slot &= mask;
                            int existing = intTable[slot];
                            if (existing == -1) {
                                intTable[slot] = target;
                                if (unique < index) {
                                    keysAndValues[target] = key;
                                    keysAndValues[target ^ 1] = value;
                                }
                                ++unique;
                                break;
                            }

                            if (key.equals(keysAndValues[existing])) {
                                duplicate = new br(key, value, Objects.requireNonNull(keysAndValues[existing ^ 1]));
                                keysAndValues[existing ^ 1] = value;

                                break;
                            }
                        }
                    }

                    if (unique != size) {
                        table = new Object[]{table, unique, duplicate};
                    }
                }
            }

            // Duplicate keys were found: unpack the table, the unique count and the duplicate entry.
            if (table instanceof Object[]) {
                Object[] packed = (Object[]) table;
                builder.c = (br) packed[2];
                table = packed[0];
                size = (Integer) packed[1];

                // Trims the entries to the distinct pairs; for A=1, B=2, A=3 the compacted prefix
                // A, 3, B, 2 is copied and size becomes 2.
                entries = Arrays.copyOf(keysAndValues, size + size);
            }

            // Without duplicates, the caller's array itself becomes the entry array.
            return new cd(table, entries, size);
        }
    }

    /**
     * Passes cc the entry array, start 1 (the slot of the first value) and the entry count.
     */
    final bm a() {
        return new cc(this.b, 1, this.d);
    }

    /**
     * Passes ca this map, the entry array, start 0 and the entry count.
     */
    final bu d() {
        return new ca(this, this.b, 0, this.d);
    }

    /**
     * Wraps a cc over the entry array from slot 0, the first key, inside a cb together with this
     * map.
     */
    final bu e() {
        cc keys = new cc(this.b, 0, this.d);
        return new cb(this, keys);
    }

    /**
     * Returns the value mapped to key; a null key or a key that is not present gives null.
     */
    public final Object get(Object key) {
        Object table = c;
        Object[] entries = b;
        int entryCount = d;
        Object value = null;
        if (key != null) {
            // A single entry has no table, so its key is compared directly.
            if (entryCount == 1) {
                Object onlyKey = entries[0];
                onlyKey.getClass();
                if (onlyKey.equals(key)) {
                    value = entries[1];
                    value.getClass();
                }
                return value;
            } else if (table == null) {
                return null;
            } else {
                if (table instanceof byte[]) {
                    byte[] byteTable = (byte[]) table;
                    int mask = byteTable.length - 1;
                    int slot = key.hashCode();

                    // Probes from the same start the factory used; the loop ends only on a
                    // matching key or an empty marker, and a match returns the value at index ^ 1.
                    for (slot = bj.a(slot); ; ++slot) {
                        slot &= mask;
                        int index = byteTable[slot] & 255;
                        if (index == 255) {
                            break;
                        }

                        if (key.equals(entries[index])) {
                            return entries[index ^ 1];
                        }
                    }
                } else {
                    if (table instanceof short[]) {
                        short[] shortTable = (short[]) table;
                        int mask = shortTable.length - 1;
                        int slot = key.hashCode();

                        for (slot = bj.a(slot); ; ++slot) {
                            slot &= mask;
                            // Casting to char reads the short slot unsigned, so the empty marker
                            // compares as 0xFFFF.
                            char index = (char) shortTable[slot];
                            if (index == '\uffff') {
                                break;
                            }

                            if (key.equals(entries[index])) {
                                return entries[index ^ 1];
                            }
                        }
                    } else {
                        int[] intTable = (int[]) table;
                        int mask = intTable.length - 1;
                        int slot = key.hashCode();

                        for (slot = bj.a(slot); ; ++slot) {
                            slot &= mask;
                            int index = intTable[slot];
                            if (index == -1) {
                                break;
                            }

                            if (key.equals(entries[index])) {
                                return entries[index ^ 1];
                            }
                        }
                    }

                }
            }
            // Reached when probing hits an empty slot without finding a match.
            return null;
        }
        return null;
    }

    /**
     * Count of distinct entries, fixed when the map was built.
     */
    public final int size() {
        return d;
    }
}
