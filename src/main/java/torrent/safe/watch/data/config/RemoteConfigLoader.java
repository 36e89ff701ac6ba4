/*
 * Fetches and activates Firebase Remote Config, then extends a caller-supplied key with up to
 * three config string values before handing it to a completion listener. fetch sets the fetch
 * interval, starts fetchAndActivate, and in its completion handler calls applyConfig. applyConfig
 * runs joinIfMissing once per config value in a fixed order, so each later value sees the key as
 * already extended by the earlier ones. The callback receives an already-completed Task carrying
 * the final key, and the fetch task's own result is not consulted.
 */
package torrent.safe.watch.data.config;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import torrent.safe.watch.components.ErrorTracker;
import torrent.safe.watch.util.FieldNameLookup;

public class RemoteConfigLoader {

    private static final String trackerText =
            ErrorTracker.unscramble("");
    private static final String lookupText = FieldNameLookup.decode((Object) "");
    private static final String secondTrackerText =
            ErrorTracker.unscramble("");
    private static final String secondLookupText = FieldNameLookup.decode((Object) "");
    private static final String thirdTrackerText = ErrorTracker.unscramble("");

    // Appends the flag to the key unless the key already holds the flag's first part.
    private static String joinIfMissing(String key, String flag) {
        // The key is returned unchanged when the flag is empty or null, when the key is null, or
        // when the flag does not contain the decoded marker text; only past all three checks is
        // anything compared.
        if (!TextUtils.isEmpty(flag)) {
            if (key != null) {
                if (flag.contains(FieldNameLookup.decode((Object) ""))) {
                    // String.split treats its argument as a regular expression, and only the
                    // segment before the first match is looked for inside the key.
                    if (!key.contains(
                            flag.split(ErrorTracker.unscramble(""))[0])) {
                        // Inserting at index 0 of an empty builder is the same as appending, so
                        // the result reads key, then the decoded text, then the whole flag, not
                        // just its first segment.
                        key = new StringBuilder()
                                .insert(0, key)
                                .append(FieldNameLookup.decode((Object) ""))
                                .append(flag)
                                .toString();
                    }
                }
            }
        }
        return key;
    }

    public static void fetch(String key, OnCompleteListener<String> callback) {
        final com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        // With 3600 seconds, a fetch made within an hour of the last successful one is served from
        // the cached values.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build());
        remoteConfig
                .fetchAndActivate()
                .addOnCompleteListener(
                        task ->
                                applyConfig(key, remoteConfig, callback, task));
    }

    private static void applyConfig(String key, com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig, OnCompleteListener callback, Task task) {
        key = joinIfMissing(key, remoteConfig.getString(FieldNameLookup.decode((Object) "")));
        key = joinIfMissing(key, remoteConfig.getString(ErrorTracker.unscramble("")));
        key = joinIfMissing(key, remoteConfig.getString(FieldNameLookup.decode((Object) "")));
        // Tasks.forResult yields a successful, finished Task, so the listener can call getResult
        // at once.
        callback.onComplete(Tasks.forResult(key));
    }
}
