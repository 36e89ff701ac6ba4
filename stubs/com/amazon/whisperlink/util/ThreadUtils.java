// Stand-in of the WhisperLink host/platform (not served): one background worker, so queued jobs run in
// the order they were queued.
package com.amazon.whisperlink.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WhisperLink worker");
        thread.setDaemon(true);
        return thread;
    });

    public static void runInWorker(Runnable job) {
        WORKER.execute(job);
    }
}
