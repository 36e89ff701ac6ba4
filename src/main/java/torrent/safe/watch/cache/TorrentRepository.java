/*
 * Serves media details as RxJava Observables through a read-through cache. Each public getter
 * builds a key from a decoded prefix, the session token and the request ids, then returns the
 * cached object at once on a hit. On a miss it fetches from remoteApi, and a private cache helper
 * inside flatMap stores the result, asks ImagePrefetcher to warm images, and emits either the
 * result or, in most helpers, an empty model. The token is part of every key, so entries saved
 * under one token are not found under another.
 */
package torrent.safe.watch.cache;

import android.content.Context;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import torrent.safe.watch.sorting.NameComparator;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.torrent_downloader.fetch.ResourceLookup;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.model.FileHolder;
import torrent.safe.watch.model.FileItem;
import torrent.safe.watch.model.TorrentDetails;
import torrent.safe.watch.model.TorrentEntry;
import torrent.safe.watch.model.TorrentFile;
import torrent.safe.watch.model.TorrentInfo;
import torrent.safe.watch.model.TorrentList;
import torrent.safe.watch.model.TorrentMetadata;
import torrent.safe.watch.model.TorrentProgress;
import torrent.safe.watch.model.TorrentSegments;
import torrent.safe.watch.rx.DetailsObserver;
import torrent.safe.watch.util.AppUtils;

public class TorrentRepository {
    private static final String resourceSeparator = ResourceLookup.lookup("");
    private static final String nameSeparator = NameComparator.decode("");
    private static final String resourceSeparatorTwo = ResourceLookup.lookup("");
    private static final String nameSeparatorTwo = NameComparator.decode("");
    private final CacheStore localCache;
    private final TvShowSearchPresenter remoteApi;
    /**
     * Handed to ImagePrefetcher. If it is null, image prefetching is skipped for every item.
     */
    private Context context;
    private PreferenceStore session;

    public TorrentRepository(Context context, TvShowSearchPresenter remoteApi,
                             CacheStore localCache, PreferenceStore session) {
        this.context = context;
        this.remoteApi = remoteApi;
        this.localCache = localCache;
        this.session = session;
    }

    /**
     * Only the holder's first item is cached. When there is none, saveMediaItem removes the key
     * and an empty FileItem is emitted, so the next lookup goes to the network again.
     */
    private ObservableSource cacheEpisode(String cacheKey, FileHolder fileHolder) {
        TorrentMetadata result = fileHolder.getFirst();
        localCache.saveMediaItem(cacheKey, result);
        ImagePrefetcher.prefetchImages(context, result);
        return Observable.just(result != null ? result : new FileItem());
    }

    public Observable<TorrentEntry> getMovie(long id) {
        String sSecretToken = session.getSecretToken();
        // For example, id 42 gives the decoded prefix, then the token, then the separator, then
        // "42".
        String cacheKey = NameComparator.decode("") + sSecretToken + ResourceLookup.lookup("") + id;
        TorrentInfo fromCache = localCache.getMovieResponse(cacheKey);
        // A hit is returned with no freshness check, so the entry lives until it is overwritten or
        // removed.
        if (fromCache != null) {
            return Observable.just(fromCache);
        } else {
            return remoteApi.fetchMovie(sSecretToken, id)
                    .flatMap(torrent -> cacheMovie(cacheKey, torrent));
        }
    }

    public Observable<TorrentEntry> getSeason(long showId, long season) {
        String sSecretToken = session.getSecretToken();
        // The season key extends the show key with a second prefix and the season number.
        // cacheShowDetails appends a separator and each segment's position to this same key.
        String cacheKey = NameComparator.decode("") + sSecretToken + ResourceLookup.lookup("") + showId
                + NameComparator.decode("") + season;
        TorrentSegments fromCache = localCache.getShowDetails(cacheKey);
        if (fromCache != null) {
            return Observable.just(fromCache);
        } else {
            return remoteApi.fetchSeason(sSecretToken, showId, season)
                    .flatMap(showDetails -> cacheShowDetails(cacheKey, showDetails));
        }
    }

