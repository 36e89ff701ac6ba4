// Stand-in for ConnectSDK (com.connectsdk), which is not served. Called members only.
package com.connectsdk.service.sessions;

import com.connectsdk.service.capability.listeners.ResponseListener;

public class WebAppSession {
    public interface LaunchListener extends ResponseListener<WebAppSession> {
    }

    public interface WebAppPinStatusListener extends ResponseListener<Boolean> {
    }
}
