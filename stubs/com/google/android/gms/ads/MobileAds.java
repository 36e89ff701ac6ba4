// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served.
// Called members only: an ad loads blank and is dismissed when shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static InitializationStatus status;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (status == null) {
            status = new InitializationStatus() {
            };
        }
        if (listener != null) {
            final InitializationStatus initialized = status;
            // Posted on every call, with one shared empty status lacking the SDK's adapter status
            // map.
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(initialized));
        }
    }

    public static InitializationStatus getInitializationStatus() {
        if (status == null) {
            throw new IllegalStateException("MobileAds.initialize() must be called prior to getting initialization status.");
        }
        return status;
    }
}
