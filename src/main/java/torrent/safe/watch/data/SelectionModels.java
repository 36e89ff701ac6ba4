/*
 * Models a single-choice selection: SelectionItem is a label and value pair, SelectionState holds
 * the current item and the list of options, and SelectionBinder keeps that state in step with a
 * SelectionHost. The binder copies the host's selection into the state once when built, then
 * registers a listener on the store that writes the state's selection back to the host.
 */
package torrent.safe.watch.data;

import android.text.TextUtils;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public interface SelectionModels {
    // Seeds the state with the host's current selection and pushes later selections back to the host.
    public static final class SelectionBinder extends ValueStore<SelectionState> {
        /**
         * Seeding runs before the listener is registered, so that update happens while no
         * publishing listener exists; a null host selection leaves the passed state's selection as
         * it was.
         */
        public SelectionBinder(SelectionState selectionState, final SelectionHost selectionHost) {
            super(selectionState);
            final SelectionItem selected = selectionHost.getSelected();
            if (selected != null) {
                update(state -> applySelected(selected, state));
            }
            addListener((StateListener<SelectionState>) state -> publishSelected(selectionHost, state), false);
        }

        private static void applySelected(SelectionItem selectionItem, SelectionState selectionState) {
            selectionState.setSelected(selectionItem);
        }

        /**
         * Passes the state's current selection, which may be null, straight to the host.
         */
        private static void publishSelected(SelectionHost selectionHost, SelectionState selectionState) {
            selectionHost.setSelected(selectionState.getSelected());
        }
    }

    final class SelectionState {
        private SelectionItem selected;
        /**
         * The options array is stored and returned by reference, so the caller and the state share
         * one array.
         */
        private SelectionItem[] options;

        public SelectionItem getSelected() {
            return this.selected;
        }

        public void setSelected(SelectionItem selectionItem) {
            this.selected = selectionItem;
        }

        public void setOptions(SelectionItem[] selectionItemArr) {
            this.options = selectionItemArr;
        }

        public SelectionItem[] getOptions() {
            return this.options;
        }
    }

    public interface SelectionHost {
        void setSelected(SelectionItem selectionItem);

        SelectionItem getSelected();
    }

    public static final class SelectionItem {
        private String label;
        private String value;

        public String getValue() {
            return this.value;
        }

        public void setLabel(String str) {
            this.label = str;
        }

        public String getLabel() {
            return this.label;
        }

        public void setValue(String str) {
            this.value = str;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            // Equal when it is the same instance or another SelectionItem with the same non-null
            // value; labels are ignored, so ("A","1") equals ("B","1"), while an item with a null
            // value equals only itself.
            return super.equals(obj) || ((obj instanceof SelectionItem) && this.value != null && this.value.equals(((SelectionItem) obj).getValue()));
        }

        @Override // java.lang.Object
        public String toString() {
            // Falls back to the value when the label is null or empty, and returns null when both
            // are unset.
            if (TextUtils.isEmpty(this.label)) {
                return this.value;
            }
            return this.label;
        }
    }
}
