/*
 * Mirrors an Integer setting between a ValueStore of PrefValue and an IntegerSettingAccessor whose
 * setter is named setValue. Construction reads the accessor once and stores any non-null result as
 * present; each later store change is forwarded back.
 */
package torrent.safe.watch.data.prefs;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public interface IntegerSetting {

    interface IntegerSettingAccessor {
        void setValue(Integer value);

        Integer getIntegerSetting();
    }

    final class IntegerSettingBinding extends ValueStore<PrefValue<Integer>> {

        public IntegerSettingBinding(PrefValue<Integer> initial, IntegerSettingAccessor accessor) {
            super(initial);

            // Only a non-null result overrides the initial PrefValue.
            Integer currentValue = accessor.getIntegerSetting();
            if (currentValue != null) {
                setValue(new PrefValue<>(currentValue, true));
            }

            // Added after seeding, so that setValue cannot reach this listener.
            addListener((StateListener<PrefValue<Integer>>) newValue -> pushValue(accessor, newValue), false);
        }

        private static void pushValue(IntegerSettingAccessor accessor, PrefValue<Integer> newValue) {
            // This is the accessor's setValue; PrefValue(3, false) writes null, PrefValue(3, true)
            // writes 3.
            accessor.setValue(newValue.isPresent() ? newValue.getValue() : null);
        }
    }
}
