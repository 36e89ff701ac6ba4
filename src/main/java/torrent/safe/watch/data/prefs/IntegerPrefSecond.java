/*
 * Binds a second Integer preference to its accessor through a ValueStore of PrefValue. The
 * accessor is read once to seed the store as present, and afterwards each store change is pushed
 * back through setIntegerPrefSecond.
 */
package torrent.safe.watch.data.prefs;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public interface IntegerPrefSecond {

    interface IntegerPrefSecondAccessor {
        void setIntegerPrefSecond(Integer value);

        Integer getIntegerPrefSecond();
    }

    final class IntegerPrefSecondBinding extends ValueStore<PrefValue<Integer>> {
        public IntegerPrefSecondBinding(PrefValue<Integer> initial, IntegerPrefSecondAccessor accessor) {
            super(initial);

            Integer currentValue = accessor.getIntegerPrefSecond();
            // A null stored value leaves the caller's initial PrefValue, so a default survives an
            // empty preference.
            if (currentValue != null) {
                setValue(new PrefValue<>(currentValue, true));
            }

            // The listener is attached after seeding, so that initial load cannot reach it.
            addListener((StateListener<PrefValue<Integer>>) newValue -> pushValue(accessor, newValue), false);
        }

        private static void pushValue(IntegerPrefSecondAccessor accessor, PrefValue<Integer> newValue) {
            // Absent values become null and present ones are unwrapped, e.g. PrefValue(0, true)
            // writes 0.
            accessor.setIntegerPrefSecond(newValue.isPresent() ? newValue.getValue() : null);
        }
    }
}
