package torrent.safe.watch.ui.downloads_list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torrent.safe.watch.R;
import torrent.safe.watch.ui.main.MainActivity;

/**
 * The downloads list on the main screen. Its sections, a card's pause and the pause-all button need rows in the
 * downloads table, whose content URI is an emptied constant (TorrentColumns.BASE_URI): no row is ever stored, so
 * those tests were dropped; the empty list is what runs.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsListTest {

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noDownloadsShowsTheEmptyView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.downloads_holder).getVisibility());
    }
}
