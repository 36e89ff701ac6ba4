/*
 * Holds nothing and does nothing; its public no-argument constructor is what the graph calls.
 */
package torrent.safe.watch.common;

/**
 * Built by the object graph (AppModule2) with no arguments and handed to the screens that the component injects;
 * no caller in the tree uses a member of it yet.
 */
public class NetworkWatcher {

    public NetworkWatcher() {
    }
}
