/*
 * Adapts the strongSwan IKEv2 client to the VpnConnection contract. The constructor loads or
 * creates one stored profile with id 1, and each setter writes one field into it and persists it.
 * startService then hands the profile id and credentials to CharonVpnService. Setting a listener
 * binds to VpnStateService, whose callbacks reach stateChanged, which turns the service's state
 * and error codes into VpnState objects passed to setState. An UNREACHABLE error is remembered
 * across callbacks so that a later authentication failure is reported as retryable.
 */
package com.valtavo.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import com.valtavo.connection.state.AuthFailedState;
import com.valtavo.connection.state.NotInitializedState;
import com.valtavo.connection.state.PeerAuthFailedState;
import com.valtavo.connection.state.RetryAuthFailedState;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.TrustedCertificateManager;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.security.LocalCertificateKeyStoreProvider;
import org.strongswan.android.security.LocalCertificateStore;

public final class IpsecConnection extends VpnConnection implements ServiceConnection, VpnStateService.VpnStateListener {
    private Intent serviceIntent;
    private VpnProfile profile;
    private VpnProfileDataSource profileStore;
    /**
     * Set by an UNREACHABLE error and cleared when the service reports CONNECTING; it decides
     * whether AUTH_FAILED becomes RetryAuthFailedState or AuthFailedState.
     */
    private boolean unreachable;
    /**
     * Null until onServiceConnected; this object is only registered for stateChanged callbacks
     * once it is set.
     */
    private VpnStateService vpnService;

    static {
        // Registered when the class loads so that KeyStore.getInstance("LocalCertificateStore") in
        // importCertificate can find this provider.
        Security.addProvider(new LocalCertificateKeyStoreProvider());
    }

    public IpsecConnection(Context context) {
        super("IPSec (AES-256)", context);
        LocalCertificateStore.setContext(context);
        this.profileStore = new VpnProfileDataSource(context);
        this.profileStore.open();
        // The app keeps a single profile with row id 1. If none exists, a default IKEv2 EAP
        // profile named after the application label is inserted, and the returned object is kept
        // so that it carries the id the store assigned. The gateway starts empty and is filled by
        // setServerAddress.
        this.profile = this.profileStore.getVpnProfile(1L);
        if (this.profile == null) {
            this.profile = new VpnProfile();
            this.profile.setName(context.getString(context.getApplicationInfo().labelRes));
            this.profile.setVpnType(VpnType.IKEV2_EAP);
            this.profile.setGateway("");
            this.profile = this.profileStore.insertProfile(this.profile);
        }
        this.profileStore.close();
    }

    private void saveProfile(VpnProfile profile) {
        // Only a profile that has been stored (positive id) is updated; an unsaved profile changes
        // in memory only.
        if (profile.getId() > 0) {
            this.profileStore.open();
            this.profileStore.updateVpnProfile(profile);
            this.profileStore.close();
        }
    }

    @Override
    protected String getUsername() {
        if (this.profile != null) {
            return this.profile.getUsername();
        }
        return null;
    }

    @Override
    public void setListener(StateListener listener) {
        super.setListener(listener);
        // A null listener means detach. Unbinding a service that was never bound throws
        // IllegalArgumentException, which is logged and ignored.
        if (listener == null) {
            try {
                this.context.unbindService(this);
                return;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            }
        }
        // Flag 1 is Context.BIND_AUTO_CREATE. A successful bind ends in onServiceConnected, which
        // registers this object for state callbacks.
        this.context.bindService(new Intent(this.context, VpnStateService.class), this, 1);
    }

