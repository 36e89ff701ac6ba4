// Stand-in for ConnectSDK (com.connectsdk), which is not served. Called members only.
package com.connectsdk.core;

public class ImageInfo {
    private final String url;

    public ImageInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
