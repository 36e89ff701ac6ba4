/*
 * Holds one current value and a map of subscribers, each paired with a scheduler token from
 * TaskRunner. Setting or updating the value publishes it to every subscriber: dispatch runs
 * directly when TaskRunner.isReady accepts the token, and is otherwise posted through it.
 * Subclasses decide how a value reaches a subscriber. The store also keeps the value that preceded
 * the last set, plus a static string unscrambler.
 */
package torrent.safe.watch.components;

import io.reactivex.Scheduler;

import torrent.safe.watch.async.TaskRunner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class StateStore<State, Subscriber> {

    private State state;
    private State previousState;
    /**
     * A concurrent map lets listeners be added or removed while publish is iterating. Keys are
     * compared with equals, so a listener added twice keeps one entry holding the newer token.
     */
    private final Map<Subscriber, Scheduler> subscribers = new ConcurrentHashMap<>();

    public StateStore(State initialState) {
        state = initialState;
    }

    // Decodes a string by XOR-ing its characters from the end with two alternating keys.
    public static String unscramble(Object value) {
        final String text = (String) value;
        final int length = text.length();
        final char[] chars = new char[length];
        // For a 4-character input, indexes 3 and 1 are XOR-ed with 0x1a and indexes 2 and 0 with
        // 0x63.
        int index = length - 1;
        while (index >= 0) {
            final char last = text.charAt(index);
            final int previous = index - 1;
            chars[index] = (char) (last ^ 0x1a);
            if (previous < 0) {
                break;
            }
            index = previous - 1;
            chars[previous] = (char) (text.charAt(previous) ^ 0x63);
        }
        return new String(chars);
    }

    protected abstract void dispatch(Subscriber subscriber, State state);

    /**
     * Takes Object parameters so the posted lambda can call dispatch; the casts back are
     * unchecked.
     */
    private void dispatchUnchecked(Object subscriber, Object state) {
        //noinspection unchecked
        dispatch((Subscriber) subscriber, (State) state);
    }

    protected void publish(State state) {
        for (Subscriber subscriber : subscribers.keySet()) {
            // The entry may be removed after keySet was read, so a null token means the subscriber
            // has left and is skipped.
            Scheduler token = subscribers.get(subscriber);
            if (token == null) {
                continue;
            }
            if (TaskRunner.isReady(token)) {
                dispatch(subscriber, state);
            }
            else {
                // The lambda captures this state, so a delayed delivery still carries this value
                // even if setValue runs again before it executes.
                TaskRunner.post(() -> dispatchUnchecked(subscriber, state), token);
            }
        }
    }

    public final void addListener(
            Subscriber subscriber,
            boolean dispatchLatest
    ) {
        subscribers.put(subscriber, TaskRunner.newToken());
        // The catch-up delivery runs directly on the caller's thread and does not go through the
        // token.
        if (dispatchLatest) {
            dispatch(subscriber, state);
        }
    }

    public final void addListener(Subscriber subscriber) {
        addListener(subscriber, true);
    }

    public final void removeListener(Subscriber subscriber) {
        // ConcurrentHashMap rejects null keys, so a null subscriber is ignored here instead of
        // throwing.
        if (subscriber != null) {
            subscribers.remove(subscriber);
        }
    }

    public final State getCurrent() {
        return state;
    }

    public final void setValue(State state) {
        // Every set publishes, even when the new value equals the old one, and previousState
        // always takes the old reference.
        this.previousState = this.state;
        this.state = state;
        publish(state);
    }

    public State getPreviousState() {
        return previousState;
    }

    public final void update(ValueConsumer<State> consumer) {
        // The consumer acts on the held object; the reference and previousState are not replaced,
        // and that same object is then published.
        consumer.accept(state);
        publish(state);
    }

    public static String encodeText(Object value) {
        return unscramble(value);
    }
}
