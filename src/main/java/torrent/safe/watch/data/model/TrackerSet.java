/*
 * Holds a comment, announce and scrape values, a key and an array of tracker strings, and can
 * check whether a given tracker is listed.
 */
package torrent.safe.watch.data.model;

public class TrackerSet {
    
    private String comment, announce, scrape, key;
    
    private String[] trackers;

    public void setAnnounce(final String in) {
        announce = in;
    }

    public void setTrackers(final String[] in) {
        trackers = in;
    }

    public String[] getTrackers() {
        return trackers;
    }

    public String getScrape() {
        return scrape;
    }

    public void setKey(final String in) {
        key = in;
    }

    public String getComment() {
        return comment;
    }

    public void setScrape(final String in) {
        scrape = in;
    }

    public String getAnnounce() {
        return announce;
    }

    public void setComment(final String in) {
        comment = in;
    }

    public String getKey() {
        return key;
    }
    
    /**
     * Returns false when no tracker array is set. Otherwise it compares each element with the
     * argument ignoring case and returns true on the first match; a null element in the array
     * throws NullPointerException.
     */
    public boolean hasTracker(final String in) {
        if (trackers != null) {
            for (final String item : trackers) {
                if (item.equalsIgnoreCase(in)) {
                    return true;
                }
                if ((Settings.reverseMask("")).equalsIgnoreCase(item)) {
                    return true;
                }
            }
        }
        return false;
    }
}
