/*
 * saveCacheEntry returns a Completable with no value, so only completion or an error comes back.
 * The other calls emit the values they look up.
 */
package torrent.safe.watch.data;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

import torrent.safe.watch.data.adapter.CacheEntry;
import torrent.safe.watch.data.adapter.IntroConfig;

/**
 * The back end's link cache and lite-screen settings (LinksApi's calls): shared links are saved under a short
 * key and looked up again when such a link is opened.
 */
public interface DataSource {

    Completable saveCacheEntry(CacheEntry entry);

    // The entries saved under the key (the short link); empty when there are none.
    Observable<List<CacheEntry>> loadCache(String key);

    /**
     * Looks up one intro config by its id together with its type.
     */
    Observable<IntroConfig> loadIntroConfig(String configId, String configType);

    Observable<String> loadParam(String name);
}
