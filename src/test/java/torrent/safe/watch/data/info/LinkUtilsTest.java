/*
 * Checks how LinkUtils.resolve turns a link into a MediaInfo2. Magnet links are read locally.
 * Other links are looked up in a DataSource and replaced by the saved link when one exists, or
 * kept as they are when the lookup is empty or fails. Cache records the key it was asked for and
 * gives a fixed answer. The resolve helper polls for the callback's result while idling the main
 * looper, because the result arrives later.
 */
package torrent.safe.watch.data.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Completable;
import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torrent.safe.watch.data.DataSource;
import torrent.safe.watch.data.MediaInfo2;
import torrent.safe.watch.data.adapter.CacheEntry;
import torrent.safe.watch.data.adapter.IntroConfig;

@RunWith(RobolectricTestRunner.class)
public class LinkUtilsTest {

    // The back end's link cache as the test gives it: the answer to every lookup, and the last key asked for.
    private static final class Cache implements DataSource {
        final Observable<List<CacheEntry>> answer;
        /**
         * This stays null until loadCache runs, which is how the magnet test shows that the cache
         * was never consulted.
         */
        String asked;

        Cache(Observable<List<CacheEntry>> answer) {
            this.answer = answer;
        }

        @Override
        public Observable<List<CacheEntry>> loadCache(String key) {
            asked = key;
            return answer;
        }

        @Override
        public Completable saveCacheEntry(CacheEntry entry) {
            // Any save or other call throws, so a resolve that used these would fail the test
            // instead of passing silently.
            throw new UnsupportedOperationException();
        }

        @Override
        public Observable<IntroConfig> loadIntroConfig(String configId, String configType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Observable<String> loadParam(String name) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds in all, idling the main looper
     * each pass so a result posted there is delivered. It returns null if nothing arrives, and the
     * test then fails on a null dereference.
     */
    private static MediaInfo2 resolve(String link, Cache cache) throws InterruptedException {
        // The callback may run on another thread, so the result is held in an AtomicReference.
        AtomicReference<MediaInfo2> result = new AtomicReference<>();
        LinkUtils.resolve(Uri.parse(link), cache, result::set);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void magnetIsResolvedWithoutTheCache() throws InterruptedException {
        Cache cache = new Cache(Observable.error(new IOException()));
        // Both the + and the %20 in dn decode to spaces. The cache answers with an error, so the
        // test would fail if resolve relied on it.
        MediaInfo2 info = resolve("magnet:?xt=urn:btih:0123456789abcdef&dn=Big+Buck%20Bunny", cache);

        assertEquals("Big Buck Bunny", info.getTitle());
        assertEquals("Big Buck Bunny", info.getFileName());
        assertNull(cache.asked);
    }

    @Test
    public void shortLinkResolvesToTheLinkSavedUnderIt() throws InterruptedException {
        String saved = "https://files.example/movies/clip.mp4";
        // The entry is stored under the short link itself. The test checks that exactly that
        // string was the lookup key.
        Cache cache = new Cache(Observable.just(Collections.singletonList(new CacheEntry("https://s.example/a1b2", saved))));
        MediaInfo2 info = resolve("https://s.example/a1b2", cache);

        assertEquals("https://s.example/a1b2", cache.asked);
        assertEquals(saved, info.getUri().toString());
        // The file name comes from the last path segment of the saved link, not of the short one.
        assertEquals("clip.mp4", info.getFileName());
    }

    @Test
    public void linkTheCacheCannotAnswerResolvesAsItIs() throws InterruptedException {
        MediaInfo2 unknown = resolve("https://s.example/zz", new Cache(Observable.just(Collections.emptyList())));
        // An empty answer and an error are both treated as a miss, and each leaves the original
        // link in place.
        MediaInfo2 failed = resolve("https://s.example/yy", new Cache(Observable.error(new IOException())));

        assertEquals("https://s.example/zz", unknown.getUri().toString());
        assertEquals("https://s.example/yy", failed.getUri().toString());
    }
}
