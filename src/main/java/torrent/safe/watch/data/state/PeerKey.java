/*
 * Mutable record of one peer's address and id with its snubbed and choked flags, both false until
 * set. Nothing ties the two flags together or checks the address or id format.
 */
package torrent.safe.watch.data.state;

public class PeerKey {

    private boolean snubbed;
    private String address;
    private String peerId;
    private boolean choked;

    public boolean isSnubbed() {
        return snubbed;
    }

    public void setSnubbed(boolean snubbed) {
        this.snubbed = snubbed;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPeerId() {
        return peerId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public boolean isChoked() {
        return choked;
    }

    public void setChoked(boolean choked) {
        this.choked = choked;
    }
}
