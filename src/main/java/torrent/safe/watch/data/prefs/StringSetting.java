/*
 * Mirrors a String setting between a ValueStore of PrefValue and a StringSettingAccessor, with no
 * holder or items. The accessor is read once during construction, and after that every store
 * change is written back through setStringSetting.
 */
package torrent.safe.watch.data.prefs;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public interface StringSetting {
    interface StringSettingAccessor {
        void setStringSetting(String value);

        String getStringSetting();
    }

    final class StringSettingBinding extends ValueStore<PrefValue<String>> {

        public StringSettingBinding(PrefValue<String> initial, StringSettingAccessor accessor) {
            super(initial);

            String currentValue = accessor.getStringSetting();
            // Null means no stored setting, so the initial PrefValue is kept.
            if (currentValue != null) {
                setValue(new PrefValue<>(currentValue, true));
            }

            // Registered after seeding, so that initial load cannot reach this listener.
            addListener((StateListener<PrefValue<String>>) newValue -> pushValue(accessor, newValue), false);
        }

        private static void pushValue(StringSettingAccessor accessor, PrefValue<String> newValue) {
            // Present values are unwrapped, and absent ones, whatever they carry, are written as
            // null.
            accessor.setStringSetting(newValue.isPresent() ? newValue.getValue() : null);
        }
    }
}