    public Observable<TorrentEntry> getEpisode(long showId, long season, long episode) {
        String sSecretToken = session.getSecretToken();
        // This layout matches the keys cacheShowDetails writes for segments. So when the episode
        // number equals a segment's position, a season fetched earlier answers this lookup from
        // cache as a TorrentProgress, with no network call.
        String cacheKey = NameComparator.decode("") + sSecretToken + ResourceLookup.lookup("") + showId
                + NameComparator.decode("") + season + ResourceLookup.lookup("") + episode;
        TorrentProgress fromCache = localCache.getSeasonDetails(cacheKey);
        if (fromCache != null) {
            return Observable.just(fromCache);
        } else {
            return remoteApi.fetchEpisode(sSecretToken, showId, season, episode)
                    .flatMap(seasonDetails -> cacheSeasonDetails(cacheKey, seasonDetails));
        }
    }

    public Observable<FileItem[]> getSeasonList(String show) {
        String sSecretToken = session.getSecretToken();
        String cacheKey = NameComparator.decode("") + sSecretToken + ResourceLookup.lookup("") + show;
        FileItem[] fromCache = localCache.getEpisodes(cacheKey);
        if (fromCache != null) {
            return Observable.just(fromCache);
        } else {
            return remoteApi.fetchSeasonList(sSecretToken, show)
                    .flatMap(seasonList -> cacheSeasonList(cacheKey, seasonList));
        }
    }

    /**
     * A null result writes nothing, so an existing entry under the key stays, and an empty
     * TorrentProgress is emitted instead.
     */
    private ObservableSource cacheSeasonDetails(String cacheKey, TorrentProgress seasonDetails) {
        if (seasonDetails != null) {
            localCache.saveMedia(cacheKey, seasonDetails);
            ImagePrefetcher.prefetchImages(context, seasonDetails);
        }
        return Observable.just(seasonDetails != null ? seasonDetails : new TorrentProgress());
    }

    /**
     * Picks the lookup from the parsed infoHash and from whether source info is present. For
     * example, a show item with hash 7 goes to getShowOrMovie(7), while an item whose hash parses
     * to 0 gets an empty TorrentDetails or TorrentInfo with no cache or network access.
     */
    public Observable<TorrentEntry> loadForRequest(TorrentItem torrent) {
        long infoHash = AppUtils.parseLongSafe(torrent.infoHash);
        boolean isTvShow = torrent.hasSourceInfo();
        return infoHash > 0L
                ? isTvShow ? getShowOrMovie(infoHash) : getMovie(infoHash)
                : Observable.just(isTvShow ? new TorrentDetails() : new TorrentInfo());
    }

    public Observable<TorrentEntry> getShowOrMovie(long id) {
        String sSecretToken = session.getSecretToken();
        String cacheKey = NameComparator.decode("") + sSecretToken + ResourceLookup.lookup("") + id;
        TorrentDetails fromCache = localCache.getMovieDetails(cacheKey);
        if (fromCache != null) {
            return Observable.just(fromCache);
        } else {
            return remoteApi.fetchShow(sSecretToken, id)
                    .flatMap(torrentDetails -> cacheMovieDetails(cacheKey, torrentDetails));
        }
    }

    public Observable<TorrentMetadata> getMediaItem(String torrentHash) {
        String sSecretToken = session.getSecretToken();
        // This key puts the separator lookup first and the name prefix after the token, so its
        // layout differs from the other getters.
        String cacheKey = ResourceLookup.lookup("") + sSecretToken + NameComparator.decode("") + torrentHash;
        TorrentFile fromCache = localCache.getShowResponse(cacheKey);
        if (fromCache != null) {
            return Observable.just(fromCache);
        } else {
            return remoteApi.fetchMediaItem(sSecretToken, torrentHash)
                    .flatMap(apiResponse -> cacheMediaItem(cacheKey, apiResponse));
        }
    }

