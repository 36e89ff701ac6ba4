/*
 * Pairs a file name with its size in bytes. DownloadTask uses the name as a path relative to the
 * item's folder and the size as a fallback for the item size. The static decode helpers undo a
 * string mask.
 */
package torrent.safe.watch.data.torrent_downloader;

import torrent.safe.watch.components.LifecycleBinder;

public class TorrentInfo {
    public String name;
    public long size;

    public TorrentInfo() {
    }

    public TorrentInfo(String name, long size) {
        this.name = name;
        this.size = size;
    }

    // Undoes an XOR mask that alternates 0x39 and 0x1a, walking back from the last character.
    public static String decode(Object obj) {
        // A non-String argument fails this cast, and a null fails at length().
        String s = (String) obj;
        int length = s.length();
        char[] chars = new char[length];
        int pos = length - 1;
        // Steps down two characters at a time; for length 3, index 2 takes 57, index 1 takes 26,
        // index 0 takes 57, then next is -1 and the loop stops.
        while (pos >= 0) {
            int next = pos - 1;
            chars[pos] = (char) (s.charAt(pos) ^ 57);
            if (next < 0) {
                break;
            }
            pos = next - 1;
            chars[next] = (char) (s.charAt(next) ^ 26);
        }
        return new String(chars);
    }

    @Override
    public String toString() {
        return name + LifecycleBinder.decode("") + size;
    }

    public static String decodeString(Object value) {
        return decode(value);
    }
}
