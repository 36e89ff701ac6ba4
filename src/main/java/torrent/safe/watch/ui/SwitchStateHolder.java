/*
 * Holds a Boolean PublishSubject, which emits only to current subscribers, plus a static helper
 * that XOR-transforms a string character by character.
 */
package torrent.safe.watch.ui;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class SwitchStateHolder {
    private final Subject<Boolean> state = PublishSubject.create();

    public Subject<Boolean> getState () {
        return state;
    }

    // Decodes from the end, XOR-ing characters alternately with 0x14 and 0x32.
    public static String xorText(Object obj) {
        String s = (String) obj;
        int key = 50;
        int len = s.length();
        char[] line = new char[len];
        // Walks backwards two characters at a time; for length 5, indices 4, 2 and 0 use 0x14 and
        // indices 3 and 1 use key. The argument must be a String, or the cast fails.
        for (int i = len - 1; i >= 0; i--) {
            line[i] = (char) (s.charAt(i) ^ 0x14);
            if (--i < 0) break;
            line[i] = (char) (s.charAt(i) ^ key);
        }
        return new String(line);
    }
}
