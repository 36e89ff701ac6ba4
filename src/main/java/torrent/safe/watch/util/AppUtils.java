/*
 * Stateless static helpers: dp conversion, hiding the system bars for windows and dialogs,
 * null-tolerant comparison and number parsing, MD5 hex, a JPEG cache in the temp folder, opening
 * links, locale contexts, device description, and a support report built from the app's logcat.
 * Most helpers log failures or return 0, null or false instead of throwing. The exception is
 * shareSupportLog's final startActivity call.
 */
package torrent.safe.watch.util;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

import com.app.logging.AppLogger;

import torrent.safe.watch.callback.ResultCallback;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;

/** Small helpers shared by the screens, the services and the models. */
public final class AppUtils {

    /**
     * These six flags are set together when hiding and cleared together when showing.
     * IMMERSIVE_STICKY lets a swipe reveal the bars briefly before they hide again.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private AppUtils() {
    }

    /**
     * Rounds to the nearest pixel rather than truncating: 5 dp at density 1.5 is 7.5, which rounds
     * to 8.
     */
    public static int dpToPx(Resources resources, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    // Hides the system bars of the window (immersive sticky); with showSystemUi the bars are shown again.
    public static void setImmersiveFlags(boolean showSystemUi, Window window) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        // Starts from the current flags, so other visibility bits survive and only the six
        // immersive bits change.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(showSystemUi ? flags & ~IMMERSIVE_FLAGS : flags | IMMERSIVE_FLAGS);
    }

    public static void showImmersiveDialog(Dialog dialog) {
        showImmersiveDialog(dialog, null);
    }

