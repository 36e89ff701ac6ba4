/*
 * Reads and writes FileHolder wrappers. It gives ResultsListAdapter a fresh FileHolder and names
 * FileItem[] as the element type, which AdapterRegistry pairs with ExtraItemAdapter.
 */
package torrent.safe.watch.api.adapter;

import java.lang.reflect.Type;

import torrent.safe.watch.model.FileHolder;
import torrent.safe.watch.model.FileItem;
import torrent.safe.watch.model.ItemHolder;

class SearchResultListAdapter extends ResultsListAdapter {

    @Override
    Type elementType() {
        return FileItem[].class;
    }

    @Override
    ItemHolder createList() {
        return createSearchResults();
    }

    FileHolder createSearchResults() {
        return new FileHolder();
    }

}
