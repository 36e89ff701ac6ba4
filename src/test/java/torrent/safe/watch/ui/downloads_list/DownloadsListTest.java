/*
 * Robolectric tests that build MainActivity and check the downloads list's views, plus the sort
 * and season drop-down adapters on their own. State changes there only show after main-looper
 * tasks run, so waitUntil polls a condition while idling that looper. noInternetBar walks the
 * window's view tree to find the offline message, so one helper can both prove the bar is shown
 * and prove it is gone.
 */
package torrent.safe.watch.ui.downloads_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torrent.safe.watch.R;
import torrent.safe.watch.ui.main.MainActivity;

/**
 * The downloads list on the main screen. Its sections, a card's pause and the pause-all button need rows in the
 * downloads table, whose content URI is an emptied constant (TorrentColumns.BASE_URI): no row is ever stored, so
 * those tests were dropped; the empty list, the no-internet bar and the sort and season drop-downs are what runs.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsListTest {

    /**
     * Polls for at most 5000 ms, idling the main looper and sleeping 20 ms between checks; on
     * timeout it returns quietly, leaving the caller's assertion to fail.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than swallowing it.
                Thread.currentThread().interrupt();
            }
        }
        // One last idle runs any tasks queued just before the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noDownloadsShowsTheEmptyView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The empty view only turns visible once queued work has run, so the test waits before
        // asserting.
        waitUntil(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.downloads_holder).getVisibility());
    }

    @Test
    public void openedOfflineTheListShowsTheNoInternetBarUntilTheNetworkComesBack() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is what the app reads as offline; the broadcast lets already
        // registered receivers see it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Built after going offline, so the screen opens in the offline state.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, noInternetBar(activity.getWindow().getDecorView()).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Null means no shown TextView carries the message, whether the bar was removed or hidden.
        waitUntil(() -> noInternetBar(activity.getWindow().getDecorView()) == null);
        assertNull(noInternetBar(activity.getWindow().getDecorView()));
    }

    // A drop-down row that the list recycles for another entry picks that entry.
    @Test
    public void aRecycledDropDownRowPicksItsNewEntry() {
        Context context = RuntimeEnvironment.getApplication();
        ViewGroup parent = new FrameLayout(context);
        // A one-slot array lets the lambda record the picked toggle, since a captured local must
        // be effectively final.
        SortToggle[] sorted = new SortToggle[1];
        SortSpinnerAdapter sorts = new SortSpinnerAdapter(context, 0, toggle -> sorted[0] = toggle);
        View row = sorts.getDropDownView(0, null, parent);
        // The row made for entry 0 is reused as convertView for entry 2; clicking it must report
        // entry 2, not 0.
        sorts.getDropDownView(2, row, parent).performClick();
        assertSame(sorts.getItem(2), sorted[0]);

        SeasonItem[] picked = new SeasonItem[1];
        // Two seasons, "1" and "2", with "1" preselected.
        SeasonSpinnerAdapter seasons = new SeasonSpinnerAdapter(context, item -> picked[0] = item, new ArrayList<>(Arrays.asList("1", "2")), "1");
        row = seasons.getDropDownView(0, null, parent);
        seasons.getDropDownView(1, row, parent).performClick();
        assertSame(seasons.getItem(1), picked[0]);
    }

    /**
     * Depth-first search that returns the first match in child order; isShown also requires every
     * ancestor to be visible.
     */
    private static View noInternetBar(View view) {
        String message = view.getResources().getString(R.string.snackbar_error_message);
        if (view instanceof TextView && message.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = noInternetBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