    // Keeps the system bars hidden while the dialog shows: the window is not focusable until it is shown (so
    // showing it does not bring the bars back), then gets the immersive flags and its focus back.
    public static void showImmersiveDialog(Dialog dialog, DialogInterface.OnShowListener listener) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        final Window window = dialog.getWindow();
        // If the dialog is already showing, only the flags are applied. The listener is neither
        // installed nor called in this case.
        if (dialog.isShowing()) {
            setImmersiveFlags(false, window);
            return;
        }
        // Nothing is shown here, so the caller must call show afterwards. Setting the listener
        // replaces any OnShowListener set on the dialog before.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setOnShowListener(shown -> {
            setImmersiveFlags(false, window);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            if (listener != null) {
                listener.onShow(shown);
            }
        });
    }

    public static boolean equalsSafe(Object first, Object second) {
        // The result follows first.equals, and two nulls count as equal.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Returns true when called with no arguments.
     */
    public static boolean allNotNull(Object... values) {
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }

    public static String formatFileSize(long bytes) {
        return SizeFormatter.format(bytes, false);
    }

    /**
     * Adds each item's sizeBytes into a long. A null list gives 0.
     */
    public static long totalSize(List<TorrentItem> items) {
        long total = 0;
        if (items != null) {
            for (TorrentItem item : items) {
                total += item.sizeBytes;
            }
        }
        return total;
    }

    /**
     * Any runtime failure gives 0, so a failure cannot be told apart from a real "0". That
     * includes null text, where trim throws, and values beyond the int range. Surrounding spaces
     * are trimmed, so " 42 " gives 42.
     */
    public static int parseIntSafe(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Follows the same rules as parseIntSafe, with the long range.
     */
    public static long parseLongSafe(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    // The number the text ends with ("build_412" gives 412); 0 when it ends with no digit.
    public static int parseTrailingInt(String text) {
        if (text == null) {
            return 0;
        }
        int start = text.length();
        // Walks back over the trailing digits: for "v12", start moves from 3 to 1, leaving "12". A
        // run too large for an int fails to parse and gives 0.
        while (start > 0 && Character.isDigit(text.charAt(start - 1))) {
            start--;
        }
        return parseIntSafe(text.substring(start));
    }

    // MD5 of the text as 32 lower-case hex digits.
    public static String hashString(String text) {
        try {
            // String.valueOf makes null hash as the text "null" instead of throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so byte -1 prints as ff rather
                // than ffffffff. Locale.US keeps the digits ASCII.
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    // The app's cache folder: Android points java.io.tmpdir at it.
    private static File cacheDir() {
        return new File(System.getProperty("java.io.tmpdir"));
    }

    // The JPEG saved earlier under this key, or null.
    public static File getCachedFile(String key) {
        // The file name is the key plus .jpg, so the key must be a valid file name. isFile rules
        // out a folder with that name.
        File file = new File(cacheDir(), key + ".jpg");
        return file.isFile() ? file : null;
    }

    public static File saveBitmapAsJpeg(Bitmap bitmap, String key) {
        // Overwrites any earlier file saved under the same key, at JPEG quality 90.
        File file = new File(cacheDir(), key + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // The failure is only logged, and the File is returned whether or not the write
            // succeeded.
            AppLogger.logError(e, file.getPath());
        }
        return file;
    }

    public static boolean isDownloadableUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only http and https count, in any letter case. A plain path has no scheme and gives
        // false.
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    // True for a "scheme:..." string (content://, http://, ...) rather than a file path.
    public static boolean isUriString(String path) {
        return !TextUtils.isEmpty(path) && !path.startsWith("/") && Uri.parse(path).getScheme() != null;
    }

    public static void openUri(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK lets a non-activity context start the viewer. The read flag passes this app's
        // read access to the URI on to the receiving app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            AppLogger.logError(e, uri);
        }
    }

    public static void openUrl(Context context, String url) {
        openLink(context, url, null);
    }

    // Opens the link in the app that handles it; the callback (if any) hears whether one did.
    public static void openLink(Context context, String link, ResultCallback<Boolean> callback) {
        // The outcome is collected first, so the callback runs once, synchronously, on both paths.
        boolean opened;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // NEW_TASK lets a non-activity context start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            opened = true;
        } catch (RuntimeException e) {
            AppLogger.logError(e, link);
            opened = false;
        }
        if (callback != null) {
            callback.onNextCalled(opened);
        }
    }

    public static void hideKeyboard(View view) {
        // The window token ties the request to the window that holds the view, so any view in that
        // window works.
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // A context whose resources use the given language (the device's when none is given).
    public static Context applyLocaleWrapper(Context context, String languageTag) {
        // Copies the current configuration so only the locale changes. The given context is left
        // untouched, and callers must use the returned one.
        Locale locale = TextUtils.isEmpty(languageTag) ? Locale.getDefault() : Locale.forLanguageTag(languageTag);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    // The language's own name for itself, capitalised ("de" gives "Deutsch").
    public static String getLanguageName(Context context, String languageTag) {
        Locale locale = Locale.forLanguageTag(languageTag);
        // The locale is both the language described and the language describing it, so each
        // language names itself.
        String name = locale.getDisplayName(locale);
        if (TextUtils.isEmpty(name)) {
            // A tag that is not understood gives an empty name, so the tag itself is returned.
            return languageTag;
        }
        // Only the first character is upper-cased, using that language's own rules, so "français"
        // becomes "Français".
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    // True when a context of that package can be made, i.e. the package is installed.
    public static boolean createLocalizedContext(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 ask for no code to be loaded. The returned context is discarded, and only
            // whether the package resolves matters.
            context.createPackageContext(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getDeviceType(Context context) {
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // The TV check runs first, so a TV never counts as a tablet. Otherwise a smallest width of
        // 600 dp splits the two: 411 dp gives phone and 800 dp gives tablet.
        if (uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return "tv";
        }
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    public static String getDensityBucket(Context context) {
        // Each bucket covers dpi up to and including its constant (120, 160, 240, 320, 480). So
        // 420 dpi falls in xxhdpi, and anything above 480 is xxxhdpi.
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            return "ldpi";
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    // App version, device and Android version, as support asks for them.
    private static String supportInfo(Context context) {
        String version;
        try {
            // A missing package info leaves the version empty rather than failing the report.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        // The report has three lines: package and version, maker and model, then the Android
        // release with its SDK level.
        return context.getPackageName() + " " + version + "\n" + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
    }

    public static void copySupportInfo(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip label is the package name, and the text is the three-line report.
            clipboard.setPrimaryClip(ClipData.newPlainText(context.getPackageName(), supportInfo(context)));
        }
    }

    // Shares the support info and the app's log (logcat of this process) as text.
    public static void shareSupportLog(Context context) {
        StringBuilder log = new StringBuilder(supportInfo(context)).append("\n\n");
        try {
            // "-d" dumps the current log buffer and exits, so reading to the end finishes. "-v
            // time" adds timestamps. Without special permission, an app sees only its own
            // process's lines.
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    log.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            // If logcat cannot run, the share still goes ahead with only the device report.
            AppLogger.logError(e, "logcat");
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, log.toString());
        // The chooser has no title. It needs NEW_TASK of its own so a non-activity context can
        // start it.
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
