/*
 * Runs two background jobs end to end on a real WorkManager. setUp makes the active network look
 * connected and validated. When no provider has initialized WorkManager, setUp initializes it with
 * single-thread background executors. Each test schedules one job through WorkScheduler and then
 * waits in finished(). That method polls the job's WorkInfo by tag, idling the main looper and
 * sleeping between polls, until the state is final. The purchase update is expected to end FAILED
 * and the feedback job SUCCEEDED.
 */
package torrent.safe.watch.worker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import torrent.safe.watch.CurrentApplication;

/**
 * The background jobs as WorkScheduler enqueues them on the real WorkManager, in the app that the manifest
 * names (its component serves the workers).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkersTest {

    /**
     * Set afresh in each setUp and used by every WorkManager.getInstance call in this class.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the device's network is up and validated (the workers want a connection)
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Both INTERNET and VALIDATED are put on the active network's capabilities, so a job that
        // waits for a working connection is not held back in ENQUEUED.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        try {
            // getInstance succeeds once WorkManager is initialized in this process and throws
            // IllegalStateException before that; the catch handles that first case.
            WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) {
            // the manifest's androidx.startup provider does it on a device; Robolectric installs no providers.
            // WorkManager's own database refuses the main thread, so its executors are single threads; the
            // app's process is named after its package, as on a device (Robolectric leaves that name out).
            WorkManager.initialize(app, new Configuration.Builder()
                    .setExecutor(Executors.newSingleThreadExecutor())
                    .setTaskExecutor(Executors.newSingleThreadExecutor())
                    .setDefaultProcessName(app.getPackageName())
                    .build());
        }
    }

    // The purchases are synced with the store and sent to the back end; the back end's address is hidden
    // (emptied), so the send fails and so does the work.
    @Test
    public void purchaseUpdateRunsToItsResult() throws Exception {
        // WorkRequest builders tag each request with its worker's class name, which is the tag
        // finished() looks up.
        WorkScheduler.schedulePurchaseUpdate();

        WorkInfo work = finished(PurchaseUpdateWorker.class);
        assertEquals(WorkInfo.State.FAILED, work.getState());
    }

    // The feedback's id and text go in under emptied keys, the text over the id, so the worker finds no id
    // and has nothing to send: it succeeds.
    @Test
    public void feedbackSubmitRunsToItsResult() throws Exception {
        WorkScheduler.scheduleFeedback(7, "it works");

        WorkInfo work = finished(FeedbackSubmitWorker.class);
        assertEquals(WorkInfo.State.SUCCEEDED, work.getState());
    }

    private WorkInfo finished(Class<?> worker) throws Exception {
        // 200 polls with a 10 ms sleep after each give the job at least two seconds before the
        // AssertionError below.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            // getWorkInfosByTag answers through a ListenableFuture; get() blocks this thread until
            // WorkManager's task executor has run the query.
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag(worker.getName()).get();
            // Only the first info under the tag is read. isFinished is true for SUCCEEDED, FAILED
            // and CANCELLED, so a cancelled job also ends the wait and then fails the state
            // assertion.
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) {
                return infos.get(0);
            }
            Thread.sleep(10);
        }
        // The message lists every WorkInfo under the tag, so a job left ENQUEUED or RUNNING shows
        // where it stopped.
        throw new AssertionError(worker.getSimpleName() + " did not finish: " + WorkManager.getInstance(app).getWorkInfosByTag(worker.getName()).get());
    }
}
