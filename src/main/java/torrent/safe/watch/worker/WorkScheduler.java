/*
 * Enqueues this package's two background jobs as one-time requests that wait for a connected
 * network. Each call first cancels queued work under a tag, then adds a tag to the new request.
 */
package torrent.safe.watch.worker;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import torrent.safe.watch.event.StringCipher;
import torrent.safe.watch.data.torrent_downloader.fetch.NetworkUtils;

public class WorkScheduler {
    private static final String purchaseWorkTag = StringCipher.decode((Object) "");
    private static final String feedbackWorkName = NetworkUtils.decodeString("");

    public static void schedulePurchaseUpdate() {
        // Work already queued under this tag is cancelled before the new request is enqueued.
        WorkManager.getInstance().cancelAllWorkByTag(StringCipher.decode((Object) ""));
        //schedule update request
        WorkManager.getInstance().enqueue(
            new OneTimeWorkRequest.Builder(PurchaseUpdateWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag(NetworkUtils.decodeString(""))
                .build()
        );
    }

    /**
     * With an id of 0 or less the request still runs, but the worker submits nothing.
     */
    public static void scheduleFeedback(int feedbackId, String message) {
        WorkManager.getInstance().cancelAllWorkByTag(StringCipher.decode((Object) ""));
        WorkManager.getInstance().enqueue(
            new OneTimeWorkRequest.Builder(FeedbackSubmitWorker.class)
            .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(new Data.Builder()
                .putInt(NetworkUtils.decodeString(""), feedbackId)
                .putString(StringCipher.decode((Object) ""), message)
                .build()
            )
            .addTag(NetworkUtils.decodeString(""))
            .build()
        );
    }
}
