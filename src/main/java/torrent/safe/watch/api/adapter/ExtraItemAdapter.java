/*
 * Maps FileItem entries through BaseItemAdapter. It supplies a new FileItem and its own name and
 * size-text property names; the hash and the other names keep the base defaults.
 */
package torrent.safe.watch.api.adapter;

import torrent.safe.watch.model.FileItem;
import torrent.safe.watch.data.prefs.PrefValue;

class ExtraItemAdapter extends BaseItemAdapter {

    private static final String firstKey = PrefValue.decodeString("");

    private static final String secondKey = PrefValue.decodeString("");

    @Override
    FileItem createItem() {
        return createExtra();
    }

    FileItem createExtra() {
        return new FileItem();
    }

    @Override
    String nameKey() {
        return PrefValue.decodeString("");
    }

    @Override
    String sizeTextKey() {
        return PrefValue.decodeString("");
    }

}
