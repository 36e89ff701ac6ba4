/*
 * Mutable holder for a peer's host, port and address. The port is kept as text, so nothing checks
 * that it is numeric, and every field stays null until set.
 */
package torrent.safe.watch.data.model;

public class Peer {

    private String host;
    private String port;
    private String address;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
