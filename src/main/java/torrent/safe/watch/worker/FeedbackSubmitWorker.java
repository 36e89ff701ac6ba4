/*
 * Submits one feedback message in the background. The id and text come from the work request's
 * input data, and the app component's feedback repository sends them. Whether the blocking call
 * returns a value decides if WorkManager runs the work again.
 */
package torrent.safe.watch.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.data.model.SeedFlag;
import torrent.safe.watch.binding.ServerListBinder;

public class FeedbackSubmitWorker extends Worker {
    static final String feedbackIdKey = ServerListBinder.decode("");
    static final String messageKey = SeedFlag.decode("");

    public FeedbackSubmitWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // A missing id reads as 0, which skips submission and ends the work as success.
        int feedbackId = getInputData().getInt(ServerListBinder.decode(""), 0);
        String message = getInputData().getString(SeedFlag.decode(""));
        // The cast needs the application class to be CurrentApplication; blocking is allowed here
        // because doWork runs off the main thread.
        if (feedbackId > 0 && ((CurrentApplication) getApplicationContext()).getAppComponent().feedbackRepository()
                    .submitFeedback(feedbackId, message).blockingGet() != null) {
            return ListenableWorker.Result.retry();
        }
        return ListenableWorker.Result.success();
    }
}
