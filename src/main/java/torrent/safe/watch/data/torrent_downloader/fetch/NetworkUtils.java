/*
 * Reports connectivity from the active network that ConnectivityManager returns.
 * isNetworkAvailable and isWifiConnected both need a non-null network that is connected or
 * connecting, then check its type. getActiveNetworkInfo looks up the service under a name from
 * AppModule.decrypt, so both checks depend on that lookup yielding a ConnectivityManager. The
 * class also holds the same pairwise XOR decoder, with keys 0xe and 0x55, exposed by decodeString.
 */
package torrent.safe.watch.data.torrent_downloader.fetch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import torrent.safe.watch.di.AppModule;

/**
 * Network utilities.
 */
public class NetworkUtils {

    // XOR-decodes a scrambled string, alternating two keys from the end
    public static String decode(Object input) {
        String text = (String) input;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        // The last character gets 0xe, the one before it 0x55, and so on back to index 0.
        while (index >= 0) {
            char current = text.charAt(index);
            int next = index - 1;
            chars[index] = (char) (current ^ 0xe);
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (text.charAt(next) ^ 0x55);
        }
        return new String(chars);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Short-circuit order means isNetworkTypeAllowed is only called with a non-null network.
        return networkInfo != null && networkInfo.isConnectedOrConnecting() && isNetworkTypeAllowed(networkInfo);
    }

    private static boolean isNetworkTypeAllowed(NetworkInfo networkInfo) {
        // Only mobile, Wi-Fi and Ethernet count; any other active network type makes
        // isNetworkAvailable return false.
        return networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ||
                ConnectivityManager.TYPE_WIFI == networkInfo.getType() ||
                ConnectivityManager.TYPE_ETHERNET == networkInfo.getType();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnectedOrConnecting() && ConnectivityManager.TYPE_WIFI == networkInfo.getType();
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager
                connectivityManager = (ConnectivityManager) context.getSystemService(AppModule.decrypt(""));
        // May be null when no network is active, which both callers check for.
        return connectivityManager.getActiveNetworkInfo();
    }

    public static String decodeString(Object value) {
        return decode(value);
    }
}
