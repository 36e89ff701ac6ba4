/*
 * Pairs a value with a separate present flag, so an unset preference is distinct from any stored
 * value, and adds a static string decoder.
 */
package torrent.safe.watch.data.prefs;

public final class PrefValue<T> {
    private final T value;
    private final boolean present;

    public PrefValue(T value, boolean present) {
        this.value = value;
        this.present = present;
    }

    // Reverses the alternating two-key XOR applied to obfuscated string constants
    public static String decodeString(Object obj) {
        // Casts without a check, so a non-String argument throws ClassCastException and null
        // throws NullPointerException at length().
        String data = (String) obj;
        int length = data.length();
        char[] out = new char[length];
        // Walks from the end two characters per pass, XORing index i with '5' and index i - 1 with
        // '['; for length 3, indices 2 and 0 use '5' and index 1 uses '['.
        int i = length - 1;
        while (i >= 0) {
            int i2 = i - 1;
            out[i] = (char) (data.charAt(i) ^ '5');
            if (i2 < 0) {
                break;
            }
            i = i2 - 1;
            out[i2] = (char) (data.charAt(i2) ^ '[');
        }
        return new String(out);
    }

    public boolean isPresent() {
        return present;
    }

    public T getValue() {
        return value;
    }
}
