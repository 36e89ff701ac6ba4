/*
 * Callback that receives one value, used for component lookups and for in-place state updates.
 */
package torrent.safe.watch.components;

@FunctionalInterface
public interface ValueConsumer<T> {
    void accept(T value);
}
