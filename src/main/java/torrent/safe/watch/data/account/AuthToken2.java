/*
 * Holds a mutable token string. decode returns String.valueOf of its argument, so null becomes the
 * four-letter text null.
 */
package torrent.safe.watch.data.account;

public class AuthToken2 {

    private String token;

    // String-decoder helper: its callers pass emptied constants; the text is returned unchanged.
    public static String decode(Object text) {
        return String.valueOf(text);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
