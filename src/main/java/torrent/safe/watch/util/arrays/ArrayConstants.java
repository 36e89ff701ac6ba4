/*
 * Supplies a ValueStore constructed with a new zero-length Integer array.
 */
package torrent.safe.watch.util.arrays;

import torrent.safe.watch.components.ValueStore;

public interface ArrayConstants {
    final class EmptyIntegerArray extends ValueStore<Integer[]> {
        public EmptyIntegerArray() {
            super(new Integer[0]);
        }
    }
}
