package torrent.safe.watch.billing;

/**
 * Implements basic abstraction over a Consumer.
 */
interface Callback<T> {
    void accept(T value);
}
