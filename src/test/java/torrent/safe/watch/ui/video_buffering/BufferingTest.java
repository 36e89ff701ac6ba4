/*
 * Checks that BufferingActivity, given a download_id that matches no download, has called finish()
 * by the end of setup.
 */
package torrent.safe.watch.ui.video_buffering;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torrent.safe.watch.ui.main.MainActivity;

/**
 * The buffering screen. Play of a running download from its card needs a row in the downloads table, whose content
 * URI is an emptied constant (TorrentColumns.BASE_URI), so that test was dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class BufferingTest {

    @Test
    public void aDownloadThatIsGoneClosesTheBufferingScreen() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // No row was ever added for id 4242, so the screen's lookup finds nothing.
        BufferingActivity buffering = Robolectric.buildActivity(BufferingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BufferingActivity.class).putExtra("download_id", 4242L)).setup().get();

        // isFinishing turns true as soon as finish() is called, even though setup still drove the
        // activity through its remaining lifecycle steps.
        assertTrue(buffering.isFinishing());
    }
}
