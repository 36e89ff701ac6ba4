/*
 * Plain adapter for BaseItem, where the base class does all the mapping and this class only
 * supplies a fresh BaseItem.
 */
package torrent.safe.watch.data.adapters.page;

import torrent.safe.watch.data.model.BaseItem;

public class ItemAdapter extends BaseItemAdapter<BaseItem> {
    public ItemAdapter() {
        super();
    }

    @Override
    protected BaseItem createItem() {
        return new BaseItem();
    }
}
