/*
 * Holds the app and device details as final fields set once by the constructor. getInfo joins all
 * of them except store into newline-separated text.
 */
package torrent.safe.watch.data;

/** The app and device details the back end's requests carry (with the store for the user's settings). */
public final class ClientInfo {

    /**
     * Not part of getInfo; it only travels with the details.
     */
    public final PreferenceStore store;
    public final String appId;
    public final String versionName;
    public final String platform;
    public final String build;
    public final String channel;
    public final String installSource;
    public final String deviceModel;
    public final String language;
    public final String deviceType;
    public final String abis;
    public final String density;

    public ClientInfo(PreferenceStore store, String appId, String versionName, String platform, String build,
                      String channel, String installSource, String deviceModel, String language, String deviceType,
                      String abis, String density) {
        this.store = store;
        this.appId = appId;
        this.versionName = versionName;
        this.platform = platform;
        this.build = build;
        this.channel = channel;
        this.installSource = installSource;
        this.deviceModel = deviceModel;
        this.language = language;
        this.deviceType = deviceType;
        this.abis = abis;
        this.density = density;
    }

    // The details for support, one a line (the 4-tap gesture copies them encrypted).
    public String getInfo() {
        // The order is fixed, with appId first and density last, so a reader tells the lines apart
        // by position. A null field appears as the text null, as String.join writes it.
        return String.join("\n", appId, versionName, platform, build, channel, installSource, deviceModel, language,
                deviceType, abis, density);
    }
}