    @Override
    public void importCertificate(InputStream inputStream) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore instance = KeyStore.getInstance("LocalCertificateStore");
        instance.load(null, null);
        // Every existing entry is deleted first, so the store ends up holding only the newly
        // imported certificate.
        Enumeration<String> aliases = instance.aliases();
        while (aliases.hasMoreElements()) {
            instance.deleteEntry(aliases.nextElement());
        }
        X509Certificate x509Certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(inputStream);
        // The alias is passed as null and read back from the store, then saved into the profile.
        // The trusted certificate cache is reloaded last so that it sees the new entry.
        instance.setCertificateEntry(null, x509Certificate);
        String certificateAlias = instance.getCertificateAlias(x509Certificate);
        this.profile.setCertificateAlias(certificateAlias);
        saveProfile(this.profile);
        TrustedCertificateManager.getInstance().load();
    }

    @Override
    public void setUsername(String username) {
        if (this.profile != null) {
            this.profile.setUsername(username);
            saveProfile(this.profile);
        }
    }

    @Override
    protected String getPassword() {
        if (this.profile != null) {
            return this.profile.getPassword();
        }
        return null;
    }

    @Override
    public void setPassword(String password) {
        if (this.profile != null) {
            this.profile.setPassword(password);
            saveProfile(this.profile);
        }
    }

    @Override
    protected void startService() {
        if (this.profile != null) {
            // The intent is kept so that stopService can tell whether this object started the
            // service.
            this.serviceIntent = new Intent(this.context, CharonVpnService.class);
            Bundle bundle = new Bundle();
            // The profile id tells CharonVpnService which stored profile to use; the credentials
            // travel alongside it.
            bundle.putLong("_id", this.profile.getId());
            bundle.putString("username", this.profile.getUsername());
            bundle.putString("password", this.profile.getPassword());
            this.serviceIntent.putExtras(bundle);
            this.context.startService(this.serviceIntent);
        }
    }

    public void setProfileOption(String value) {
        if (this.profile != null) {
            this.profile.setRemoteId(value);
            saveProfile(this.profile);
        }
    }

    @Override
    protected void stopService() {
        if (this.serviceIntent != null) {
            this.serviceIntent = null;
            // starting the service without profile extras stops the running connection
            this.context.startService(new Intent(this.context, CharonVpnService.class));
            return;
        }
        // No service was started by this object, so the disabled state is reported directly;
        // setState may still replace it with a pending fallback error.
        this.setState(new VpnState.DisabledState());
    }

    @Override
    protected void setServerAddress(String url) {
        if (this.profile != null) {
            this.profile.setGateway(url);
            saveProfile(this.profile);
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.vpnService = ((VpnStateService.LocalBinder) iBinder).getService();
        this.vpnService.registerListener(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.vpnService.unregisterListener(this);
        this.vpnService = null;
    }

    @Override
    public void stateChanged() {
        VpnState vpnState;
        // Errors take priority: the service state is only mapped when no error is set. Any
        // unlisted state returns without a report, leaving the current VpnState unchanged.
        if (VpnStateService.ErrorState.NO_ERROR == this.vpnService.getErrorState()) {
            switch (this.vpnService.getState()) {
                case CONNECTED:
                    // The gateway is the server last written by setServerAddress, so the connected
                    // state names the server that was started.
                    vpnState = new VpnState.ConnectedState(this.profile.getGateway());
                    break;
                case DISABLED:
                case DISCONNECTING:
                    vpnState = new VpnState.DisabledState();
                    break;
                case CONNECTING:
                    // A new attempt clears the unreachable flag so that it cannot affect a later
                    // authentication failure.
                    this.unreachable = false;
                    vpnState = new VpnState.MessageState("Connecting");
                    break;
                default:
                    return;
            }
        } else {
            switch (this.vpnService.getErrorState()) {
                case UNREACHABLE:
                    // Nothing is reported for UNREACHABLE. For example, UNREACHABLE followed by
                    // AUTH_FAILED gives RetryAuthFailedState, which VpnConnection.setState answers
                    // by trying the next server. AUTH_FAILED alone gives AuthFailedState, which
                    // only advances on its first occurrence.
                    this.unreachable = true;
                    return;
                case AUTH_FAILED:
                    if (this.unreachable) {
                        vpnState = new RetryAuthFailedState();
                        break;
                    } else {
                        vpnState = new AuthFailedState();
                        break;
                    }
                case PEER_AUTH_FAILED:
                    vpnState = new PeerAuthFailedState();
                    break;
                case NOT_INITIALIZED:
                    vpnState = new NotInitializedState();
                    break;
                default:
                    vpnState = new VpnState.ErrorState();
                    break;
            }
        }
        setState(vpnState);
    }
}
