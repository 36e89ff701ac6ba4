/*
 * Mutable holder of a host and an endpoint array that is returned as stored, not copied, plus a
 * static decode that returns String.valueOf its argument.
 */
package torrent.safe.watch.data.state;

public class ConnectionInfo {

    private String host;
    private String[] endpoints;

    // String-decoder helper: its callers pass emptied constants; the text is returned unchanged.
    public static String decode(Object text) {
        return String.valueOf(text);
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String[] getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(String[] endpoints) {
        this.endpoints = endpoints;
    }
}
