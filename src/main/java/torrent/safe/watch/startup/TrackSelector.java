/*
 * Each successful details event reads the path's server items and applies them inside
 * selector.update, where applyTrackChoice rewrites the options and repairs the selection.
 */
package torrent.safe.watch.startup;

import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;

/**
 * Keeps the selection state in step with the items of the ready torrent details,
 * falling back to the first item when the current choice is not among them.
 */
public final class TrackSelector {

    public TrackSelector(Broadcaster stateProvider, SelectionModels.SelectionBinder selectorProvider) {
        stateProvider.addListener((Broadcaster.Listener) details -> selectTracks(selectorProvider, details));
    }

    private void selectTracks(SelectionModels.SelectionBinder selector, TorrentDetails details) {
        if (details.isSuccessful()) {
            // Items come from the path's server list and may be null; applyTrackChoice handles
            // that case.
            final SelectionModels.SelectionItem[] selectionItems = details.getPath().getServers();
            selector.update(selectState -> applyTrackChoice(selectionItems, selectState));
        }
    }

    /**
     * Example: options [A, B] with B selected keep B; with C selected, A is chosen; a null or
     * empty array clears the selection. The options are set even when null.
     */
    private void applyTrackChoice(SelectionModels.SelectionItem[] selectionItems, SelectionModels.SelectionState selectState) {
        selectState.setOptions(selectionItems);
        if (selectionItems != null && selectionItems.length > 0) {
            if (selectState.getSelected() == null || !containsTrack(selectionItems, selectState.getSelected())) {
                selectState.setSelected(selectionItems[0]);
            }
        } else {
            selectState.setSelected(null);
        }
    }

    /**
     * Matching relies on the items' equals, not on identity.
     */
    private boolean containsTrack(SelectionModels.SelectionItem[] selectionItems, SelectionModels.SelectionItem selected) {
        for (SelectionModels.SelectionItem selectionItem : selectionItems) {
            if (selectionItem.equals(selected)) {
                return true;
            }
        }
        return false;
    }
}
