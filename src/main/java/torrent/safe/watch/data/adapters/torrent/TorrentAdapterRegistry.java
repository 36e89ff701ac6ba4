/*
 * Builds a RecordBuffer holding the five torrent adapters, pairing TorrentSnapshot, TorrentRecord,
 * TrackerInfo, TorrentItem and Peer each with its adapter through addRecord. TorrentInfoAdapter
 * passes nested TorrentItem and TrackerInfo values to the Gson context, which picks whatever
 * adapter is registered for those types.
 */
package torrent.safe.watch.data.adapters.torrent;

import torrent.safe.watch.data.RecordBuffer;
import torrent.safe.watch.data.model.Peer;
import torrent.safe.watch.data.model.TorrentItem;
import torrent.safe.watch.data.model.TorrentRecord;
import torrent.safe.watch.data.model.TorrentSnapshot;
import torrent.safe.watch.data.model.TrackerInfo;

public class TorrentAdapterRegistry extends RecordBuffer {
    public TorrentAdapterRegistry() {
        super();
        this.addRecord(TorrentSnapshot.class, new TorrentInfoAdapter());
        this.addRecord(TorrentRecord.class, new TorrentTypeAdapter());
        this.addRecord(TrackerInfo.class, new SettingsAdapter());
        this.addRecord(TorrentItem.class, new TransferTypeAdapter());
        this.addRecord(Peer.class, new PeerTypeAdapter());
    }
}
