// Stand-in of the WhisperLink host/platform (not served): the platform singleton the host installs,
// and its features by type.
package com.amazon.whisperlink.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformManager {
    private static volatile PlatformManager platformManager;
    private final Map<Class<?>, Object> features = new ConcurrentHashMap<>();

    public static PlatformManager getPlatformManager() {
        return platformManager;
    }

    public static void setPlatformManager(PlatformManager manager) {
        platformManager = manager;
    }

    public <T> T getFeature(Class<T> feature) {
        return feature.cast(this.features.get(feature));
    }

    public boolean isFeatureSupported(Class<?> feature) {
        return this.features.containsKey(feature);
    }

    public <T> void putFeature(Class<T> feature, T implementation) {
        this.features.put(feature, implementation);
    }
}
