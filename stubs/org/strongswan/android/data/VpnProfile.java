// Stand-in for the strongSwan VPN client (org.strongswan.android), which is not served: no tunnel is
// made. Called members only; a start goes through connecting to connected, a stop back to
// disabled, reported to the VpnStateService listeners.
package org.strongswan.android.data;

public class VpnProfile {
    private long mId = -1;
    private String mName;
    private String mGateway;
    private String mUsername;
    private String mPassword;
    private String mCertificate;
    private String mRemoteId;
    private VpnType mVpnType;

    public long getId() {
        return mId;
    }

    void setId(long id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setVpnType(VpnType type) {
        mVpnType = type;
    }

    public String getGateway() {
        return mGateway;
    }

    public void setGateway(String gateway) {
        mGateway = gateway;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setCertificateAlias(String alias) {
        mCertificate = alias;
    }

    public void setRemoteId(String remoteId) {
        mRemoteId = remoteId;
    }
}
