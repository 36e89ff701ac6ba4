/*
 * Syncs an alternate String preference between a StringPrefAltHolder in a ValueStore and a
 * StringPrefAltAccessor. At construction a non-null stored string is placed into the holder as a
 * present PrefValue; after that, each store change sends the holder's value back. The holder's
 * items array is not part of this exchange.
 */
package torrent.safe.watch.data.prefs;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public interface StringPrefAlt {

    final class StringPrefAltHolder {

        /**
         * Neither loaded from nor written to the accessor by this binding.
         */
        private String[] items;
        /**
         * Starts null, so it must be set before the listener first fires.
         */
        private PrefValue<String> value;

        public PrefValue<String> getValue() {
            return value;
        }

        public void setValue(PrefValue<String> value) {
            this.value = value;
        }

        public void setItems(String[] items) {
            this.items = items;
        }

        public String[] getItems() {
            return items;
        }
    }

    interface StringPrefAltAccessor {
        void setStringPrefAlt(String value);

        String getStringPrefAlt();
    }

    final class StringPrefAltBinding extends ValueStore<StringPrefAltHolder> {
        public StringPrefAltBinding(StringPrefAltHolder initial, StringPrefAltAccessor accessor) {
            super(initial);

            String currentValue = accessor.getStringPrefAlt();
            if (currentValue != null) {
                // Changes the stored holder in place through setValue instead of replacing it.
                update(holder -> pushString(currentValue, holder));
            }

            addListener((StateListener<StringPrefAltHolder>) holder -> pushFromAccessor(accessor, holder), false);
        }

        private static void pushString(String newValue, StringPrefAltHolder holder) {
            holder.setValue(new PrefValue<>(newValue, true));
        }

        private static void pushFromAccessor(StringPrefAltAccessor accessor, StringPrefAltHolder holder) {
            // Dereferences getValue() twice, so a null value in the holder fails here; an absent
            // value is written as null.
            accessor.setStringPrefAlt(holder.getValue().isPresent() ? holder.getValue().getValue() : null);
        }
    }
}
