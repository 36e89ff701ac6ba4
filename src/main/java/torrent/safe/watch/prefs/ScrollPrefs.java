/*
 * Keeps a scroll position in a store seeded from the accessor, and writes every change back
 * through it.
 */
package torrent.safe.watch.prefs;

import torrent.safe.watch.components.ValueStore;

public interface ScrollPrefs {

    interface ScrollAccessor {

        int getScrollPosition();

        void setScrollPosition(Integer position);

    }

    final class ScrollState extends ValueStore<Integer> {
        public ScrollState(ScrollAccessor accessor) {
            super(accessor.getScrollPosition());
            // The default dispatch writes the starting value back to the accessor once,
            // immediately.
            addListener(accessor::setScrollPosition);
        }
    }

}
