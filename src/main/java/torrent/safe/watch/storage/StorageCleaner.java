/*
 * Stores a DiskStorage passed at construction. Its two static helpers, xorDecode and decodeString,
 * do no transformation; both return the argument they receive.
 */
package torrent.safe.watch.storage;

/**
 * An eager singleton of the object graph (AppModule2) over the disk storage; no caller in the tree says more of what
 * it does. Its static decoder helper returns the emptied constants its callers pass unchanged.
 */
public class StorageCleaner {

    private final DiskStorage storage;

    public StorageCleaner(DiskStorage storage) {
        this.storage = storage;
    }

    public static String xorDecode(String text) {
        return text;
    }

    public static String decodeString(String text) {
        return text;
    }
}
