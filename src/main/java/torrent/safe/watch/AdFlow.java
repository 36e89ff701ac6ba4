/*
 * Turns a ScheduleConfig into an RxJava interval on the main thread. On each tick, up to the
 * config's retry count, onReady is handed a runnable that starts the ad request, and the end of
 * that request runs onClear. setConfig and setCallbacks must come before start(), because start()
 * reads both. cancel() disposes the timer, which stops further ticks but not a request already
 * under way.
 */
package torrent.safe.watch;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import torrent.safe.watch.ads.AdRequest;
import torrent.safe.watch.data.model.ScheduleConfig;
import torrent.safe.watch.di.app.AppComponent;

/**
 * The player's interstitial schedule: once every interval of the schedule, as many times as it allows, the player is
 * handed a step that requests an interstitial through the ad request manager; when the request is over, the player's
 * loading state is cleared. No file names the placement the player's interstitial is configured under, so the
 * request names none: the manager then finds no config for it and ends the request at once.
 */
public class AdFlow {
    private final AppComponent component;
    private ScheduleConfig config;
    private Consumer<Runnable> onReady;
    private Runnable onClear;
    private Disposable schedule;

    public AdFlow(AppComponent component) {
        this.component = component;
    }

    public AdFlow setConfig(ScheduleConfig config) {
        this.config = config;
        return this;
    }

    public AdFlow setCallbacks(Consumer<Runnable> onReady, Runnable onClear) {
        this.onReady = onReady;
        this.onClear = onClear;
        return this;
    }

    public AdFlow start() {
        // The first tick comes after one full interval, not at once; e.g. interval 60000 and retry
        // count 3 give ticks at 1, 2 and 3 minutes, after which the stream completes.
        schedule = Observable.interval(config.getIntervalMillis(), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .take(config.getRetryCount())
                .subscribe(tick -> onReady.accept(this::request));
        return this;
    }

    private void request() {
        // onClear is read each time request() runs, so a null onClear throws NullPointerException
        // at this point, not in setCallbacks.
        AdRequest.request(null, component.getAppNavigator(), component.getAdRequestManager(), onClear::run);
    }

    public void cancel() {
        // Does nothing before start(); a second call has no further effect.
        if (schedule != null) {
            schedule.dispose();
        }
    }
}
