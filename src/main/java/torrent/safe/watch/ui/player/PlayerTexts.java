/*
 * A static pass-through: unscramble hands back the very String it receives, null included.
 */
package torrent.safe.watch.ui.player;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class PlayerTexts {

    public static String unscramble(String text) {
        return text;
    }
}
