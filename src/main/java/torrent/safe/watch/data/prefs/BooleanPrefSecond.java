/*
 * Binds a second Boolean preference to its own accessor through a ValueStore of PrefValue.
 * Construction pulls any stored value into the store as present, and afterwards every change to
 * the store is pushed back through setBooleanPrefSecond.
 */
package torrent.safe.watch.data.prefs;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public interface BooleanPrefSecond {


    interface BooleanPrefSecondAccessor {
        void setBooleanPrefSecond(Boolean value);

        Boolean getBooleanPrefSecond();
    }


    final class BooleanPrefSecondBinding extends ValueStore<PrefValue<Boolean>> {

        public BooleanPrefSecondBinding(PrefValue<Boolean> initial, BooleanPrefSecondAccessor accessor) {
            super(initial);

            // Only a non-null stored value replaces the initial PrefValue; null keeps the caller's
            // default.
            Boolean currentValue = accessor.getBooleanPrefSecond();
            if (currentValue != null) {
                setValue(new PrefValue<>(currentValue, true));
            }

            // Added last, so the seeding above is not echoed back to the accessor by this
            // listener.
            addListener((StateListener<PrefValue<Boolean>>) newValue -> pushValue(accessor, newValue), false);
        }

        private static void pushValue(BooleanPrefSecondAccessor accessor, PrefValue<Boolean> newValue) {
            // Present values pass through and absent ones become null, e.g. PrefValue(false, true)
            // writes false.
            accessor.setBooleanPrefSecond(newValue.isPresent() ? newValue.getValue() : null);
        }

    }
}
