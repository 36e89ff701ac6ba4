/*
 * Builds a RecordBuffer filled in the constructor with the three page adapters. Through addRecord
 * it pairs BaseItem with ItemAdapter, ThresholdRule with ProgressAdapter and ProgressItem with
 * DownloadAdapter.
 */
package torrent.safe.watch.data.adapters.page;

import torrent.safe.watch.data.RecordBuffer;
import torrent.safe.watch.data.model.BaseItem;
import torrent.safe.watch.data.model.ProgressItem;
import torrent.safe.watch.data.model.ThresholdRule;

public class PageAdapterRegistry extends RecordBuffer {
    public PageAdapterRegistry() {
        super();
        this.addRecord(BaseItem.class, new ItemAdapter());
        this.addRecord(ThresholdRule.class, new ProgressAdapter());
        this.addRecord(ProgressItem.class, new DownloadAdapter());
    }
}
