/*
 * Mutable record of one transfer's start and end values, completed and total counters, and its
 * name, label, path and hash. The setters accept any value, so completed may exceed total or end
 * come before start; nothing ties the fields together or derives one from another.
 */
package torrent.safe.watch.data.model;

public class TransferStats2 {
    
    private long start, end, completed, total;
    
    /**
     * The string fields stay null until set, and the getters return them unchanged.
     */
    private String name, label, path, hash;

    public String getName() {
        return name;
    }

    public void setCompleted(final long in) {
        completed = in;
    }

    public void setName(final String in) {
        name = in;
    }

    public long getTotal() {
        return total;
    }

    public void setStart(final long in) {
        start = in;
    }

    public void setPath(final String in) {
        path = in;
    }

    public String getHash() {
        return hash;
    }

    public void setEnd(final long in) {
        end = in;
    }

    public void setLabel(final String in) {
        label = in;
    }

    public String getLabel() {
        return label;
    }

    public void setTotal(final long in) {
        total = in;
    }

    public void setHash(final String in) {
        hash = in;
    }

    public long getEnd() {
        return end;
    }

    public String getPath() {
        return path;
    }

    public long getStart() {
        return start;
    }

    public long getCompleted() {
        return completed;
    }
}
