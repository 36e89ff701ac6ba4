/*
 * A single-method interface, so callers can pass a lambda or a method reference.
 */
package torrent.safe.watch.callback;

@FunctionalInterface
public interface ResultCallback<T> {
    void onNextCalled(T value);
}
