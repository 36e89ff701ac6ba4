/*
 * run, execute and submit all go to the io Scheduler, and runOn, executeOn and post all call
 * scheduleDirect on the given one, so each group differs only in name. Tokens are cached one per
 * Looper so that isReady can compare them by identity.
 */
package torrent.safe.watch.async;

import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs work on a background thread or on a given Scheduler. A token is the Scheduler of the thread that asks for
 * it (its Looper's, or the trampoline on a thread without one), so work posted with it runs back on that thread.
 */
public final class TaskRunner {

    private static final Map<Looper, Scheduler> tokens = new ConcurrentHashMap<>();

    private TaskRunner() {
    }

    public static void run(Runnable runnable) {
        runOn(runnable, Schedulers.io());
    }

    public static void execute(Runnable runnable) {
        run(runnable);
    }

    public static void submit(Runnable runnable) {
        run(runnable);
    }

    public static void runOn(Runnable runnable, Scheduler scheduler) {
        scheduler.scheduleDirect(runnable);
    }

    public static void executeOn(Runnable runnable, Scheduler scheduler) {
        runOn(runnable, scheduler);
    }

    public static void post(Runnable runnable, Scheduler scheduler) {
        runOn(runnable, scheduler);
    }

    public static Scheduler newToken() {
        final Looper looper = Looper.myLooper();
        if (looper == null) {
            return Schedulers.trampoline();
        }
        // myLooper is per thread, so only the thread that owns a Looper ever reads or writes its
        // key. For that reason the separate get and put do not race for one key.
        Scheduler token = tokens.get(looper);
        if (token == null) {
            token = looper == Looper.getMainLooper() ? AndroidSchedulers.mainThread() : AndroidSchedulers.from(looper);
            tokens.put(looper, token);
        }
        return token;
    }

    public static boolean isReady(Scheduler token) {
        // This is true for the trampoline token on any thread, or when the token is the calling
        // thread's cached one. On a thread with no Looper only the trampoline passes.
        return token == Schedulers.trampoline() || token == newToken();
    }
}
