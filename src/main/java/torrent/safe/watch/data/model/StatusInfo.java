/*
 * Pairs a connected flag with a message string; they stay false and null until their setters run.
 */
package torrent.safe.watch.data.model;

public class StatusInfo {
    
    private boolean connected;
    
    private String message;

    public void setMessage(final String in) {
        message = in;
    }

    public void setConnected(final boolean in) {
        connected = in;
    }

    public boolean getConnected() {
        return connected;
    }

    public String getMessage() {
        return message;
    }
}
