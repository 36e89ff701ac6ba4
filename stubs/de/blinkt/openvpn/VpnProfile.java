// Stand-in for OpenVPN for Android (de.blinkt.openvpn, ics-openvpn), which is not served: no tunnel
// is made. Called members only; a started profile goes through connecting to connected, and a
// stop brings it back to not connected, reported to the VpnStatus state listeners.
package de.blinkt.openvpn;

import de.blinkt.openvpn.core.Connection;

public class VpnProfile {
    public int mAuthenticationType = 2;
    public String mName;
    public String mAlias;
    public String mPassword = "";
    public String mUsername = "";
    public String mConnectRetryMax = "-1";
    public String mConnectRetry = "2";
    public String mServerName = "openvpn.example.com";
    public String mCustomConfigOptions = "";
    public boolean mUseCustomConfig = false;
    /**
     * Starts empty here; in ics-openvpn a new profile holds one default Connection.
     */
    public Connection[] mConnections = new Connection[0];

    public VpnProfile(String name) {
        mName = name;
    }
}
