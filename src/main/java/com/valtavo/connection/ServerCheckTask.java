/*
 * Probes a URL over HTTP on an AsyncTask thread after an initial delay, retrying a bounded number
 * of times, then tells the connection either that the host is connected or to try the next server.
 * Each attempt enqueues an asynchronous call and sleeps for the timeout; a response records
 * whether it succeeded and interrupts the sleeping worker, so a reply ends the wait early.
 * Cancellation cancels the call and interrupts the worker so the loop returns.
 */
package com.valtavo.connection;

import android.os.AsyncTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ServerCheckTask extends AsyncTask<Void, Void, Boolean> {
    private final VpnConnection listener;
    private final long initialDelay;
    private final long timeout;
    private final long retryDelay;
    private final int maxRetries;
    private final String host;
    private final String url;
    private Call call;
    private Thread workerThread;
    private boolean reachable;

    public ServerCheckTask(VpnConnection listener, String host, String url,
                           long initialDelay, long timeout,
                           long retryDelay, int maxRetries) {
        this.listener = listener;
        this.host = host;
        this.url = url;
        this.initialDelay = initialDelay;
        this.timeout = timeout;
        this.retryDelay = retryDelay;
        this.maxRetries = maxRetries;
    }

    protected Boolean probeServer(Void... voids) {
        // Stored so that both the response callback and onCancelled can interrupt the sleeping
        // worker.
        workerThread = Thread.currentThread();
        reachable = false;

        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder()
                .url(url)
                .build();

        // Up to maxRetries + 1 attempts: with maxRetries 2 it waits initialDelay before the first
        // and retryDelay before the second and third.
        int retry = 0;

        do {
            try {
                Thread.sleep(retry > 0 ? retryDelay : initialDelay);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // A cancel that arrives during the delay is caught here before a new request is sent.
            if (isCancelled())
                return false;

            call = client.newCall(request);
            call.enqueue(new Callback() {
                // A failed call neither sets reachable nor interrupts, so that attempt waits out
                // the full timeout.
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response_) {
                    reachable = response_.isSuccessful();
                    response_.close();
                    // wakes the worker thread from its timeout sleep
                    workerThread.interrupt();
                }
            });

            try {
                Thread.sleep(timeout);
            }
            catch (InterruptedException e) {
            }

            if (reachable)
                return true;

            // Thread.sleep clears the interrupt status when it throws, so this only sees an
            // interrupt that arrived after the sleep ended.
            if (workerThread.isInterrupted())
                return false;

            // The unanswered call is cancelled before the next attempt is made.
            call.cancel();
            ++retry;
        }
        while (retry <= maxRetries);

        return false;
    }

    /**
     * Called only when the task finishes without being cancelled: true sets the host as connected,
     * false moves on to the next server.
     */
    protected void reportResult(Boolean reachable) {
        super.onPostExecute(reachable);

        if (reachable)
            listener.setConnectedState(host);
        else
            listener.tryNextServer();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        listener.setState(new VpnState.MessageState("Server checking"));
    }

    @Override
    protected Boolean doInBackground(Void[] voids) {
        return probeServer(voids);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // Cancelling the request and interrupting the worker's sleep make the probe loop stop
        // instead of waiting out the timeout.
        if (call != null) {
            call.cancel();
            call = null;
        }

        if (workerThread != null)
            workerThread.interrupt();
    }


    @Override
    protected void onPostExecute(Boolean reachable) {
        reportResult(reachable);
    }
}
