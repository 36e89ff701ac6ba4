/*
 * Runs one OpenVPN profile through the de.blinkt.openvpn service: it starts the profile with the
 * launch helper, stops it by binding to the service and calling stopVPN, and turns the service's
 * status callbacks into connection states. updateState translates each status into a numbered
 * message posted to a main-looper handler, and handleMessage maps those numbers to states through
 * setState. stateFlags collects bits across callbacks (1 not connected, 2 authentication failed, 4
 * reconnecting) and is cleared when an authentication failure is reported. reconnecting2 and
 * active describe the last stop request and are cleared by the next start.
 */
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

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.PRNGFixes;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class OpenVpnConnection extends VpnConnection implements Handler.Callback, VpnStatus.StateListener {
    /**
     * Set by bindVpnService; while true, messages are delivered 1000 ms late and a stopped status
     * restarts the profile instead of disabling.
     */
    private boolean reconnecting2;
    /**
     * True from a stop request until the next start; while true, a NOPROCESS status is reported as
     * stopped (message 2).
     */
    private boolean active;
    private VpnProfile profile;
    private final Handler handler;
    /**
     * Bit set, read with hasFlag; see updateState for when each bit is set and cleared.
     */
    private int stateFlags = 0;

    public OpenVpnConnection(Context context) {
        super("OpenVPN (AES-256)", context);

        PRNGFixes.apply();

        // Because the handler uses the main looper, handleMessage and every setState it makes run
        // on the main thread, whatever thread updateState is called from.
        handler = new Handler(Looper.getMainLooper(), this);

        profile = new VpnProfile(context.getString(context.getApplicationInfo().labelRes));
        // These retry values and the connection array below are copied into any profile loaded by
        // importCertificate.
        profile.mConnectRetryMax = "1";
        profile.mConnectRetry = "1";

        profile.mConnections = new Connection[] {new Connection()};
        // Sets field mConnectTimeout on the single connection entry to 15.
        profile.mConnections[0].mConnectTimeout = 15;
    }

    private boolean hasFlag(int flag) {
        // True only when every bit in flag is set, so hasFlag(3) would need both bits 1 and 2.
        return (stateFlags & flag) == flag;
    }

    // Profile types 2 and 7 whose field mAlias is not set
    private boolean isRecoverable(VpnProfile profile) {
        // startService rejects such a profile with InvalidProfileState, while importCertificate
        // changes its type to 5 so it is accepted.
        return (profile.mAuthenticationType == 2 || profile.mAuthenticationType == 7) &&
                profile.mAlias == null;
    }

    @Override
    protected String getUsername() {
        return profile != null ? profile.mUsername : null;
    }

    @Override
    protected String getPassword() {
        return profile != null ? profile.mPassword : null;
    }

    @Override
    public void setUsername(String username) {
        if (profile != null)
            profile.mUsername = username;
    }

    @Override
    public void setPassword(String password) {
        if (profile != null)
            profile.mPassword = password;
    }

    @Override
    protected void startService() {
        if (profile == null)
            return;

        if (isRecoverable(profile)) {
            setState(new InvalidProfileState());
            return;
        }

        // The pending message picks the action: "Dns resolving" starts at once, "Changing ip"
        // stops with reconnect, "Server switching" starts after 1000 ms, and any other message
        // does nothing.
        if (getState() instanceof VpnState.MessageState) {
            String message = ((VpnState.MessageState)getState()).getMessage();

            if ("Dns resolving".equals(message)) {
                tryNextLocation();
            }
            else if ("Changing ip".equals(message)) {
                // Trace: stopVPN(true) is called, the later NOPROCESS status with active true
                // yields message 2 delayed 1000 ms, and handleMessage then calls tryNextLocation
                // because reconnecting2 is true.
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
        // Without reconnect, the resulting stopped status ends in DisabledState.
        bindVpnService(false);
    }

    @Override
    protected void setServerAddress(String hostname) {
        if (profile != null) {
            // Both the profile and its first connection entry get the name; ConnectedState later
            // reports the profile-level one.
            profile.mServerName = hostname;
            profile.mConnections[0].mServerName = hostname;
        }
    }

    /**
     * Writes the same values to the profile and to its first connection entry.
     */
    public void setCredentials(boolean used, String id) {
        if (profile != null) {
            profile.mUseCustomConfig = used;
            profile.mCustomConfigOptions = id;

            profile.mConnections[0].mUseCustomConfig = used;
            profile.mConnections[0].mCustomConfiguration = id;
        }
    }

    public void connectToServer(String hostname) {

    }

    @Override
    public void importCertificate(InputStream is) throws ConfigParser.ConfigParseError, IOException {
        // The profile is replaced only after parsing succeeds, so a parse error leaves the current
        // profile in place.
        VpnProfile oldprofile = profile;

        ConfigParser parser = new ConfigParser();
        parser.parseConfig(new InputStreamReader(is));
        profile = parser.convertProfile();

        // Rewriting the type keeps startService from rejecting the imported profile as invalid.
        if (isRecoverable(profile))
            profile.mAuthenticationType = 5;

        profile.mName = oldprofile.mName;
        profile.mConnectRetryMax = oldprofile.mConnectRetryMax;
        profile.mConnectRetry = oldprofile.mConnectRetry;
        profile.mUsername = oldprofile.mUsername;
        profile.mPassword = oldprofile.mPassword;
        profile.mUseCustomConfig = oldprofile.mUseCustomConfig;
        profile.mServerName = oldprofile.mServerName;
        profile.mCustomConfigOptions = oldprofile.mCustomConfigOptions;
        // The parsed connection entries are dropped in favour of the existing array, so its server
        // name, timeout and custom settings survive the import.
        profile.mConnections = oldprofile.mConnections;
    }

    private void tryNextLocation() {
        // Clearing both flags first means status callbacks from the new run are neither delayed
        // nor read as the end of a stop.
        reconnecting2 = false;
        active = false;

        ProfileManager.setTemporaryProfile(context, profile);
        VPNLaunchHelper.startOpenVpn(profile, context);
    }

    private void bindVpnService(boolean reconnecting) {
        reconnecting2 = reconnecting;
        active = true;

        final Intent vpnIntent = new Intent(context, OpenVPNService.class);
        vpnIntent.setAction("de.blinkt.openvpn.START_SERVICE");

        // Each stop binds a new one-shot connection that calls stopVPN once and then unbinds.
        context.bindService(vpnIntent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IOpenVPNServiceInternal vpnService = IOpenVPNServiceInternal.Stub.asInterface(service);

                try {
                    // A false result or a RemoteException sets DisabledState directly.
                    if (!vpnService.stopVPN(reconnecting2))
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
        // Status callbacks are registered only while a listener is set; passing null also
        // unregisters them.
        super.setListener(listener);

        if (listener != null)
            VpnStatus.addStateListener(this);
        else
            VpnStatus.removeStateListener(this);
    }

    @Override
    public void updateState(String state, String msg, int android_device, ConnectionStatus level) {
        Message message = null;

        // Levels not listed here produce no message and leave the flags unchanged.
        switch (level) {
            case LEVEL_NONETWORK:
            case LEVEL_CONNECTING_SERVER_REPLIED:
                // Message 3 carries the text of the string resource whose id the service passed,
                // shown as a progress message.
                message = handler.obtainMessage(3);
                message.obj = context.getString(android_device);
                break;

            case LEVEL_START:
            case LEVEL_CONNECTING_NO_SERVER_REPLY_YET: {
                // Bit 4 makes the next NOPROCESS status report a retry authentication failure
                // (message 5) and clear all flags.
                if ("RECONNECTING".equals(state))
                    stateFlags |= 4;

                message = handler.obtainMessage(3);
                message.obj = context.getString(android_device);
                break;
            }

            case LEVEL_AUTH_FAILED:
                // The failure is only recorded; it is reported once a not-connected status has
                // also set bit 1.
                stateFlags |= 2;
                break;

            case LEVEL_CONNECTED:
                message = handler.obtainMessage(1);
                break;

            case LEVEL_NOTCONNECTED: {
                // Checks run in order: a requested stop, then reconnect, then authentication
                // failure, then a connected state; otherwise only bit 1 is set.
                if ("NOPROCESS".equals(state)) {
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
                    // EXITING reports the failure only if bit 1 was already set; otherwise it sets
                    // bit 1 and waits for the next not-connected status.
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
            if (reconnecting2)
                handler.sendMessageDelayed(message, 1000);
            else
                handler.sendMessage(message);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1 to 5 are connected, stopped, progress text, peer authentication failed and retry
        // authentication failed; any other code returns false so the handler treats it as
        // unhandled.
        switch (msg.what) {
            case 1:
                setState(new VpnState.ConnectedState(profile.mServerName));
                break;

            case 2:
                // During a reconnect stop, the stop restarts the profile instead of reporting
                // disabled.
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
