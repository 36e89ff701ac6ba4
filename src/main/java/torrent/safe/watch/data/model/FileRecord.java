/*
 * Mutable record of one file's name, size and completion flag; the setters store values unchecked,
 * so a negative size or a null name passes through as given.
 */
package torrent.safe.watch.data.model;

public class FileRecord {
    
    private String name;
    
    private long size;
    
    private boolean complete;

    public void setSize(final long in) {
        size = in;
    }

    public void setName(final String in) {
        name = in;
    }

    public void setComplete(final boolean in) {
        complete = in;
    }

    public boolean getComplete() {
        return complete;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
