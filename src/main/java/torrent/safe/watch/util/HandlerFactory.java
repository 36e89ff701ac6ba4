/*
 * Builds handlers either on the main looper or on a new HandlerThread. Each background call starts
 * its own thread, which nothing here quits, so it runs until its looper is quit through the
 * handler. The same-named overloads are plain aliases of each other.
 */
package torrent.safe.watch.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** Handlers on the main thread, or on a new background thread of the given name. */
public final class HandlerFactory {

    private HandlerFactory() {
    }

    public static Handler create() {
        return new Handler(Looper.getMainLooper());
    }

    public static Handler createMainHandler() {
        return create();
    }

    public static Handler create(Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback);
    }

    public static Handler create(String name) {
        return createHandler(name, null);
    }

    public static Handler createHandler(String name) {
        return create(name);
    }

    public static Handler createHandler(String name, Handler.Callback callback) {
        final HandlerThread thread = new HandlerThread(name);
        // start must come before getLooper, which blocks until the new thread has created its
        // looper.
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }
}
