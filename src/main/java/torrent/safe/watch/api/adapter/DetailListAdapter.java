/*
 * Reads and writes TorrentList wrappers. It gives ResultsListAdapter a fresh TorrentList and names
 * TorrentFile[] as the type to deserialize the items into.
 */
package torrent.safe.watch.api.adapter;

import java.lang.reflect.Type;

import torrent.safe.watch.model.ItemHolder;
import torrent.safe.watch.model.TorrentFile;
import torrent.safe.watch.model.TorrentList;

class DetailListAdapter extends ResultsListAdapter {

    @Override
    Type elementType() {
        return TorrentFile[].class;
    }

    @Override
    ItemHolder createList() {
        return createDetailList();
    }

    TorrentList createDetailList() {
        return new TorrentList();
    }

}
