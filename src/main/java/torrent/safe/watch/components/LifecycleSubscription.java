/*
 * Holds at most one listener on a state holder: subscribe does nothing while a listener is held,
 * and cancel detaches it so a new one can subscribe.
 */
package torrent.safe.watch.components;

public final class LifecycleSubscription<T> {

    private StateListener<T> listener;
    private final StateHolder<T> stateStore;
    public LifecycleSubscription(StateHolder<T> stateStore) {
        this.stateStore = stateStore;
    }

    public void subscribe(StateListener<T> listener, boolean dispatchLatest) {
        // A second listener is dropped silently, so call cancel first to switch listeners.
        if (isSubscribed()) {
            return;
        }
        this.listener = listener;
        stateStore.addListener(listener, dispatchLatest);
    }

    public boolean isSubscribed() {
        return listener != null;
    }

    public void cancel() {
        StateListener<T> listener = this.listener;
        if (listener != null) {
            stateStore.removeListener(listener);
            this.listener = null;
        }
    }

}
