/*
 * Immutable wrapper around one file path string, set once in the constructor and read through
 * getName.
 */
package torrent.safe.watch.data.playlist;

/** A file of the player's playlist: its path. */
public class PlaylistFile {

    private final String name;

    public PlaylistFile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
