// Stand-in for ConnectSDK (com.connectsdk), which is not served. Called members only.
package com.connectsdk.service.config;

/** The discovered device travels as an opaque object (a MediaRouter route for Cast). */
public class ServiceDescription {
    private Object device;

    /**
     * Always null, because this stub has no setDevice, unlike ConnectSDK.
     */
    public Object getDevice() {
        return device;
    }
}
