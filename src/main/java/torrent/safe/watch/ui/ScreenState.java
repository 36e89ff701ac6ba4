/*
 * Holds only the empty nested Value class; neither class has fields or methods.
 */
package torrent.safe.watch.ui;

/** The screen state that ScreenStateEvents publishes; nothing in the tree names a value of it. */
public final class ScreenState {

    public static final class Value {
    }
}
