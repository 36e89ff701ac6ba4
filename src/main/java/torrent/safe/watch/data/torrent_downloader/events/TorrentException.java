/*
 * A checked exception that carries the PlaybackState in effect when it was raised. It also holds a
 * static helper that rebuilds text by XORing each character.
 */
package torrent.safe.watch.data.torrent_downloader.events;

public class TorrentException extends Exception {
    private PlaybackState engine;

    public TorrentException(String msg, PlaybackState engine) {
        super(msg);
        this.engine = engine;
    }

    /**
     * Walks from the last character to the first and alternates two fixed keys, using the first
     * key at the final position. For a length of 3, indices 2 and 0 use one key and index 1 uses
     * the other. The argument is cast to String, so a non-String throws ClassCastException.
     */
    public static String xorDecode(Object obj) {
        String text = (String) obj;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char charAt = text.charAt(index);
            chars[index] = (char) (charAt ^ 34);
            index--;
            if (index < 0) {
                break;
            }
            charAt = text.charAt(index);
            chars[index] = (char) (charAt ^ 'n');
            index--;
        }
        return new String(chars);
    }

    public PlaybackState getEngine() {
        return this.engine;
    }
}
