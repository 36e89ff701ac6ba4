/*
 * Checks TimedRequestGate with a fake requester that records each link and reports, through its
 * callback, whether the link was opened. The gate keeps its timing in a ClockComponent backed by
 * shared preferences. The three calls show that an unopened request does not start the interval,
 * while an opened one does.
 */
package torrent.safe.watch.tracking;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torrent.safe.watch.data.TimestampStore;
import torrent.safe.watch.data.clock.Clocks.Clock;
import torrent.safe.watch.data.clock.Clocks.ClockComponent;

@RunWith(RobolectricTestRunner.class)
public class TimedRequestGateTest {

    @Test
    public void linkIsOpenedOncePerIntervalAndOnlyAnOpenedLinkCounts() {
        Context context = RuntimeEnvironment.getApplication();
        // as ProvidersModule.providePrefs and ServiceModule.provideFeedLoader make it
        ClockComponent clock = new ClockComponent(new Clock(),
                new TimestampStore(context.getSharedPreferences("", Context.MODE_PRIVATE)));
        List<String> requested = new ArrayList<>();
        // A one-element array lets the lambda read a value that the test changes between calls.
        boolean[] opens = {false};
        TimedRequestGate gate = new TimedRequestGate((link, callback) -> {
            requested.add(link);
            callback.onNextCalled(opens[0]);
        }, clock);

        gate.checkAndRequest("https://example.org/remove-ads", "");
        opens[0] = true;
        gate.checkAndRequest("https://example.org/remove-ads", "");
        gate.checkAndRequest("https://example.org/remove-ads", "");

        // Trace: the first call requests and reports not opened, so nothing counts; the second
        // requests and reports opened; the third falls inside that interval and is held back,
        // leaving two requests.
        assertEquals(2, requested.size());
    }
}
