/*
 * Exposes device authorization to remote callers as a Thrift system service. The static block
 * fills in one shared description: open to all access levels, externally encrypted, requiring
 * device connection info, and at version 5. createProcessor wraps this object in the generated
 * processor. authDevice hands each incoming request to the shared AuthenticationData, along with
 * the transport the request arrived on.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.core.platform.DefaultSystemService;
import com.amazon.whisperlink.service.AccessLevel;
import com.amazon.whisperlink.service.AuthDaemonExternal;
import com.amazon.whisperlink.service.AuthParameters;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.Flags;
import com.amazon.whisperlink.service.ReturnAuthParameters;
import com.amazon.whisperlink.service.Security;
import com.amazon.whisperlink.services.WPServer;
import com.amazon.whisperlink.transport.TWhisperLinkTransport;
import com.amazon.whisperlink.transport.TWpObjectCacheTransport;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

public class AuthDaemonExternalService extends DefaultSystemService implements
        AuthDaemonExternal.Iface {
    public static final Description SERVICE_DESCRIPTION = new Description();
    public static final long WAIT_TIME = 0l;
    static {
        SERVICE_DESCRIPTION.sid = "amzn.auth.ex";
        SERVICE_DESCRIPTION.accessLevel = AccessLevel.ALL.getValue();
        SERVICE_DESCRIPTION.security = Security.EXTERNAL_ENCRYPTION.getValue();
        SERVICE_DESCRIPTION.flags = Flags.REQUIRE_DEVICE_CONN_INFO.getValue();
        // The same value is set as the version and the minimum supported version, so no older
        // version range is advertised.
        final short VERSION = 5;
        SERVICE_DESCRIPTION.setVersion(VERSION);
        SERVICE_DESCRIPTION.setMinSupportedVersion(VERSION);
    }

    AuthenticationData authData;

    public AuthDaemonExternalService(AuthenticationData authData) {
        this.authData = authData;
    }

    @Override
    public Description getSystemServiceDescription() {
        return SERVICE_DESCRIPTION;
    }

    @Override
    public TProcessor createProcessor() {
        return new AuthDaemonExternal.Processor<AuthDaemonExternal.Iface>(
                this);
    }

    @Override
    public Object getProcessorImpl() {
        return this;
    }

    @Override
    public ReturnAuthParameters authDevice(AuthParameters params,
            Device you) throws TException {
        // The transport of the request being served shows where the call came from. An
        // object-cache transport means the call was made from within this process, and it is
        // refused with a TException. Any other transport, including null, is cast and passed to
        // authorize with a wait time of zero.
        TTransport currentTransport = WPServer.getCurrentTransport();
        if (currentTransport instanceof TWpObjectCacheTransport) {
            throw new TException(
                    "Should not be calling authorizeDevice internally!");
        }
        return this.authData.authorize(params, you, WAIT_TIME,
                (TWhisperLinkTransport) currentTransport);
    }

}
