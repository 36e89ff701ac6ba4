/*
 * Binds a backup String preference to a StringPrefBackupAccessor, holding it in a
 * StringPrefBackupHolder inside a ValueStore. The constructor loads any stored string into the
 * holder as present, then each later store change writes the holder's value out through the
 * accessor's setValue. Items stay local to the holder.
 */
package torrent.safe.watch.data.prefs;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public interface StringPrefBackup {
    interface StringPrefBackupAccessor {
        /**
         * Takes a raw String, unlike the holder's setValue, which takes a PrefValue.
         */
        void setValue(String value);

        String getStringPrefBackup();
    }

    final class StringPrefBackupHolder {
        private String[] items;
        /**
         * Null until set; the listener below reads it without a null check.
         */
        private PrefValue<String> value;

        public void setValue(PrefValue<String> value) {
            this.value = value;
        }

        public void setItems(String[] items) {
            this.items = items;
        }

        public String[] getItems() {
            return items;
        }

        public PrefValue<String> getValue() {
            return value;
        }
    }


    final class StringPrefBackupBinding extends ValueStore<StringPrefBackupHolder> {
        public StringPrefBackupBinding(StringPrefBackupHolder initial, StringPrefBackupAccessor accessor) {
            super(initial);

            String currentValue = accessor.getStringPrefBackup();
            if (currentValue != null) {
                // A null stored string leaves the initial holder as given.
                update(holder -> pushString(currentValue, holder));
            }

            addListener((StateListener<StringPrefBackupHolder>) holder -> pushFromAccessor(accessor, holder), false);
        }

        private static void pushString(String newValue, StringPrefBackupHolder holder) {
            holder.setValue(new PrefValue<>(newValue, true));
        }

        private static void pushFromAccessor(StringPrefBackupAccessor accessor, StringPrefBackupHolder holder) {
            // The holder's value must be non-null when this runs; PrefValue("a", false) writes
            // null and PrefValue("a", true) writes "a".
            accessor.setValue(holder.getValue().isPresent() ? holder.getValue().getValue() : null);
        }
    }
}
