/*
 * Immutable value for one storage location built by StorageUtils.listStorageLocations: its
 * directory, display name, removable flag and display path. It also holds the same pairwise XOR
 * decoder used elsewhere in the package, here with keys 0x62 and 0x24.
 */
package torrent.safe.watch.data.torrent_downloader.fetch;

import java.io.File;

public class StorageLocation {

    public final String name;
    public final File file;
    /**
     * listStorageLocations sets this to true for the public downloads directory and false for
     * secondary volumes.
     */
    public final boolean removable;

    /**
     * Storage path, cut short for secondary storages.
     */
    public final String path;

    public StorageLocation(File file, String name, boolean removable, String shortenedPath) {
        this.name = name;
        this.file = file;
        this.removable = removable;
        path = shortenedPath;
    }

    // XOR-decodes a scrambled string, alternating two keys from the end
    public static String decode(Object input) {
        String text = (String) input;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        // The last character is XORed with 0x62 and the one before it with 0x24, repeating toward
        // index 0.
        while (index >= 0) {
            char current = text.charAt(index);
            int next = index - 1;
            chars[index] = (char) (current ^ 0x62);
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (text.charAt(next) ^ 0x24);
        }
        return new String(chars);
    }

    public static String decodeString(Object value) {
        return decode(value);
    }
}
