/*
 * Binds a String preference held in a StringPrefHolder, which also carries an items array, to a
 * StringPrefAccessor. The constructor copies a stored string into the holder as a present
 * PrefValue, then a listener writes the holder's value back on every change. Only the value field
 * is synchronized; items pass through the binding untouched.
 */
package torrent.safe.watch.data.prefs;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public interface StringPref {

    final class StringPrefHolder {
        /**
         * The binding neither loads nor writes items; only the holder's own accessors touch it.
         */
        private String[] items;
        /**
         * Null until set, and the binding's listener reads it without a null check.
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

    interface StringPrefAccessor {
        void setStringPref(String value);

        String getStringPref();
    }

    final class StringPrefBinding extends ValueStore<StringPrefHolder> {
        public StringPrefBinding(StringPrefHolder initial, StringPrefAccessor accessor) {
            super(initial);

            String currentValue = accessor.getStringPref();
            if (currentValue != null) {
                // The lambda sets the value on the holder in place rather than storing a new
                // holder.
                update(holder -> pushString(currentValue, holder));
            }

            addListener((StateListener<StringPrefHolder>) holder -> pushFromAccessor(accessor, holder), false);
        }

        private static void pushString(String newValue, StringPrefHolder holder) {
            holder.setValue(new PrefValue<>(newValue, true));
        }

        private static void pushFromAccessor(StringPrefAccessor accessor, StringPrefHolder holder) {
            // Requires the holder's value to be set before any change notification, since it is
            // dereferenced directly; an absent value writes null.
            accessor.setStringPref(holder.getValue().isPresent() ? holder.getValue().getValue() : null);
        }
    }
}
