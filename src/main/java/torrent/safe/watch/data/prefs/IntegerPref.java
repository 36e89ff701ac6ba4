/*
 * Keeps an Integer preference as a PrefValue in a ValueStore and mirrors it to an
 * IntegerPrefAccessor. A stored value read at construction replaces the initial one, and every
 * later store change is written back through setIntegerPref.
 */
package torrent.safe.watch.data.prefs;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public interface IntegerPref {

    interface IntegerPrefAccessor {
        void setIntegerPref(Integer value);

        Integer getIntegerPref();
    }

    final class IntegerPrefBinding extends ValueStore<PrefValue<Integer>> {
        public IntegerPrefBinding(PrefValue<Integer> initial, IntegerPrefAccessor accessor) {
            super(initial);

            Integer currentValue = accessor.getIntegerPref();
            // Null from the accessor means unset, so the initial PrefValue is kept.
            if (currentValue != null) {
                setValue(new PrefValue<>(currentValue, true));
            }

            // Registered after seeding, so the loaded value cannot reach this listener through
            // that setValue.
            addListener((StateListener<PrefValue<Integer>>) newValue -> pushValue(accessor, newValue), false);
        }

        private static void pushValue(IntegerPrefAccessor accessor, PrefValue<Integer> newValue) {
            // PrefValue(5, true) writes 5; PrefValue(5, false) writes null.
            accessor.setIntegerPref(newValue.isPresent() ? newValue.getValue() : null);
        }
    }
}
