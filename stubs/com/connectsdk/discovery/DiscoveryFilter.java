// Stand-in for ConnectSDK (com.connectsdk), which is not served. Called members only.
package com.connectsdk.discovery;

public class DiscoveryFilter {
    /**
     * Both arguments are dropped; the library keeps them.
     */
    public DiscoveryFilter(String serviceId, String serviceFilter) {
    }
}
