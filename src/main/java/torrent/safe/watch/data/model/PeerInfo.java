/*
 * Stores a peer's address, client name, port and last-seen time, and offers a static character
 * transform that decode also reaches.
 */
package torrent.safe.watch.data.model;

public class PeerInfo {
    
    private String address, clientName;
    
    private int port;
    
    private long lastSeen;

    /**
     * Walks the string from its last char backward, XORing each char into the same position:
     * positions counted from the end alternate between 37 and 54. For a 3-char input, index 2 uses
     * 37, index 1 uses 54, index 0 uses 37. Since the key depends only on distance from the end,
     * running it twice gives back the input. A non-String argument throws ClassCastException.
     */
    public static String reverseMask(final Object input) {
        final String text = (String) input;
        final int len = text.length();
        final char[] out = new char[len];
        int i = len - 1;
        while (i >= 0) {
            final char c = text.charAt(i);
            --i;
            out[i + 1] = (char) (c ^ 37);
            // Stops before the second read of a pair when an odd-length input has no char left.
            if (i < 0) {
                break;
            }
            final char d = text.charAt(i);
            --i;
            out[i + 1] = (char) (d ^ 54);
        }
        return new String(out);
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setPort(final int in) {
        port = in;
    }

    public void setLastSeen(final long in) {
        lastSeen = in;
    }

    public void setAddress(final String in) {
        address = in;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(final String in) {
        clientName = in;
    }

    public int getPort() {
        return port;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the same result as reverseMask.
     */
    public static String decode(Object value) {
        return reverseMask(value);
    }
}
