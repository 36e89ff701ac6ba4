/*
 * Mirrors a String-to-Long map between a HashMapPrefHolder kept in a ValueStore and a
 * HashMapPrefAccessor. The constructor loads the accessor's map into the holder when one exists,
 * and a listener hands the holder's map back to the accessor on each later change.
 */
package torrent.safe.watch.data.prefs;

import java.util.HashMap;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public interface HashMapPref {

    final class HashMapPrefHolder {
        /**
         * Starts as an empty map, so getMap has a non-null result before any load.
         */
        private HashMap<String, Long> map = new HashMap<>();

        public HashMap<String, Long> getMap() {
            return map;
        }

        /**
         * Stores the given reference as is, so later changes to that map show through the holder.
         */
        public void setMap(HashMap<String, Long> map) {
            this.map = map;
        }
    }

    interface HashMapPrefAccessor {
        void setMap(HashMap<String, Long> map);

        HashMap<String, Long> getMap();
    }

    final class HashMapPrefBinding extends ValueStore<HashMapPrefHolder> {
        public HashMapPrefBinding(HashMapPrefHolder initial, HashMapPrefAccessor accessor) {
            super(initial);

            HashMap<String, Long> currentMap = accessor.getMap();
            // A null map from the accessor keeps the holder's current, initially empty, map.
            if (currentMap != null) {
                update(holder -> pushMap(currentMap, holder));
            }

            addListener((StateListener<HashMapPrefHolder>) holder -> pushFromAccessor(accessor, holder), false);
        }

        private static void pushMap(HashMap<String, Long> newMap, HashMapPrefHolder holder) {
            holder.setMap(newMap);
        }

        private static void pushFromAccessor(HashMapPrefAccessor accessor, HashMapPrefHolder holder) {
            // Writes the holder's map reference itself to the accessor.
            accessor.setMap(holder.getMap());
        }
    }
}
