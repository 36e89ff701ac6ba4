/*
 * A store that also remembers the first value it dispatched, until clear, and falls back to that
 * value when the current value is null.
 */
package torrent.safe.watch.components;

public class StateHolder<State> extends StateStore<State, StateListener<State>> {

    private State current;

    public StateHolder(State initialState) {
        super(initialState);
    }

    public State getFirst() {
        return current;
    }

    @Override
    protected final void dispatch(StateListener<State> subscriber, State state) {
        // Only the first non-null dispatched value is kept; later values reach the subscriber but
        // leave current unchanged until clear resets it.
        if (current == null) {
            current = state;
        }
        subscriber.accept(state);
    }

    public void clear() {
        current = null;
    }

    public State latest() {
        final State value = getCurrent();
        return value != null ? value : current;
    }

}
