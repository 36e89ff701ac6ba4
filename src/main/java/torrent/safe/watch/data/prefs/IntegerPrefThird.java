/*
 * Keeps a plain Integer, with no PrefValue wrapper, in a ValueStore and mirrors it to an
 * IntegerPrefThirdAccessor: a stored value replaces the initial one at construction, and each
 * later value goes straight to the accessor.
 */
package torrent.safe.watch.data.prefs;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public interface IntegerPrefThird {

    interface IntegerPrefThirdAccessor {
        void setIntegerPrefThird(Integer value);

        Integer getIntegerPrefThird();
    }

    final class IntegerPrefThirdBinding extends ValueStore<Integer> {
        public IntegerPrefThirdBinding(Integer initial, IntegerPrefThirdAccessor accessor) {
            super(initial);

            Integer currentValue = accessor.getIntegerPrefThird();
            if (currentValue != null) {
                setValue(currentValue);
            }

            // Forwards the store value unchanged, so a null in the store writes null.
            addListener((StateListener<Integer>) accessor::setIntegerPrefThird, false);
        }
    }
}
