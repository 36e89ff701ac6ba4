/*
 * Holds a label and a tracker list, and both getters replace null with an empty value. The static
 * decode XORs characters from the end using the two keys 82 and 35.
 */
package torrent.safe.watch.data.model;

public class StringTags {

    private String label;
    private String[] trackers;

    // XORs characters from the end, alternating between two keys.
    public static String decode(Object __obfuscated) {
        String s = (String) __obfuscated;

        int len = s.length();
        char[] out = new char[len];

        // For a string of length 4 the step XORs index 3 with 82, index 2 with 35, index 1 with
        // 82, and index 0 with 35.
        for (int i = len - 1; i >= 0; i--) {

            char ch = s.charAt(i);
            out[i--] = (char) (ch ^ 82);

            if (i < 0) {
                break;
            }

            ch = s.charAt(i);
            out[i] = (char) (ch ^ 35);
        }

        return new String(out);
    }

    public String getLabel() {
        // A null label is replaced by "" and stored, so later calls return the same stored value.
        return label == null ? label = "" : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTrackers(String[] trackers) {
        this.trackers = trackers;
    }

    public String[] getTrackers() {
        // A null array is replaced by an empty array and stored. Callers can loop over the result
        // without a null check, and a later setTrackers(null) starts this over.
        return trackers == null ? trackers = new String[0] : trackers;
    }
}
