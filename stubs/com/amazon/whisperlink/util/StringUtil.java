// Stand-in of the WhisperLink host/platform (not served): string helpers.
package com.amazon.whisperlink.util;

public class StringUtil {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean sameString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
