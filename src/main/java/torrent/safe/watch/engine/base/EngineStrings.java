/*
 * Holds one static pass-through method that returns the string it receives.
 */
package torrent.safe.watch.engine.base;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class EngineStrings {

    public static String decrypt(String text) {
        return text;
    }
}
