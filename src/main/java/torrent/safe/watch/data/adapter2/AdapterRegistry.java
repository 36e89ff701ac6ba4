/*
 * Registers one JSON adapter per model type by calling addRecord in the constructor, so a new
 * instance already holds all seven pairs.
 */
package torrent.safe.watch.data.adapter2;

import torrent.safe.watch.data.RecordBuffer;
import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.engine.tracker.TrackerInfo;
import torrent.safe.watch.data.metadata.KeyValue;
import torrent.safe.watch.data.model.metadata.TorrentDetails;
import torrent.safe.watch.data.metadata.TorrentMeta;
import torrent.safe.watch.data.metadata.TorrentStats;
import torrent.safe.watch.data.model.SeedFlag;

public class AdapterRegistry extends RecordBuffer {

    public AdapterRegistry() {
        super();
        addRecord(TrackerInfo.class, new ResultAdapter());
        // The key here is the TorrentDetails under model.metadata, not the class of the same name
        // in data.model.
        addRecord(TorrentDetails.class, new TorrentRecordAdapter());
        addRecord(TorrentMeta.class, new ListRecordAdapter());
        addRecord(KeyValue.class, new KeyValueAdapter());
        addRecord(TorrentStats.class, new StatsAdapter());
        addRecord(SelectionModels.SelectionItem.class, new NamedValueAdapter());
        addRecord(SeedFlag.class, new FlagAdapter());
    }
}
