/*
 * Holds a key string and a value string with plain accessors, plus a static decode that returns
 * String.valueOf its argument.
 */
package torrent.safe.watch.data.metadata;

public class KeyValue {

    private String key;
    private String value;

    // String-decoder helper: its callers pass emptied constants; the text is returned unchanged.
    public static String decode(Object text) {
        return String.valueOf(text);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
