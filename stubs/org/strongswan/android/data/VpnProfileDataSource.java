// Stand-in for the strongSwan VPN client (org.strongswan.android), which is not served: no tunnel is
// made. Called members only; a start goes through connecting to connected, a stop back to
// disabled, reported to the VpnStateService listeners.
// Profiles are kept in memory for the life of the process.
package org.strongswan.android.data;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class VpnProfileDataSource {
    private static final Map<Long, VpnProfile> profiles = new HashMap<>();
    private static long nextId = 1;

    public VpnProfileDataSource(Context context) {
    }

    public VpnProfileDataSource open() {
        return this;
    }

    public void close() {
    }

    public VpnProfile insertProfile(VpnProfile profile) {
        synchronized (profiles) {
            profile.setId(nextId++);
            profiles.put(profile.getId(), profile);
        }
        return profile;
    }

    public boolean updateVpnProfile(VpnProfile profile) {
        synchronized (profiles) {
            if (!profiles.containsKey(profile.getId())) {
                return false;
            }
            profiles.put(profile.getId(), profile);
            return true;
        }
    }

    public VpnProfile getVpnProfile(long id) {
        synchronized (profiles) {
            // Gives the stored object itself, so a caller's changes show without an update;
            // strongSwan's data source builds a fresh profile from its database.
            return profiles.get(id);
        }
    }
}
