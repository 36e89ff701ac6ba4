/*
 * Checks the exact request TvShowSearchPresenter sends for a movie. A local server answers an
 * empty JSON object at the movie path. The test asserts that a result is parsed and that the
 * server recorded exactly one expected request line.
 */
package torrent.safe.watch.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torrent.safe.watch.LocalServer;
import torrent.safe.watch.model.TorrentInfo;

@RunWith(RobolectricTestRunner.class)
public class TvShowSearchPresenterTest {

    @Test
    public void aMovieIsAskedForInTheGivenLanguageAtTheConfiguredServer() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.serve("/3/movie/42", "{}".getBytes(StandardCharsets.UTF_8));
            // The server's root URL is the base, so the movie path is resolved against the local
            // server.
            TvShowSearchPresenter catalogue = new TvShowSearchPresenter(new Gson(), new OkHttpClient(), server.url("/"));

            TorrentInfo movie = catalogue.fetchMovie("de", 42).blockingFirst();

            assertNotNull(movie);
            // The whole request line is compared, so the query's parameters and their order are
            // part of the contract.
            assertEquals("GET /3/movie/42?api_key=YOUR_API_KEY&append_to_response=videos&language=de",
                    server.requests.get(0));
        }
    }
}
