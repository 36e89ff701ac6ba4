package torrent.safe.watch.components;

@FunctionalInterface
public interface StateListener<State> {
    void onChange(State state);
}
