// Stand-in of the WhisperLink host/platform (not served): where and how long to connect.
package com.amazon.whisperlink.transport;

import com.amazon.whisperlink.service.Route;

public class TransportOptions {
    private final Route connInfo;
    private final int connectTimeout;
    private final int readTimeout;

    public TransportOptions(Route connInfo, int connectTimeout, int readTimeout) {
        this.connInfo = connInfo;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public Route getConnInfo() {
        return this.connInfo;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }
}
