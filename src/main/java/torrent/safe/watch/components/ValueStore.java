/*
 * Store whose dispatch passes each value straight to the listener, with no extra bookkeeping.
 */
package torrent.safe.watch.components;

public class ValueStore<State> extends StateStore<State, StateListener<State>> {

    public ValueStore(State initialState) {
        super(initialState);
    }

    @Override
    protected final void dispatch(StateListener<State> subscriber, State state) {
        subscriber.accept(state);
    }

}
