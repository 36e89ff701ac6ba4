/*
 * Keeps a Boolean preference in a ValueStore of PrefValue and mirrors it to a BooleanPrefAccessor.
 * The constructor reads the accessor once to seed the store, then registers a listener that writes
 * each later store change back through the accessor.
 */
package torrent.safe.watch.data.prefs;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public interface BooleanPref {
    interface BooleanPrefAccessor {
        void setBooleanPref(Boolean value);

        Boolean getBooleanPref();
    }

    final class BooleanPrefBinding extends ValueStore<PrefValue<Boolean>> {
        public BooleanPrefBinding(PrefValue<Boolean> initial, BooleanPrefAccessor accessor) {
            super(initial);

            // A null from the accessor means nothing is stored, so the caller's initial PrefValue
            // stays in the store.
            Boolean currentValue = accessor.getBooleanPref();
            if (currentValue != null) {
                setValue(new PrefValue<>(currentValue, true));
            }

            // Registered after the seeding setValue, so that load cannot reach this listener.
            addListener((StateListener<PrefValue<Boolean>>) newValue -> pushValue(accessor, newValue), false);
        }

        private static void pushValue(BooleanPrefAccessor accessor, PrefValue<Boolean> newValue) {
            // An absent value is written as null; PrefValue(true, true) writes true, while
            // PrefValue(true, false) writes null.
            accessor.setBooleanPref(newValue.isPresent() ? newValue.getValue() : null);
        }
    }
}
