/*
 * Records how an operation ended: a cancel flag and any thrown error, where success means neither
 * is set. It also has a static string unscrambler.
 */
package torrent.safe.watch.components;

public class ErrorTracker {

    private boolean cancelled;
    private Throwable error;

    // Decodes a string by XOR-ing its characters from the end with two alternating keys.
    public static String unscramble(Object value) {
        // A value that is not a String throws ClassCastException, and null fails at length().
        final String text = (String) value;
        final int length = text.length();
        final char[] chars = new char[length];
        // Walks backward in pairs, so with a 3-character input indexes 2 and 0 are XOR-ed with
        // 0x12 and index 1 with 0x70.
        int index = length - 1;
        while (index >= 0) {
            final char last = text.charAt(index);
            final int previous = index - 1;
            chars[index] = (char) (last ^ 0x12);
            if (previous < 0) {
                break;
            }
            index = previous - 1;
            chars[previous] = (char) (text.charAt(previous) ^ 0x70);
        }
        return new String(chars);
    }

    public final void setError(Throwable error) {
        this.error = error;
    }

    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public final boolean isSuccessful() {
        // A cancelled run with no error still counts as a failure.
        return !cancelled && error == null;
    }

    public final Throwable getError() {
        return error;
    }

}
