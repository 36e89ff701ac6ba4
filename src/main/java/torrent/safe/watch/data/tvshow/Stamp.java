/*
 * Pairs a fixed label with a mutable timestamp and bases equality and hashing on both, plus a
 * static helper that transforms a string character by character.
 */
package torrent.safe.watch.data.tvshow;

public class Stamp {

    private final String label;
    /**
     * Since timestamp is part of hashCode, changing it while a Stamp sits in a hash set or map key
     * stops it from being found.
     */
    private long timestamp;

    public Stamp(String label, long timestamp) {
        this.label = label;
        this.timestamp = timestamp;
    }

    public String getLabel() {
        return label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        Stamp stamp = (Stamp) o;

        if (timestamp != stamp.timestamp) return false;
        return label != null ? label.equals(stamp.label) : stamp.label == null;

    }

    @Override
    public int hashCode() {
        int result = label != null ? label.hashCode() : 0;
        // Folds the 64-bit timestamp into 32 bits by XORing its high and low halves: 2^32 + 5
        // gives 1 ^ 5 = 4.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    // XORs characters from the end with alternating keys 26 and 114.
    public static String xorChars(Object str) {
        // A non-String argument throws ClassCastException, and null throws NullPointerException.
        String s = (String) str;
        int len = s.length();
        char[] chars = new char[len];
        // The last character always uses 26, so index 0 gets 26 for odd lengths and 114 for even
        // ones. Applying the method twice restores the input.
        for (int i = len - 1; i >= 0; i--) {
            chars[i] = (char) (s.charAt(i) ^ 26);
            // Stops once index 0 has been written, so an odd length never reads index -1.
            if (i - 1 < 0) {
                break;
            }
            i--;
            chars[i] = (char) (114 ^ s.charAt(i));
        }
        return new String(chars);
    }
}
