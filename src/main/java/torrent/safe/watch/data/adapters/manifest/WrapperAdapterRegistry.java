/*
 * Builds the manifest adapter set when constructed, passing FileRecord with
 * FlaggedValueTypeAdapter and Manifest with MapHolderTypeAdapter to the inherited addRecord.
 */
package torrent.safe.watch.data.adapters.manifest;

import torrent.safe.watch.data.RecordBuffer;
import torrent.safe.watch.data.model.FileRecord;
import torrent.safe.watch.data.model.Manifest;

public class WrapperAdapterRegistry extends RecordBuffer {
    public WrapperAdapterRegistry() {
        addRecord(FileRecord.class, new FlaggedValueTypeAdapter());
        addRecord(Manifest.class, new MapHolderTypeAdapter());
    }
}
