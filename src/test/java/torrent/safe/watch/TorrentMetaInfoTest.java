/*
 * Checks that a download item rebuilds its segment list from the metadata serialized into it
 * rather than from its own link. A local server serves one 4096-byte part. The item's uri points
 * at a different page, while its metadata holds a TorrentMetaInfo built from the part's URL.
 * Segments then load asynchronously, and the test waits on a latch that either callback releases.
 */
package torrent.safe.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.segment.SegmentInfo;
import torrent.safe.watch.util.ParcelUtils;

@RunWith(RobolectricTestRunner.class)
public class TorrentMetaInfoTest {

    // A download resumes from the parts stored with its row, not from its link.
    @Test
    public void aResumedDownloadLoadsThePartsStoredWithItsRow() throws Exception {
        try (LocalServer server = new LocalServer()) {
            String part = server.serve("/video/part.mp4", new byte[4096]);
            TorrentItem item = new TorrentItem();
            // This page is never served, so a load that went by the uri would not find the part.
            item.uri = Uri.parse(server.url("/page-that-was-shared"));
            item.setMetadata(ParcelUtils.serialize(TorrentMetaInfo.fromUriString(part)));

            AtomicReference<List<SegmentInfo>> primary = new AtomicReference<>();
            // Both callbacks count down, so a failure ends the wait early instead of running into
            // the timeout. It then fails at the size check on a null list.
            CountDownLatch done = new CountDownLatch(1);
            item.getMetainfo().loadSegments(new TorrentMetaInfo.SegmentsCallback() {
                @Override
                public void onSegments(List<SegmentInfo> main, List<SegmentInfo> second, List<SegmentInfo> all) {
                    primary.set(main);
                    done.countDown();
                }

                @Override
                public void onFailure() {
                    done.countDown();
                }
            });

            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals(1, primary.get().size());
            assertEquals(part, primary.get().get(0).getUrl());
            // The range length must equal the full served body, 4096 bytes, so the part is treated
            // as one whole range.
            assertEquals(4096, primary.get().get(0).getRangeLength());
            // The type is expected from the segments alone, and the only input here is the single
            // served part.
            assertEquals("video/mp4", TorrentMetaInfo.detectMimeType(primary.get()));
        }
    }
}
