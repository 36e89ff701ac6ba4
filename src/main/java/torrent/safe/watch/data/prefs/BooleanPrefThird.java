/*
 * Syncs a third Boolean preference between a ValueStore of PrefValue and an accessor whose methods
 * are named getValue and setValue. The accessor is read once when the binding is built, and each
 * later store change is written back through it.
 */
package torrent.safe.watch.data.prefs;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public interface BooleanPrefThird {
    interface BooleanPrefThirdAccessor {
        void setValue(Boolean value);

        Boolean getValue();
    }

    final class BooleanPrefThirdBinding extends ValueStore<PrefValue<Boolean>> {

        public BooleanPrefThirdBinding(PrefValue<Boolean> initial, BooleanPrefThirdAccessor accessor) {
            super(initial);

            // This getValue belongs to the accessor, not to the store or to PrefValue.
            Boolean currentValue = accessor.getValue();
            // A stored value is wrapped as present; null leaves the initial PrefValue untouched.
            if (currentValue != null) {
                setValue(new PrefValue<>(currentValue, true));
            }

            // The listener is attached only after seeding, so that initial load cannot trigger it.
            addListener((StateListener<PrefValue<Boolean>>) newValue -> pushValue(accessor, newValue), false);
        }

        private static void pushValue(BooleanPrefThirdAccessor accessor, PrefValue<Boolean> newValue) {
            // The absent flag wins over any carried value: PrefValue(true, false) writes null.
            accessor.setValue(newValue.isPresent() ? newValue.getValue() : null);
        }
    }
}
