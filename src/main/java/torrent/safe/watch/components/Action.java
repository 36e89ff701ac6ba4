/*
 * Declares a callback that takes no arguments and returns nothing, usable as a lambda.
 */
package torrent.safe.watch.components;

@FunctionalInterface
public interface Action {
    void run();
}
