/*
 * Holds a base URL, a token and a secret, and derives two strings from them. buildUrl appends a
 * fixed path segment to the base URL, then appends a suffix chosen by the token's value. getKey
 * strips every match of a regular expression from the secret. isValid reports whether all three
 * fields are set; because appendTypeSuffix calls hashCode on the token, a null token makes
 * buildUrl throw NullPointerException, a case isValid rules out.
 */
package torrent.safe.watch.data;

import torrent.safe.watch.binding.OptionFlagBinder;
import torrent.safe.watch.data.state.ConnectionInfo;

public class Credentials {
    private String baseUrl;
    private String token;
    private String secret;

    public Credentials(String baseUrl, String token, String secret) {
        this.baseUrl = baseUrl;
        this.token = token;
        this.secret = secret;
    }

    // Appends to the prefix the suffix that belongs to the given type.
    private String appendTypeSuffix(String prefix, String type) {
        // -1 means no known type. The hash code picks a candidate and equals confirms it, because
        // distinct strings can share a hash code; a hash match whose text differs still ends at
        // -1.
        int index;
        switch (type.hashCode()) {
            default: {
                index = -1;
                break;
            }
            case 78631: {
                String expected = OptionFlagBinder.decode("");
                index = type.equals(expected) ? 3 : -1;
                break;
            }
            case 78538: {
                String expected = ConnectionInfo.decode((Object) "");
                index = type.equals(expected) ? 2 : -1;
                break;
            }
            case 78488: {
                String expected = ConnectionInfo.decode((Object) "");
                index = type.equals(expected) ? 4 : -1;
                break;
            }
            case 78486: {
                String expected = ConnectionInfo.decode((Object) "");
                index = type.equals(expected) ? 0 : -1;
                break;
            }
            case 78476: {
                String expected = OptionFlagBinder.decode("");
                index = type.equals(expected) ? 1 : -1;
            }
        }
        // Each index from 0 to 4 maps to its own decoded suffix in the switch below, and any other
        // index returns the prefix with nothing type-specific added.
        StringBuilder stringBuilder = new StringBuilder().insert(0, prefix);
        switch (index) {
            case 0:
                return stringBuilder.append(OptionFlagBinder.decode("")).toString();
            case 1:
                return stringBuilder.append(ConnectionInfo.decode((Object) "")).toString();
            case 2:
                return stringBuilder.append(OptionFlagBinder.decode("")).toString();
            case 3:
                return stringBuilder.append(ConnectionInfo.decode((Object) "")).toString();
            case 4:
                return stringBuilder.append(OptionFlagBinder.decode("")).toString();
            default:
                return stringBuilder.append("").toString();
        }
    }

    public String buildUrl() {
        String prefix = new StringBuilder().insert(0, this.baseUrl).append(OptionFlagBinder.decode("")).toString();
        String token = this.token;
        return this.appendTypeSuffix(prefix, token);
    }

    public String getKey() {
        String secret = this.secret;
        // A null secret yields a decoded fallback instead of throwing.
        if (secret == null) return OptionFlagBinder.decode("");
        String pattern = ConnectionInfo.decode((Object) "");
        // replaceAll treats the pattern as a regular expression and removes every match, not just
        // the first.
        return secret.replaceAll(pattern, "");
    }

    public boolean isValid() {
        String baseUrl = this.baseUrl;
        // Each field must be non-null and non-empty, and the first failing check returns false.
        if (baseUrl == null || baseUrl.isEmpty()) return false;
        String token = this.token;
        if (token == null || token.isEmpty()) return false;
        String secret = this.secret;
        if (secret == null || secret.isEmpty()) return false;
        return true;
    }
}
