/*
 * Mutable record of one file's path, position, length and finished flag. The flag is stored on its
 * own, so it need not agree with position reaching length. The numbers start at zero and the path
 * at null.
 */
package torrent.safe.watch.data.state;

public class FileProgress {

    private boolean finished;
    private String path;
    private long position;
    private long length;

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
