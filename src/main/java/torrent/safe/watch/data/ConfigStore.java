/*
 * The interface only gives ConfigStoreListener its enclosing name. isEnabled unboxes the current
 * value, which starts as false.
 */
package torrent.safe.watch.data;

import torrent.safe.watch.components.ValueStore;

public interface ConfigStore {

    // Whether the app is visible to the user; off until something turns it on.
    final class ConfigStoreListener extends ValueStore<Boolean> {
        public ConfigStoreListener() {
            super(false);
        }

        public boolean isEnabled() {
            return getCurrent();
        }
    }
}
