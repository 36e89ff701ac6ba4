/*
 * Pairs a version number with a map of FileRecord entries keyed by string.
 */
package torrent.safe.watch.data.model;

import java.util.Map;

public class Manifest {
    
    private long version;
    
    private Map<String, FileRecord> entries;

    public long getVersion() {
        return version;
    }

    public void setVersion(final long in) {
        version = in;
    }

    /**
     * Keeps the caller's map reference, so later changes to that map show through getEntries.
     */
    public void setEntries(final Map<String, FileRecord> in) {
        entries = in;
    }

    public Map<String, FileRecord> getEntries() {
        return entries;
    }
}
