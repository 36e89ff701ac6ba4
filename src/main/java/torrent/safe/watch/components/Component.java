/*
 * Holds a reference to the owner set through attach and exposes it read-only.
 */
package torrent.safe.watch.components;

public class Component<T> {

    private T t;
    protected void attach(T t) {
        this.t = t;
    }

    public final T getOwner() {
        return t;
    }
}
