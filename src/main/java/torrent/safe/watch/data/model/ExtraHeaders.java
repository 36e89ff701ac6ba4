/*
 * Holds a URL with a map of extra HTTP headers as a plain bean. The static decode turns one string
 * into another of the same length by XOR-ing each character.
 */
package torrent.safe.watch.data.model;

import java.util.HashMap;

public class ExtraHeaders {

    private String url;
    private HashMap<String, String> headers;

    // XORs characters from the end, alternating between two keys.
    public static String decode(Object __obfuscated) {
        String s = (String) __obfuscated;

        int len = s.length();
        char[] out = new char[len];

        // Walking back from the last index, the step XORs one character with 114 and the one
        // before it with 29, so for three characters index 2 gets 114, index 1 gets 29, and index
        // 0 gets 114. An empty string gives an empty result.
        for (int i = len - 1; i >= 0; i--) {

            char ch = s.charAt(i);
            out[i--] = (char) (ch ^ 114);

            if (i < 0) {
                break;
            }

            ch = s.charAt(i);
            out[i] = (char) (ch ^ 29);
        }

        return new String(out);
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }
}
