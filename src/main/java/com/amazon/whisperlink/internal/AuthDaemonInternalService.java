/*
 * Serves local-only token operations as a Thrift system service. Each method forwards to the
 * shared AuthenticationData. The token-issuing methods also pass the calling application's id,
 * which is worked out from the transport of the current request rather than taken from the
 * caller's arguments.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.core.platform.DefaultSystemService;
import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.exception.WPTException;
import com.amazon.whisperlink.service.AccessLevel;
import com.amazon.whisperlink.service.AuthDaemonInternal;
import com.amazon.whisperlink.service.AuthResult;
import com.amazon.whisperlink.service.AuthToken;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.services.WPServer;
import com.amazon.whisperlink.transport.EncryptionException;
import com.amazon.whisperlink.transport.TWhisperLinkTransport;
import com.amazon.whisperlink.transport.TWpObjectCacheTransport;

import java.util.Map;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

public class AuthDaemonInternalService extends DefaultSystemService implements
        AuthDaemonInternal.Iface {
    public static final Description SERVICE_DESCRIPTION = new Description();
    static {
        SERVICE_DESCRIPTION.sid = "amzn.auth.in";
        SERVICE_DESCRIPTION.accessLevel = AccessLevel.LOCAL.getValue();
    }
    /**
     * All token and authorization state lives here; this class keeps none of its own.
     */
    AuthenticationData authData;

    public AuthDaemonInternalService(AuthenticationData authData) {
        this.authData = authData;
    }

    @Override
    public Description getSystemServiceDescription() {
        return SERVICE_DESCRIPTION;
    }

    @Override
    public TProcessor createProcessor() {
        return new AuthDaemonInternal.Processor<AuthDaemonInternal.Iface>(this);
    }

    @Override
    public Object getProcessorImpl() {
        return this;
    }

    /**
     * For a WhisperLink transport, the peer's app id is used. A null transport or an object-cache
     * transport marks a call made inside this process, so the local platform's app id is used
     * instead. Any other transport type yields null, which is passed on unchanged to
     * AuthenticationData.
     */
    private String getApplicationId() {
        TTransport currentTransport = WPServer.getCurrentTransport();
        String appId = null;
        if (currentTransport instanceof TWhisperLinkTransport) {
            appId = ((TWhisperLinkTransport) currentTransport).getPeerAppId();
        } else if ((currentTransport == null)
                || (currentTransport instanceof TWpObjectCacheTransport)) {
            appId = PlatformCoreManager.getPlatform().getAppId();
        }
        return appId;
    }

    @Override
    public Map<String, Integer> getCurrentAuths() {
        return this.authData.getCurrentLevels();
    }

    @Override
    public AuthToken getToken(Description requestingService, Device remoteDevice,
            boolean isRestricted) throws TException {
        return this.authData.getTokenForDevice(requestingService, remoteDevice,
                isRestricted, getApplicationId());
    }

    @Override
    public AuthToken getTokenForInternalRoute(Description requestingService)
            throws TException {
        return this.authData.getTokenForInternalRoute(requestingService,
                getApplicationId());
    }

    @Override
    public AuthResult checkToken(AuthToken token, String applicationID,
            String sid, int port) throws WPTException, EncryptionException {
        return this.authData.checkToken(token, applicationID, sid, port);
    }

    @Override
    public boolean revokeToken(String appid) {
        return this.authData.revokeToken(appid);
    }

}
