/*
 * Keeps a volume level in a store seeded from the accessor, and writes every change back through
 * it.
 */
package torrent.safe.watch.prefs;

import torrent.safe.watch.components.ValueStore;

public interface VolumePrefs {

    interface VolumeAccessor {

        int getVolume();

        void setVolume(Integer volume);
    }

    final class VolumeState extends ValueStore<Integer> {

        public VolumeState(VolumeAccessor accessor) {
            super(accessor.getVolume());
            // The default dispatch writes the starting value back to the accessor once,
            // immediately.
            addListener(accessor::setVolume);
        }
    }

}
