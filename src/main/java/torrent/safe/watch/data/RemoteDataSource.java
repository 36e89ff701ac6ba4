/*
 * Implements DataSource by passing every call straight to the TorrentRepository taken from the
 * application's component. Requests therefore go to the same back end and share its lazily built
 * services.
 */
package torrent.safe.watch.data;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.data.adapter.CacheEntry;
import torrent.safe.watch.data.adapter.IntroConfig;

/** The lite screen's data source for the link it was opened with: the app's back end (its TorrentRepository). */
public class RemoteDataSource implements DataSource {

    private final DataSource backEnd;
    private final Uri link;

    public RemoteDataSource(Context context, Uri link) {
        // The context's application object must be CurrentApplication, otherwise the cast throws.
        // The repository is looked up once here and reused for every call.
        this.backEnd = ((CurrentApplication) context.getApplicationContext()).getAppComponent().getTorrentRepository();
        this.link = link;
    }

    @Override
    public Completable saveCacheEntry(CacheEntry entry) {
        return backEnd.saveCacheEntry(entry);
    }

    @Override
    public Observable<List<CacheEntry>> loadCache(String key) {
        return backEnd.loadCache(key);
    }

    @Override
    public Observable<IntroConfig> loadIntroConfig(String configId, String configType) {
        return backEnd.loadIntroConfig(configId, configType);
    }

    @Override
    public Observable<String> loadParam(String name) {
        return backEnd.loadParam(name);
    }
}
