/*
 * Single-method contract for handing a Runnable to an implementation that decides when and how to
 * run it.
 */
package torrent.safe.watch.ui;

public interface RunnableDispatcher {
    /**
     * 处理 tasks
     */
    void react(Runnable task);
}
