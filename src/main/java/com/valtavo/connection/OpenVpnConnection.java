package com.valtavo.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.valtavo.connection.state.InvalidProfileState;
import com.valtavo.connection.state.PeerAuthFailedState;
import com.valtavo.connection.state.RetryAuthFailedState;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.m;
import de.blinkt.openvpn.core.p;
import de.blinkt.openvpn.core.s;
import de.blinkt.openvpn.core.t;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Converts the service's state callbacks into handler messages and handles them on the main
 * thread.
 */
public final class OpenVpnConnection extends VpnConnection implements Handler.Callback, t.d_2 {
    private boolean reconnecting2;
    private boolean active;
    private de.blinkt.openvpn.b_2 profile;
    private final Handler handler;
    /**
     * Bit 1 marks a stop without a process, bit 2 an authentication failure, bit 4 a reconnect in
     * progress; the bits are cleared once a failure state is emitted.
     */
    private int stateFlags = 0;

    public OpenVpnConnection(Context context) {
        super("OpenVPN (AES-256)", context);

        m.a();

        handler = new Handler(Looper.getMainLooper(), this);

        profile = new de.blinkt.openvpn.b_2(context.getString(context.getApplicationInfo().labelRes));
        profile.P = "1";
        profile.Q = "1";

        profile.Z = new de.blinkt.openvpn.core.c_2[] {new de.blinkt.openvpn.core.c_2()};
        // Sets field g on the single connection entry to 15.
        profile.Z[0].g = 15;
    }

    private boolean hasFlag(int flag) {
        return (stateFlags & flag) == flag;
    }

    // Profile types 2 and 7 whose field f is not set
    private boolean isRecoverable(de.blinkt.openvpn.b_2 profile) {
        return (profile.d == 2 || profile.d == 7) &&
                profile.f == null;
    }

    @Override
    protected String getUsername() {
        return profile != null ? profile.C : null;
    }

    @Override
    protected String getPassword() {
        return profile != null ? profile.B : null;
    }

    @Override
    public void setUsername(String username) {
        if (profile != null)
            profile.C = username;
    }

    @Override
    public void setPassword(String password) {
        if (profile != null)
            profile.B = password;
    }

