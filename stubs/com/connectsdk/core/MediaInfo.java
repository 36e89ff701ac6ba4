// Stand-in for ConnectSDK (com.connectsdk), which is not served. Called members only.
package com.connectsdk.core;

import java.util.List;

public class MediaInfo {
    private final String url;
    private final String mimeType;
    private final String title;
    private final String description;
    private final List<ImageInfo> images;
    private SubtitleInfo subtitleInfo;

    public MediaInfo(String url, String mimeType, String title, String description, List<ImageInfo> images) {
        this.url = url;
        this.mimeType = mimeType;
        this.title = title;
        this.description = description;
        this.images = images;
    }

    public String getUrl() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    /**
     * Nothing here sets subtitleInfo, so this is always null; the library's MediaInfo.Builder can
     * set it.
     */
    public SubtitleInfo getSubtitleInfo() {
        return subtitleInfo;
    }
}
