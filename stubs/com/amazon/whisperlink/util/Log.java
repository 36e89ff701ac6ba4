// Stand-in of the WhisperLink host/platform (not served): the platform's log, written to
// java.util.logging under "whisperlink.<tag>" (debug is FINE, so hidden by default).
package com.amazon.whisperlink.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {
    private static void log(Level level, String tag, String message, Throwable thrown) {
        Logger.getLogger("whisperlink." + tag).log(level, message, thrown);
    }

    public static void debug(String tag, String message) {
        log(Level.FINE, tag, message, null);
    }

    public static void info(String tag, String message) {
        log(Level.INFO, tag, message, null);
    }

    public static void warning(String tag, String message) {
        log(Level.WARNING, tag, message, null);
    }

    public static void warning(String tag, String message, Throwable thrown) {
        log(Level.WARNING, tag, message, thrown);
    }

    public static void error(String tag, String message) {
        log(Level.SEVERE, tag, message, null);
    }

    public static void error(String tag, String message, Throwable thrown) {
        log(Level.SEVERE, tag, message, thrown);
    }
}
