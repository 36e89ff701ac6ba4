/*
 * Registers two record adapters with the inherited RecordBuffer registry, one keyed by
 * TorrentState.class and one keyed by MediaDetails.class.
 */
package torrent.safe.watch.data.adapter.record;

import torrent.safe.watch.data.RecordBuffer;
import torrent.safe.watch.data.model.MediaDetails;
import torrent.safe.watch.data.model.TorrentState;

public class DataTypeAdapters extends RecordBuffer {

    public DataTypeAdapters() {
        addRecord(TorrentState.class, new TorrentRecordAdapter());
        addRecord(MediaDetails.class, new TorrentFileRecordAdapter());
    }
}
