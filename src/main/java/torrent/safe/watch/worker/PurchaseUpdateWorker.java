/*
 * Refreshes purchases in the background by subscribing to the app component's purchase update and
 * passing its callback result into the future WorkManager waits on.
 */
package torrent.safe.watch.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.callback.CompletionCallback;

public class PurchaseUpdateWorker extends ListenableWorker {

    public PurchaseUpdateWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        // startWork returns at once, and the work stays running until one of the callbacks below
        // sets this future.
        final SettableFuture<ListenableWorker.Result> future = SettableFuture.create();
        ((CurrentApplication) getApplicationContext()).getAppComponent().updatePurchases().subscribe(new CompletionCallback() {

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // An error ends the work as failure, so WorkManager does not retry it.
                future.set(ListenableWorker.Result.failure());
            }

            @Override
            public void onComplete() {
                future.set(ListenableWorker.Result.success());
            }
        });
        return future;
    }
}
