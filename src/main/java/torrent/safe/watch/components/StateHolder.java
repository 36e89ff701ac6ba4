package torrent.safe.watch.components;

public class StateHolder<State> extends StateStore<State, StateListener<State>> {

    private State current;

    public StateHolder(State initialState) {
        super(initialState);
    }

    public State getCurrent() {
        return current;
    }

    @Override
    protected final void dispatch(StateListener<State> subscriber, State state) {
        if (current == null) {
            current = state;
        }
        subscriber.onChange(state);
    }

    public void reset() {
        current = null;
    }

    public State latest() {
        final State value = getState();
        return value != null ? value : current;
    }

}
