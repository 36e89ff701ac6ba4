/*
 * Snapshot of a torrent's run state: six flags for connection, running, finished, seeding,
 * checking and verification, a queue position and peer count, and uploaded-byte and elapsed-time
 * counters. It also has a static XOR transform like the other model classes, with its own key
 * pair.
 */
package torrent.safe.watch.data.model;

public class TorrentState2 {
    
    /**
     * Each flag is set on its own; the class does not stop, for example, running and finished from
     * both being true.
     */
    private boolean connected, running, finished, seeding, checking, verified;
    
    private int queuePosition, peerCount;
    
    /**
     * Both counters are unchecked longs, so their setters accept negative values.
     */
    private long uploadedBytes, elapsedMillis;

    /**
     * Processes chars from the end backward, XORing into the same positions with 57 and 84 in
     * turn; for a 4-char input, indices 3 and 1 use 57 and indices 2 and 0 use 84. Because each
     * key depends only on distance from the end, applying it twice restores the input.
     */
    public static String reverseMask(final Object input) {
        final String text = (String) input;
        final int len = text.length();
        final char[] out = new char[len];
        int i = len - 1;
        while (i >= 0) {
            final char c = text.charAt(i);
            --i;
            out[i + 1] = (char) (c ^ 57);
            // Ends the loop for odd-length input once the first char is handled, before a second
            // read would go out of range.
            if (i < 0) {
                break;
            }
            final char d = text.charAt(i);
            --i;
            out[i + 1] = (char) (d ^ 84);
        }
        return new String(out);
    }

    public void setPeerCount(final int in) {
        peerCount = in;
    }

    public void setUploadedBytes(final long in) {
        uploadedBytes = in;
    }

    public void setConnected(final boolean in) {
        connected = in;
    }

    public boolean getFinished() {
        return finished;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public void setQueuePosition(final int in) {
        queuePosition = in;
    }

    public void setElapsedMillis(final long in) {
        elapsedMillis = in;
    }

    public void setRunning(final boolean in) {
        running = in;
    }

    public void setVerified(final boolean in) {
        verified = in;
    }

    public boolean getRunning() {
        return running;
    }

    public void setFinished(final boolean in) {
        finished = in;
    }

    public boolean getChecking() {
        return checking;
    }

    public void setSeeding(final boolean in) {
        seeding = in;
    }

    public boolean getConnected() {
        return connected;
    }

    public void setChecking(final boolean in) {
        checking = in;
    }

    public boolean getSeeding() {
        return seeding;
    }

    public int getQueuePosition() {
        return queuePosition;
    }

    public long getElapsedMillis() {
        return elapsedMillis;
    }

    public boolean getVerified() {
        return verified;
    }

    public int getPeerCount() {
        return peerCount;
    }
}
