/*
 * Tests SegmentFetcher against a local HTTP server. fetchSegments probes a list of links and gives
 * one SegmentInfo per link with its length. resolveFileName reports through a callback the name a
 * link's download should get and whether the server supplied it.
 */
package torrent.safe.watch.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torrent.safe.watch.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class SegmentFetcherTest {

    @Test
    public void probesGiveEachPartsSizeInTheOrderOfTheLinks() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // Three different sizes, so any mix-up of order between links and results shows in the
            // lengths.
            String[] links = {server.serve("/a.ts", new byte[5000]), server.serve("/b.ts", new byte[123]),
                    server.serve("/c.ts", new byte[77777])};

            AtomicReference<List<SegmentInfo>> result = new AtomicReference<>();
            // blockingSubscribe waits on this thread until the fetch ends, keeping the last list
            // emitted.
            SegmentFetcher.fetchSegments(links, true).blockingSubscribe(result::set);
            List<SegmentInfo> segments = result.get();

            assertEquals(3, segments.size());
            assertEquals(5000, segments.get(0).getRangeLength());
            assertEquals(123, segments.get(1).getRangeLength());
            assertEquals(77777, segments.get(2).getRangeLength());
            assertEquals(links[1], segments.get(1).getUrl());
            // The probe asks for only bytes 0-1, yet the full 77777 must come back as the length.
            assertTrue(server.requests.contains("GET /c.ts bytes=0-1"));
        }
    }

    @Test
    public void aLinkWithoutAFileNameTakesTheNameTheServerGivesWithoutItsPath() throws Exception {
        try (LocalServer server = new LocalServer()) {
            String link = server.serve("/", new byte[10]);
            // The header's name carries ../../; only its last part, movie.mkv, is expected, so no
            // path from the server reaches the file name.
            server.header("/", "Content-Disposition", "attachment; filename=../../movie.mkv");
            AtomicReference<String> name = new AtomicReference<>();
            AtomicReference<Boolean> found = new AtomicReference<>();
            CountDownLatch done = new CountDownLatch(1);

            SegmentFetcher.resolveFileName(new OkHttpClient(), link, (fileName, fromServer) -> {
                name.set(fileName);
                found.set(fromServer);
                done.countDown();
            });

            // The callback may come later, so the latch waits up to ten seconds for it before the
            // name is checked.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals("movie.mkv", name.get());
            assertTrue(found.get());
        }
    }
}
