/*
 * Mirrors a Boolean setting between a ValueStore holding a PrefValue and a BooleanSettingAccessor.
 * At construction a non-null stored value overrides the initial PrefValue as present; from then on
 * each new store value is forwarded to setBooleanSetting.
 */
package torrent.safe.watch.data.prefs;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public interface BooleanSetting {

    interface BooleanSettingAccessor {
        void setBooleanSetting(Boolean value);

        Boolean getBooleanSetting();
    }

    final class BooleanSettingBinding extends ValueStore<PrefValue<Boolean>> {

        public BooleanSettingBinding(PrefValue<Boolean> initial, BooleanSettingAccessor accessor) {
            super(initial);

            // Reading happens once, here; later accessor changes are not pulled into the store.
            Boolean currentValue = accessor.getBooleanSetting();
            if (currentValue != null) {
                setValue(new PrefValue<>(currentValue, true));
            }

            // Attached after seeding, so that first setValue cannot reach this listener.
            addListener((StateListener<PrefValue<Boolean>>) newValue -> pushValue(accessor, newValue), false);
        }

        private static void pushValue(BooleanSettingAccessor accessor, PrefValue<Boolean> newValue) {
            // Unwraps present values and sends null for absent ones, so PrefValue(true, true)
            // writes true.
            accessor.setBooleanSetting(newValue.isPresent() ? newValue.getValue() : null);
        }
    }
}
