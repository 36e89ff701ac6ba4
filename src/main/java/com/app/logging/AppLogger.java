/*
 * Sends the app's log lines to Android's Log under one fixed tag, at info, debug, warning or error
 * level; each method only picks the level and whether a throwable's stack trace is attached.
 */
package com.app.logging;

import android.util.Log;

/** The app's own logger: every part of the app logs through it. */
public final class AppLogger {
    private static final String TAG = "torrent.safe.watch";

    private AppLogger() {}

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /**
     * Logs at warning level, not info, with the throwable's stack trace attached.
     */
    public static void log(Throwable error, String message) {
        Log.w(TAG, String.valueOf(message), error);
    }

    public static void logError(Throwable error, String message) {
        Log.e(TAG, String.valueOf(message), error);
    }

    /**
     * Joins message and detail with no separator, so a null part shows as the text "null".
     */
    public static void logError(Throwable error, String message, String detail) {
        Log.e(TAG, message + detail, error);
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(Throwable error, String message) {
        Log.e(TAG, String.valueOf(message), error);
    }
}