    @Override
    protected void startService() {
        if (profile == null)
            return;

        if (isRecoverable(profile)) {
            setState(new InvalidProfileState());
            return;
        }

        // The current message state selects the next step: "Changing ip" rebinds to restart the
        // service, "Server switching" waits one second before starting.
        if (getState() instanceof VpnState.MessageState) {
            String message = ((VpnState.MessageState)getState()).getMessage();

            if ("Dns resolving".equals(message)) {
                tryNextLocation();
            }
            else if ("Changing ip".equals(message)) {
                bindVpnService(true);
            }
            else if ("Server switching".equals(message)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tryNextLocation();
                    }
                }, 1000);
            }
        }
        else {
            tryNextLocation();
        }
    }

    @Override
    protected void stopService() {
        bindVpnService(false);
    }

    @Override
    protected void setServerAddress(String hostname) {
        if (profile != null) {
            profile.ak = hostname;
            profile.Z[0].a = hostname;
        }
    }

    public void setCredentials(boolean used, String id) {
        if (profile != null) {
            profile.am = used;
            profile.al = id;

            profile.Z[0].c = used;
            profile.Z[0].b = id;
        }
    }

    @Override
    public void connectToServer(String hostname) {

    }

    @Override
    public void importCertificate(InputStream is) throws de.blinkt.openvpn.core.b_2.a_2, IOException {
        de.blinkt.openvpn.b_2 oldprofile = profile;

        de.blinkt.openvpn.core.b_2 parser = new de.blinkt.openvpn.core.b_2();
        parser.a(new InputStreamReader(is));
        profile = parser.a();

        // Such a profile is switched to type 5 so it no longer counts as recoverable, which would
        // otherwise block startService.
        if (isRecoverable(profile))
            profile.d = 5;

        // Credentials and the server address carry over from the previous profile, so an import
        // keeps them as they were.
        profile.e = oldprofile.e;
        profile.P = oldprofile.P;
        profile.Q = oldprofile.Q;
        profile.C = oldprofile.C;
        profile.B = oldprofile.B;
        profile.am = oldprofile.am;
        profile.ak = oldprofile.ak;
        profile.al = oldprofile.al;
        profile.Z = oldprofile.Z;
    }

    private void tryNextLocation() {
        reconnecting2 = false;
        active = false;

        p.b(context, profile);
        s.a(profile, context);
    }

    /**
     * Binds only long enough to issue one call, then unbinds; a false result or a RemoteException
     * leaves the state disabled.
     */
    private void bindVpnService(boolean reconnecting) {
        reconnecting2 = reconnecting;
        active = true;

        final Intent vpnIntent = new Intent(context, OpenVPNService.class);
        vpnIntent.setAction("de.blinkt.openvpn.START_SERVICE");

        context.bindService(vpnIntent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                de.blinkt.openvpn.core.f_2 vpnService = de.blinkt.openvpn.core.f_2.a_2.a(service);

                try {
                    if (!vpnService.b(reconnecting2))
                        setState(new VpnState.DisabledState());
                }
                catch (RemoteException e) {
                    setState(new VpnState.DisabledState());
                }

                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void setListener(StateListener listener) {
        super.setListener(listener);

        if (listener != null)
            t.a(this);
        else
            t.b(this);
    }

    /**
     * Runs on the service's thread; only the handler messages touch state, and they run on the
     * main looper.
     */
    @Override
    public void a(String state, String msg, int android_device, de.blinkt.openvpn.core.d_2 level) {
        Message message = null;

        switch (level) {
            case LEVEL_NONETWORK:
            case LEVEL_CONNECTING_SERVER_REPLIED:
                message = handler.obtainMessage(3);
                message.obj = context.getString(android_device);
                break;

            case LEVEL_START:
            case LEVEL_CONNECTING_NO_SERVER_REPLY_YET: {
                if ("RECONNECTING".equals(state))
                    stateFlags |= 4;

                message = handler.obtainMessage(3);
                message.obj = context.getString(android_device);
                break;
            }

            case LEVEL_AUTH_FAILED:
                stateFlags |= 2;
                break;

            case LEVEL_CONNECTED:
                message = handler.obtainMessage(1);
                break;

            case LEVEL_NOTCONNECTED: {
                if ("NOPROCESS".equals(state)) {
                    // While bound through bindVpnService the process exit is treated as a stop,
                    // which starts the next location again when reconnecting.
                    if (active)
                        message = handler.obtainMessage(2);
                    else if (hasFlag(4)) {
                        stateFlags = 0;

                        message = handler.obtainMessage(5);
                    }
                    else if (hasFlag(2) && hasFlag(1)) {
                        stateFlags = 0;

                        message = handler.obtainMessage(4);
                    }
                    else if (VpnState.isConnected(getState()))
                        message = handler.obtainMessage(2);
                    else
                        stateFlags |= 1;
                }
                else if ("EXITING".equals(state)) {
                    if (hasFlag(2) && hasFlag(1)) {
                        stateFlags = 0;

                        message = handler.obtainMessage(4);
                    }
                    else
                        stateFlags |= 1;
                }

                break;
            }
        }

        if (message != null) {
            // During a reconnect, messages are delayed by one second.
            if (reconnecting2)
                handler.sendMessageDelayed(message, 1000);
            else
                handler.sendMessage(message);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Reports the server address last set by setServerAddress.
                setState(new VpnState.ConnectedState(profile.ak));
                break;

            case 2:
                if (reconnecting2)
                    tryNextLocation();
                else
                    setState(new VpnState.DisabledState());
                break;

            case 3:
                setState(new VpnState.MessageState((String)msg.obj));
                break;

            case 4:
                setState(new PeerAuthFailedState());
                break;

            case 5:
                setState(new RetryAuthFailedState());
                break;

            default:
                return false;
        }

        return true;
    }
}
