/*
 * Defines the typed cache operations the repository relies on. Each getter looks up one model type
 * by a string key, and the three save methods store an entry, an array or a single metadata item
 * under a key.
 */
package torrent.safe.watch.cache;

import torrent.safe.watch.model.FileItem;
import torrent.safe.watch.model.TorrentDetails;
import torrent.safe.watch.model.TorrentEntry;
import torrent.safe.watch.model.TorrentFile;
import torrent.safe.watch.model.TorrentInfo;
import torrent.safe.watch.model.TorrentMetadata;
import torrent.safe.watch.model.TorrentProgress;
import torrent.safe.watch.model.TorrentSegments;

public interface CacheStore {
    TorrentDetails getMovieDetails(String cacheKey);
    TorrentFile getShowResponse(String cacheKey);
    FileItem getEpisode(String cacheKey);
    TorrentInfo getMovieResponse(String cacheKey);

    TorrentProgress getSeasonDetails(String cacheKey);


    TorrentSegments getShowDetails(String cacheKey);

    void saveMedia(String cacheKey, TorrentEntry details);

    FileItem[] getEpisodes(String cacheKey);
    void saveMediaItems(String cacheKey, TorrentMetadata[] response);
    void saveMediaItem(String cacheKey, TorrentMetadata response);
}
