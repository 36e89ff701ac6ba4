/*
 * Holds whether an item is seeding, read and written by FlagAdapter, plus a static XOR decode
 * helper.
 */
package torrent.safe.watch.data.model;

public class SeedFlag {

    private boolean seeding;

    // XORs characters from the end, alternating between two keys.
    public static String decode(Object __obfuscated) {
        String s = (String) __obfuscated;

        int len = s.length();
        char[] out = new char[len];

        // For a string of length 3 the step XORs index 2 with 31, index 1 with 117, and index 0
        // with 31.
        for (int i = len - 1; i >= 0; i--) {

            char ch = s.charAt(i);
            out[i--] = (char) (ch ^ 31);

            if (i < 0) {
                break;
            }

            ch = s.charAt(i);
            out[i] = (char) (ch ^ 117);
        }

        return new String(out);
    }

    public void setSeeding(boolean seeding) {
        this.seeding = seeding;
    }

    public boolean isSeeding() {
        return seeding;
    }
}
