/*
 * Builds the table of JSON adapters for the data model by handing RecordBuffer one adapter per
 * model class during construction.
 */
package torrent.safe.watch.data.adapters;

import torrent.safe.watch.data.RecordBuffer;
import torrent.safe.watch.data.model.TimedFlag;
import torrent.safe.watch.data.model.TorrentState2;
import torrent.safe.watch.data.model.TransferStats;
import torrent.safe.watch.data.state.ConnectionInfo;
import torrent.safe.watch.data.state.FileProgress;
import torrent.safe.watch.data.state.PeerKey;
import torrent.safe.watch.data.state.SwarmStats;
import torrent.safe.watch.data.state.TorrentState;

public class TypeAdapterRegistry extends RecordBuffer {
    /**
     * Eight class and adapter pairs are added here, so every instance starts with the full set.
     * For the adapters shown, each class is matched with the adapter whose generic type it is,
     * such as ConnectionInfo with ListEntryTypeAdapter and TorrentState2 with SettingsTypeAdapter.
     */
    public TypeAdapterRegistry() {
        addRecord(ConnectionInfo.class, new ListEntryTypeAdapter());
        addRecord(TorrentState.class, new CompoundTypeAdapter());
        addRecord(PeerKey.class, new FlagPairTypeAdapter());
        addRecord(SwarmStats.class, new StatusTypeAdapter());
        addRecord(FileProgress.class, new EntryTypeAdapter());
        addRecord(TimedFlag.class, new FlagAmountTypeAdapter());
        addRecord(TransferStats.class, new TorrentInfoTypeAdapter());
        addRecord(TorrentState2.class, new SettingsTypeAdapter());
    }
}
