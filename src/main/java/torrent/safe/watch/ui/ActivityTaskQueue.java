/*
 * Defers Runnables until a given FragmentActivity is current and visible, then runs them on its UI
 * thread. getInstance keeps one queue per activity in a static map, and a lifecycle observer drops
 * the entry on ON_DESTROY. runWhenResumed runs a task at once when the navigator reports an
 * activity; otherwise it queues the task and registers lifecycleListener with the navigator's
 * activity holder. When that holder reports this activity while visibleState is true, the listener
 * drains the queue and unregisters itself. Getting an existing instance through getInstance
 * discards whatever was still queued.
 */
package torrent.safe.watch.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.di.app.AppComponent;

public class ActivityTaskQueue {
    /**
     * Keyed by activity; entries are removed only by the ON_DESTROY observer registered in the
     * constructor.
     */
    private static HashMap<Activity, ActivityTaskQueue> instances = new HashMap<>();

    private final AppNavigator eventBus;
    private final FragmentActivity activity;
    private final ConfigStore.ConfigStoreListener visibleState;
    /**
     * Set true on every listener callback; while it is true, runWhenResumed queues tasks without
     * registering the listener again. It is reset after a drain and by cancelPending.
     */
    private boolean resumed;
    /**
     * Concurrent queue, so tasks may be added from another thread while the listener drains it.
     */
    private Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();
    private StateListener<Activity> lifecycleListener =
            new StateListener<Activity>() {
                public void handleActivity(Activity v) {
                    resumed = true;
                    // Drains only for this exact activity and only while visibleState reports
                    // true; otherwise tasks stay queued and the listener stays registered.
                    if (v != null && v == activity && visibleState.getCurrent()) {
                        // The do-while polls at least once, and a null poll is skipped by the
                        // check below.
                        do {
                            Runnable task = pendingTasks.poll();
                            if (task != null)
                                postToUi(task);
                        } while (!pendingTasks.isEmpty());
                        resumed = false;
                        eventBus.getActivityHolder().removeListener(this);
                    }
                }

                @Override
                public void accept(Activity v) {
                    handleActivity(v);
                }
            };
    private ActivityTaskQueue(FragmentActivity activity) {
        this.activity = activity;
        AppComponent component =
                ((CurrentApplication) activity.getApplication().getApplicationContext()).getAppComponent();
        eventBus = component.getAppNavigator();
        visibleState = component.getDataSourceFactory();
        // Registering here lets getInstance return this object for later calls with the same
        // activity.
        instances.put(activity, this);
        ActivityTaskQueue queue = this;
        this.activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> queue.onLifecycleEvent(owner, event));
    }

    public static ActivityTaskQueue getInstance(FragmentActivity activity) {
        // An existing queue goes through attach, which clears its pending tasks before it is
        // returned.
        if (instances.containsKey(activity) && instances.get(activity) != null) return instances.get(activity).attach();
        else return new ActivityTaskQueue(activity);
    }

    private void onLifecycleEvent(LifecycleOwner owner, Lifecycle.Event event) {
        if (owner == activity && Lifecycle.Event.ON_DESTROY.equals(event)) {
            instances.remove(activity);
        }
    }

    private ActivityTaskQueue attach() {
        cancelPending();
        return this;
    }

    private void postToUi(Runnable task) {
        if (task != null)
            activity.runOnUiThread(task);
    }

    public void cancelPending() {
        eventBus.getActivityHolder().removeListener(lifecycleListener);
        pendingTasks.clear();
        resumed = false;
    }

    public void runWhenResumed(Runnable task) {
        // Example: with no activity reported, two calls both queue their tasks and register the
        // listener, until a callback sets resumed; both then run in insertion order once this
        // activity is reported and visible.
        if (eventBus.hasActivity()) {
            postToUi(task);
        } else {
            this.pendingTasks.add(task);
            if (!resumed) {
                eventBus.getActivityHolder().addListener(lifecycleListener);
            }
        }
    }

}
