/*
 * Mutable record with a name, a boxed size and three flags. Because size is a Long, it can be
 * null, which tells an unset value apart from zero. Unboxing a null size into a long throws
 * NullPointerException.
 */
package torrent.safe.watch.data.state;

public class SwarmStats {

    private Long size;
    private boolean seeding;
    private String name;
    private boolean complete;
    private boolean active;

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public boolean isSeeding() {
        return seeding;
    }

    public void setSeeding(boolean seeding) {
        this.seeding = seeding;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
