// Stand-in of the Fire OS metrics client (part of the WhisperLink host platform, not served): there
// is no device metrics service off Fire OS, so there is no factory.
package com.amazon.client.metrics;

import android.content.Context;

public class AndroidMetricsFactoryImpl {
    public static MetricsFactory getInstance(Context context) {
        return null;
    }
}
