/*
 * Reacts to lifecycle events. On resume it posts a task to a handler that adds the listener to the
 * store. On pause it cancels any pending post and removes the listener. On destroy it unregisters
 * itself. Because the add is posted, the first delivery runs later on the handler rather than
 * inside the event callback.
 */
package torrent.safe.watch.components;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import torrent.safe.watch.util.HandlerFactory;

final class LifecycleObserver<T> implements LifecycleEventObserver {

    /**
     * One handler shared by every observer instance.
     */
    private static final Handler mainHandler = HandlerFactory.create();
    private final ValueStore<T> store;
    private final StateListener<T> listener;
    private final boolean dispatchLatest;
    /**
     * Kept as a single Runnable so that removeCallbacks on pause matches the exact object posted
     * on resume. A new method reference created at each call would be a different object and would
     * not be removed.
     */
    private final Runnable delivery = this::deliver;

    LifecycleObserver(
            ValueStore<T> store,
            StateListener<T> listener,
            boolean dispatchLatest
    ) {
        this.store = store;
        this.listener = listener;
        this.dispatchLatest = dispatchLatest;
    }


    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                mainHandler.post(delivery);
                break;
            case ON_PAUSE:
                // Cancelling the post first handles a pause that arrives before the posted add has
                // run; otherwise the listener would be attached after the pause.
                mainHandler.removeCallbacks(delivery);
                store.removeListener(listener);
                break;
            // Other events, such as create, start and stop, are ignored.
            case ON_DESTROY:
                final Lifecycle lifecycle = owner.getLifecycle();
                lifecycle.removeObserver(this);
                break;
        }
    }

    private void deliver() {
        store.addListener(listener, dispatchLatest);
    }

}
