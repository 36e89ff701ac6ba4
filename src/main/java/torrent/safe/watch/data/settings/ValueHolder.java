/*
 * Wraps one mutable boolean in a StateStore, so ValueListeners are handed the BoolValue whenever
 * the store dispatches it.
 */
package torrent.safe.watch.data.settings;

import torrent.safe.watch.components.StateStore;

public interface ValueHolder {

    final class ValueSubject extends StateStore<BoolValue, ValueListener> {
        public ValueSubject(BoolValue initialState) {
            super(initialState);
        }

        @Override
        protected void dispatch(ValueListener listener, BoolValue state) {
            listener.onValueChanged(state);
        }
    }

    final class BoolValue {
        /**
         * Starts true, so a fresh BoolValue reads as on until set otherwise.
         */
        private boolean value = true;

        public void setValue(boolean value) {
            this.value = value;
        }

        public boolean getValue() {
            return value;
        }
    }

    interface ValueListener {
        void onValueChanged(BoolValue value);
    }
}
