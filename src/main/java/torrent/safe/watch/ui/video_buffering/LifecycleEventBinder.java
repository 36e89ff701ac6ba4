/*
 * Fluent helper that links Lifecycle events to callbacks through one observer. Call create,
 * register with onResume, onPause or onStop, then call start or startObserving. The observer looks
 * up the map when each event arrives, so it sees later registrations too. ON_STOP always removes
 * the observer. onStop wraps its callback in runAndDetach, and startObserving adds a detach-only
 * entry if none is set. With autoRelease, the observer goes after the first mapped event.
 */
package torrent.safe.watch.ui.video_buffering;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;

public class LifecycleEventBinder {

    private Lifecycle lifecycle;
    private LifecycleEventObserver observer;
    private final HashMap<Lifecycle.Event, Callback> callbacks;

    private LifecycleEventBinder(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        callbacks = new HashMap<>();
    }

    public static LifecycleEventBinder create(Lifecycle lifecycle) {
        return new LifecycleEventBinder(lifecycle);
    }

    public interface Callback {
        void run();
    }

    /**
     * Events with no entry are ignored. With autoRelease, the first mapped event, for example
     * ON_RESUME, also removes the observer.
     */
    private void onLifecycleEvent(boolean autoRelease, LifecycleOwner source, Lifecycle.Event event) {
        if (callbacks.containsKey(event)) {
            final Callback callback = callbacks.get(event);
            if (callback != null) {
                callback.run();
            }
            if (autoRelease) {
                lifecycle.removeObserver(observer);
            }
        }
    }

    private void detachObserver() {
        lifecycle.removeObserver(observer);
    }

    private void runAndDetach(Callback callback) {
        if (callback != null) {
            callback.run();
        }
        // The observer is removed even when the callback is null.
        lifecycle.removeObserver(observer);
    }

    public LifecycleEventBinder onStop(Callback callback) {
        callbacks.put(Lifecycle.Event.ON_STOP, () -> runAndDetach(callback));
        return this;
    }

    public void start() {
        startObserving(false);
    }

    public void startObserving(boolean autoRelease) {
        // A null lifecycle registers nothing and leaves observer null.
        if (lifecycle != null) {
            // Always detach on stop, even without a stop callback
            if (!callbacks.containsKey(Lifecycle.Event.ON_STOP)) {
                callbacks.put(Lifecycle.Event.ON_STOP, this::detachObserver);
            }
            // The lambda is stored in a field so that the detach paths remove exactly the instance
            // that was added.
            observer = (source, event) -> onLifecycleEvent(autoRelease, source, event);
            lifecycle.addObserver(observer);
        }
    }

    public LifecycleEventBinder onResume(Callback callback) {
        // HashMap.put replaces an earlier callback, so only the last onResume is kept.
        callbacks.put(Lifecycle.Event.ON_RESUME, callback);
        return this;
    }

    public LifecycleEventBinder onPause(Callback callback) {
        callbacks.put(Lifecycle.Event.ON_PAUSE, callback);
        return this;
    }

}
