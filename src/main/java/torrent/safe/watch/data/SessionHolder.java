/*
 * Keeps one process-wide UsageStats session that other code updates through static calls, and
 * turns it into a JSON snapshot. setSession installs or clears the session. Every other mutator
 * reads the field once, does nothing while no session is set, and otherwise calls exactly one
 * UsageStats method. Which counter each mutator touches is set only by its body: for example,
 * close increments the open count and start marks the session dismissed. buildStats reads all
 * counters back into a flat JsonObject.
 */
package torrent.safe.watch.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SessionHolder {

    /**
     * Null until setSession is called. While it is null, every mutator does nothing and buildStats
     * returns an empty object.
     */
    private static UsageStats session;

    static JsonElement buildStats() {
        JsonObject json = new JsonObject();
        // Without a session the result has no properties at all, rather than zeroed counts.
        if (SessionHolder.session == null) {
            return json;
        }
        // Keys are decoded on every call, alternating between two decoders. Counts go in as
        // Integer, watch time as Long and dismissal as Boolean.
        json.addProperty(torrent.safe.watch.data.torrent_downloader.TorrentInfo.decode(""), Integer.valueOf(SessionHolder.session.getSaveCount()));
        json.addProperty(torrent.safe.watch.binding.PageCountBinder.decode(""), Integer.valueOf(SessionHolder.session.getPurchaseCount()));
        json.addProperty(torrent.safe.watch.data.torrent_downloader.TorrentInfo.decode(""), Integer.valueOf(SessionHolder.session.getCrashCount()));
        json.addProperty(torrent.safe.watch.binding.PageCountBinder.decode(""), Integer.valueOf(SessionHolder.session.getRateCount()));
        json.addProperty(torrent.safe.watch.data.torrent_downloader.TorrentInfo.decode(""), Integer.valueOf(SessionHolder.session.getViewCount()));
        json.addProperty(torrent.safe.watch.binding.PageCountBinder.decode(""), Integer.valueOf(SessionHolder.session.getOpenCount()));
        json.addProperty(torrent.safe.watch.data.torrent_downloader.TorrentInfo.decode(""), Long.valueOf(SessionHolder.session.getWatchTime()));
        json.addProperty(torrent.safe.watch.binding.PageCountBinder.decode(""), Integer.valueOf(SessionHolder.session.getErrorCount()));
        json.addProperty(torrent.safe.watch.data.torrent_downloader.TorrentInfo.decode(""), Integer.valueOf(SessionHolder.session.getShareCount()));
        json.addProperty(torrent.safe.watch.binding.PageCountBinder.decode(""), Boolean.valueOf(SessionHolder.session.isDismissed()));
        return json;
    }

    public static void close() {
        // Copying the field into a local first means a concurrent setSession(null) between the
        // check and the call cannot cause a NullPointerException.
        UsageStats current = SessionHolder.session;
        if (current != null) {
            current.incrementOpenCount();
        }
    }

    public static void pause() {
        UsageStats current = SessionHolder.session;
        if (current != null) {
            current.incrementCrashCount();
        }
    }

    public static void reset() {
        UsageStats current = SessionHolder.session;
        if (current != null) {
            current.incrementRateCount();
        }
    }

    public static void refresh() {
        UsageStats current = SessionHolder.session;
        if (current != null) {
            current.incrementViewCount();
        }
    }

    public static void resume() {
        UsageStats current = SessionHolder.session;
        if (current != null) {
            current.incrementErrorCount();
        }
    }

    public static void setDelay(long delay) {
        UsageStats current = SessionHolder.session;
        if (current != null) {
            // Adds the delay to the accumulated watch time rather than replacing it.
            current.addWatchTime(delay);
        }
    }

    public static void setSession(UsageStats usageStats) {
        // Passing null detaches the session, which turns the other methods into no-ops.
        session = usageStats;
    }

    public static void start() {
        UsageStats current = SessionHolder.session;
        if (current != null) {
            current.markDismissed();
        }
    }

    public static void stop() {
        UsageStats current = SessionHolder.session;
        if (current != null) {
            current.incrementPurchaseCount();
        }
    }

    public static void sync() {
        UsageStats current = SessionHolder.session;
        if (current != null) {
            current.incrementSaveCount();
        }
    }
}
