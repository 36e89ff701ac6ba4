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

import com.valtavo.connection.error.AuthFailedState;
import com.valtavo.connection.error.NotInitializedState;
import com.valtavo.connection.error.PeerAuthFailedState;
import com.valtavo.connection.error.RetryAuthFailedState;

import org.strongswan.android.a.a_2;
import org.strongswan.android.a.b_2;
import org.strongswan.android.a.c_2;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.TrustedCertificateManager;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.security.LocalCertificateKeyStoreProvider;
import org.strongswan.android.security.LocalCertificateStore;

/**
 * IPsec backend that keeps its settings in a single stored profile and follows the strongSwan
 * state service through a bound listener.
 */
public final class IpsecConnection extends VpnConnection implements ServiceConnection, VpnStateService.VpnStateListener {
    private Intent serviceIntent;
    private a_2 profile;
    private b_2 profileStore;
    private boolean unreachable;
    private VpnStateService vpnService;

    static {
        // Registers the provider that backs the "LocalCertificateStore" key store used by
        // importCertificate.
        Security.addProvider(new LocalCertificateKeyStoreProvider());
    }

    public IpsecConnection(Context context) {
        super("IPSec (AES-256)", context);
        LocalCertificateStore.setContext(context);
        this.profileStore = new b_2(context);
        this.profileStore.a();
        // Reuses profile 1 when present; otherwise a new profile is created and stored, taking
        // whatever id the store assigns.
        this.profile = this.profileStore.a(1L);
        if (this.profile == null) {
            this.profile = new a_2();
            this.profile.a(context.getString(context.getApplicationInfo().labelRes));
            this.profile.a(c_2.IKEV2_EAP);
            this.profile.b("");
            this.profile = this.profileStore.a(this.profile);
        }
        this.profileStore.b();
    }

    private void saveProfile(a_2 profile) {
        // Only profiles with a positive id have been stored, so unsaved ones are not written.
        if (profile.a() > 0) {
            this.profileStore.a();
            this.profileStore.b(profile);
            this.profileStore.b();
        }
    }

    @Override
    protected String getUsername() {
        if (this.profile != null) {
            return this.profile.e();
        }
        return null;
    }

    @Override
    public void setListener(StateListener listener) {
        super.setListener(listener);
        // A null listener also unbinds from the state service; unbinding when not bound throws and
        // is only logged.
        if (listener == null) {
            try {
                this.context.unbindService(this);
                return;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            }
        }
        this.context.bindService(new Intent(this.context, VpnStateService.class), this, 1);
    }

    @Override
    public void importCertificate(InputStream inputStream) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore instance = KeyStore.getInstance("LocalCertificateStore");
        instance.load(null, null);
        Enumeration<String> aliases = instance.aliases();
        // The store is emptied first so only the newly imported certificate remains.
        while (aliases.hasMoreElements()) {
            instance.deleteEntry(aliases.nextElement());
        }
        X509Certificate x509Certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(inputStream);
        instance.setCertificateEntry(null, x509Certificate);
        String certificateAlias = instance.getCertificateAlias(x509Certificate);
        // The alias the store assigns is saved in the profile so the tunnel uses this certificate.
        this.profile.e(certificateAlias);
        saveProfile(this.profile);
        TrustedCertificateManager.getInstance().load();
    }

    @Override
    public void setUsername(String username) {
        if (this.profile != null) {
            this.profile.c(username);
            saveProfile(this.profile);
        }
    }

    @Override
    protected String getPassword() {
        if (this.profile != null) {
            return this.profile.f();
        }
        return null;
    }

    @Override
    public void setPassword(String password) {
        if (this.profile != null) {
            this.profile.d(password);
            saveProfile(this.profile);
        }
    }

    @Override
    protected void startService() {
        if (this.profile != null) {
            this.serviceIntent = new Intent(this.context, CharonVpnService.class);
            Bundle bundle = new Bundle();
            // The service reads the profile by id; username and password are passed alongside.
            bundle.putLong("_id", this.profile.a());
            bundle.putString("username", this.profile.e());
            bundle.putString("password", this.profile.f());
            this.serviceIntent.putExtras(bundle);
            this.context.startService(this.serviceIntent);
        }
    }

    public void setProfileOption(String value) {
        if (this.profile != null) {
            this.profile.h(value);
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
        // With no tunnel started there is no service event to wait for, so the disabled state is
        // set directly.
        this.setState(new VpnState.DisabledState());
    }

    @Override
    protected void setServerAddress(String url) {
        if (this.profile != null) {
            this.profile.b(url);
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
        if (VpnStateService.ErrorState.NO_ERROR == this.vpnService.getErrorState()) {
            switch (this.vpnService.getState()) {
                case CONNECTED:
                    vpnState = new VpnState.ConnectedState(this.profile.c());
                    break;
                case DISABLED:
                case DISCONNECTING:
                    vpnState = new VpnState.DisabledState();
                    break;
                case CONNECTING:
                    // A new connection attempt clears the unreachable mark left by the previous
                    // one.
                    this.unreachable = false;
                    vpnState = new VpnState.MessageState("Connecting");
                    break;
                // Other service states are ignored and leave the current state unchanged.
                default:
                    return;
            }
        } else {
            switch (this.vpnService.getErrorState()) {
                case UNREACHABLE:
                    // Not reported on its own; it only turns a following auth failure into
                    // RetryAuthFailedState, which moves straight to the next server.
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