    /**
     * Only the first item of the response is kept. A missing first item removes the key and emits
     * an empty TorrentFile.
     */
    private ObservableSource cacheMediaItem(String cacheKey, TorrentList apiResponse) {
        TorrentMetadata first = apiResponse.getFirst();
        localCache.saveMediaItem(cacheKey, first);
        ImagePrefetcher.prefetchImages(context, first);
        return Observable.just(first != null ? first : new TorrentFile());
    }

    /**
     * Warms the cache for one season. It needs both a positive infoHash and a positive category,
     * and the category serves as the season number.
     */
    public void prefetch(TorrentItem torrent) {
        long infoHash = AppUtils.parseLongSafe(torrent.infoHash);
        if (infoHash > 0) {
            long tvShowSubtype = AppUtils.parseLongSafe(torrent.category);
            if (tvShowSubtype > 0) {
                // Subscribing is what starts the fetch. The observer only logs each entry, while
                // cacheShowDetails stores the season and each of its segments.
                getSeason(infoHash, tvShowSubtype)
                        .subscribe(new DetailsObserver<>(torrentEntry -> logEntry(torrentEntry)));
            }
        }
    }

    private ObservableSource cacheShowDetails(String cacheKey, TorrentSegments torrent) {
        String seasonKey;
        // A null response skips all writes, including the per-segment loop.
        if (torrent != null) {
            localCache.saveMedia(cacheKey, torrent);
            ImagePrefetcher.prefetchImages(context, torrent);

            // Each segment is also cached under its own key.
            for (TorrentProgress seasonDetails : torrent.getSegments()) {
                // For example, with season key K and a segment at position 3, the segment is
                // stored under K plus the separator plus "3", which getEpisode rebuilds for
                // episode 3.
                seasonKey = cacheKey + ResourceLookup.lookup("") + seasonDetails.getPosition();
                localCache.saveMedia(seasonKey, seasonDetails);
                ImagePrefetcher.prefetchImages(context, seasonDetails);
            }
        }
        return Observable.just(torrent != null ? torrent : new TorrentSegments());
    }

    /**
     * Logs at error level under a decoded tag. Its only caller is the prefetch observer.
     */
    private static void logEntry(TorrentEntry torrent) {
        Log.e(NameComparator.decode(""), torrent.toString());
    }

    private ObservableSource cacheSeasonList(String cacheKey, FileHolder torrentList) {
        FileItem[] fileItems = torrentList.getItems();
        // The whole array is stored, and a null or empty array clears the key. The array is
        // emitted as returned, with no placeholder.
        localCache.saveMediaItems(cacheKey, fileItems);
        return Observable.just(fileItems);
    }

    private ObservableSource cacheMovieDetails(String cacheKey, TorrentDetails torrent) {
        if (torrent != null) {
            localCache.saveMedia(cacheKey, torrent);
            ImagePrefetcher.prefetchImages(context, torrent);
        }
        return Observable.just(torrent != null ? torrent : new TorrentDetails());
    }

    private ObservableSource cacheMovie(String cacheKey, TorrentInfo torrent) {
        if (torrent != null) {
            localCache.saveMedia(cacheKey, torrent);
            ImagePrefetcher.prefetchImages(context, torrent);
        }
        return Observable.just(torrent != null ? torrent : new TorrentInfo());
    }

    public Observable<TorrentMetadata> getEpisodeByKey(String episodeKey) {
        String sSecretToken = session.getSecretToken();
        String cacheKey = NameComparator.decode("") + sSecretToken + ResourceLookup.lookup("") + episodeKey;
        FileItem fromCache = localCache.getEpisode(cacheKey);
        if (fromCache != null) {
            return Observable.just(fromCache);
        } else {
            // Uses the same remote call as getSeasonList, but cacheEpisode keeps only the first
            // item rather than the whole array.
            return remoteApi.fetchSeasonList(sSecretToken, episodeKey)
                    .flatMap(torrent -> cacheEpisode(cacheKey, torrent));
        }
    }
}
