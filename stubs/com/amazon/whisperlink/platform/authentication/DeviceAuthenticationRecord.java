// Stand-in of the WhisperLink host/platform (not served): the secret shared with one device, the
// highest level it was authorized at, and whether this side created it.
package com.amazon.whisperlink.platform.authentication;

public class DeviceAuthenticationRecord {
    public final String secret;
    public final int highestLevel;
    public final boolean createdLocally;

    public DeviceAuthenticationRecord(String secret, int highestLevel, boolean createdLocally) {
        this.secret = secret;
        this.highestLevel = highestLevel;
        this.createdLocally = createdLocally;
    }
}
