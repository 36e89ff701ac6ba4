/*
 * Builds the lookup from model classes to the Gson adapters that read and write them. The
 * constructor adds one record per pair through the inherited addRecord.
 */
package torrent.safe.watch.api.adapter;

import torrent.safe.watch.model.FileHolder;
import torrent.safe.watch.model.FileItem;
import torrent.safe.watch.model.TorrentDetails;
import torrent.safe.watch.model.TorrentFile;
import torrent.safe.watch.model.TorrentInfo;
import torrent.safe.watch.model.TorrentList;
import torrent.safe.watch.model.TorrentProgress;
import torrent.safe.watch.model.TorrentSegments;
import torrent.safe.watch.data.RecordBuffer;

public class AdapterRegistry extends RecordBuffer {

    /**
     * Eight pairs are registered. In each pair, the adapter's factory method creates exactly the
     * class it is paired with: list holders go to list adapters, and single items go to item
     * adapters.
     */
    public AdapterRegistry() {
        addRecord(TorrentList.class, new DetailListAdapter());
        addRecord(TorrentFile.class, new MediaItemAdapter());
        addRecord(FileHolder.class, new SearchResultListAdapter());
        addRecord(FileItem.class, new ExtraItemAdapter());
        addRecord(TorrentInfo.class, new MovieAdapter());
        addRecord(TorrentDetails.class, new TvShowAdapter());
        addRecord(TorrentSegments.class, new SeasonAdapter());
        addRecord(TorrentProgress.class, new EpisodeAdapter());
    }

}
