/*
 * Builds the record adapter set when constructed, passing AuthToken2 with SingleFieldTypeAdapter
 * and MetaData with RecordTypeAdapter to the inherited addRecord.
 */
package torrent.safe.watch.data.adapters.record;

import torrent.safe.watch.data.RecordBuffer;
import torrent.safe.watch.data.account.AuthToken2;
import torrent.safe.watch.data.model.MetaData;

public class RecordAdapterRegistry extends RecordBuffer {

    public RecordAdapterRegistry() {
        addRecord(AuthToken2.class, new SingleFieldTypeAdapter());
        addRecord(MetaData.class, new RecordTypeAdapter());
    }
}
