// Stand-in for ConnectSDK (com.connectsdk), which is not served. Called members only.
package com.connectsdk.core;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

/** Listeners are answered on the main thread; a null listener is skipped. */
public final class Util {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private Util() {
    }

    public static <T> void postSuccess(final ResponseListener<T> listener, final T object) {
        if (listener == null) {
            return;
        }
        handler.post(() -> listener.onSuccess(object));
    }

    public static void postError(final ResponseListener<?> listener, final ServiceCommandError error) {
        if (listener == null) {
            return;
        }
        handler.post(() -> listener.onError(error));
    }
}
