// Stand-in for OpenVPN for Android (de.blinkt.openvpn, ics-openvpn), which is not served: no tunnel
// is made. Called members only; a started profile goes through connecting to connected, and a
// stop brings it back to not connected, reported to the VpnStatus state listeners.
package de.blinkt.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import de.blinkt.openvpn.VpnProfile;

public class ConfigParser {
    private String remote;

    /** Reads an .ovpn configuration; of its options only the first "remote" host is kept. */
    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader lines = new BufferedReader(reader);
        String line;
        while ((line = lines.readLine()) != null) {
            String[] words = line.trim().split("\\s+");
            if (remote == null && words.length > 1 && words[0].equals("remote")) {
                remote = words[1];
            }
        }
    }

    public VpnProfile convertProfile() throws ConfigParseError, IOException {
        VpnProfile profile = new VpnProfile("converted Profile");
        Connection connection = new Connection();
        if (remote != null) {
            connection.mServerName = remote;
        }
        // Always exactly one connection, even for a config with several remote lines; ics-openvpn
        // makes one Connection per remote.
        profile.mConnections = new Connection[] {connection};
        return profile;
    }

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String reason) {
            super(reason);
        }
    }
}
