// Stand-in for OpenVPN for Android (de.blinkt.openvpn, ics-openvpn), which is not served: no tunnel
// is made. Called members only; a started profile goes through connecting to connected, and a
// stop brings it back to not connected, reported to the VpnStatus state listeners.
package de.blinkt.openvpn.core;

public class Connection {
    public String mServerName = "openvpn.example.com";
    public String mCustomConfiguration = "";
    public boolean mUseCustomConfig = false;
    public int mConnectTimeout = 0;
}
