/*
 * Checks that both ways of reading a torrent give null when the source can't be read: resolve with
 * a URL the local server has nothing at, and loadContent with a content URI that no provider
 * answers.
 */
package torrent.safe.watch.data.torrent_downloader.fetch;

import static org.junit.Assert.assertNull;

import com.frostwire.jlibtorrent.swig.add_torrent_params;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torrent.safe.watch.LocalServer;

/** A .torrent that can't be read gives the session nothing to add, not empty parameters. */
@RunWith(RobolectricTestRunner.class)
public class ResourceLookupTest {

    @Test
    public void aTorrentThatCannotBeFetchedOrOpenedGivesNoParameters() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // The server is closed by try-with-resources once resolve returns.
            assertNull(ResourceLookup.resolve(server.url("/missing.torrent"), RuntimeEnvironment.getApplication()));
        }
        assertNull(ResourceLookup.loadContent("content://no.such.provider/movie.torrent",
                add_torrent_params.create_instance(), RuntimeEnvironment.getApplication()));
    }
}
