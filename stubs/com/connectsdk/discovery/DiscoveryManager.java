// Stand-in for ConnectSDK (com.connectsdk), which is not served. Called members only.
package com.connectsdk.discovery;

import android.content.Context;

/** The library's singleton: init(Context) makes it, getInstance() fails before that. */
public class DiscoveryManager {
    private static DiscoveryManager instance;

    private final Context context;

    private DiscoveryManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        instance = new DiscoveryManager(context);
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new Error("Call DiscoveryManager.init(Context) first");
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
