/*
 * Keeps a ListState of Stamp entries in a ValueStore and ties it to an external ListHolder: the
 * holder's saved list seeds the state, and later states are written back to the holder.
 */
package torrent.safe.watch.ui;

import java.util.ArrayList;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;
import torrent.safe.watch.data.tvshow.Stamp;

public interface ListModels {
    final class ItemBinding extends ValueStore<ListState> {
        public ItemBinding(ListState state, ListHolder holder) {
            super(state);
            ArrayList<Stamp> list = holder.getList();
            // A null holder list leaves the state's default empty list in place.
            if (list != null) {
                update(state1 -> {
                    bindList(list, state1);
                });
            }

            // Each state the store delivers hands its list object itself to the holder, so holder
            // and state share one list.
            addListener((StateListener<ListState>) state2 -> bindHolder(holder, state2), false);
        }

        private static void bindList(ArrayList list, ListState state) {
            state.setList(list);
        }

        private static void bindHolder(ListHolder holder, ListState state) {
            holder.setList(state.getList());
        }
    }

    interface ListHolder {
        ArrayList<Stamp> getList();

        void setList(ArrayList<Stamp> list);
    }

    final class ListState {
        /**
         * Starts empty rather than null, so callers can iterate it until setList replaces it.
         */
        private ArrayList<Stamp> list = new ArrayList<>();

        public ArrayList<Stamp> getList() {
            return list;
        }

        public void setList(ArrayList<Stamp> list) {
            this.list = list;
        }
    }
}
