/*
 * Keeps a page index in a store seeded from the accessor, and writes every change back through it.
 */
package torrent.safe.watch.prefs;

import torrent.safe.watch.components.ValueStore;

public interface PageIndexPrefs {

    interface PageIndexAccessor {

        int getPageIndex();

        void setPageIndex(Integer pageIndex);

    }

    final class PageIndexState extends ValueStore<Integer> {
        public PageIndexState(PageIndexAccessor accessor) {
            super(accessor.getPageIndex());
            // The default dispatch writes the starting value back to the accessor once,
            // immediately.
            addListener(accessor::setPageIndex);
        }
    }

}
