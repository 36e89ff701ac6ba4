/*
 * Callback that receives a state value each time a store delivers one.
 */
package torrent.safe.watch.components;

@FunctionalInterface
public interface StateListener<State> {
    void accept(State state);
}
