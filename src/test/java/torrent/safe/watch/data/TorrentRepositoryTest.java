/*
 * Checks that TorrentRepository.fetchTorrent downloads the body at a full link and emits it
 * unchanged as text. A local server serves the bytes, and the test reads the first emission by
 * blocking.
 */
package torrent.safe.watch.data;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torrent.safe.watch.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class TorrentRepositoryTest {

    @Test
    public void theFileAtALinkComesBackAsText() throws Exception {
        try (LocalServer server = new LocalServer()) {
            String link = server.serve("/files/peer.txt", "d4:peer9:127.0.0.1e".getBytes(StandardCharsets.UTF_8));
            // The first two arguments are null, so this call must not touch them. The /api/ base
            // serves nothing, so the fetch has to use the link it is given.
            TorrentRepository repository = new TorrentRepository(null, null, new Gson(), new OkHttpClient(),
                    server.url("/api/"), RuntimeEnvironment.getApplication());

            assertEquals("d4:peer9:127.0.0.1e", repository.fetchTorrent(link).blockingFirst());
        }
    }
}
