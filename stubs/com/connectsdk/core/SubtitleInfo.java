// Stand-in for ConnectSDK (com.connectsdk), which is not served. Called members only.
package com.connectsdk.core;

/** Handed over inside a MediaInfo; nothing in the tree creates one. */
public class SubtitleInfo {
    private String url;
    private String mimeType;
    private String label;
    private String language;
    private int foregroundColor;
    private float fontScale;

    public String getUrl() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getLabel() {
        return label;
    }

    public String getLanguage() {
        return language;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    public float getFontScale() {
        return fontScale;
    }
}
