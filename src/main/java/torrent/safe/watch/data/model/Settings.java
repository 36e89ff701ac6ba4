/*
 * Holds an enabled flag plus URL and tracker arrays, and a static character transform with its own
 * pair of XOR keys.
 */
package torrent.safe.watch.data.model;

public class Settings {
    
    /**
     * Starts true, so a fresh Settings is enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;
    
    private String[] urls, trackers;

    /**
     * Same backward walk as in the other model classes but with keys 11 and 47: the last char is
     * XORed with 11, the one before with 47, and so on in turn. Applying it twice restores the
     * input; a null argument throws NullPointerException at length().
     */
    public static String reverseMask(final Object input) {
        final String text = (String) input;
        final int len = text.length();
        final char[] out = new char[len];
        int i = len - 1;
        while (i >= 0) {
            final char c = text.charAt(i);
            --i;
            out[i + 1] = (char) (c ^ 11);
            if (i < 0) {
                break;
            }
            final char d = text.charAt(i);
            --i;
            out[i + 1] = (char) (d ^ 47);
        }
        return new String(out);
    }

    public void setEnabled(final boolean in) {
        enabled = in;
    }

    public void setUrls(final String[] in) {
        urls = in;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setTrackers(final String[] in) {
        trackers = in;
    }

    public String[] getUrls() {
        return urls;
    }

    public String[] getTrackers() {
        return trackers;
    }
}
