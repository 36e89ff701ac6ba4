package torrent.safe.watch.data.config;

import android.text.TextUtils;

import com.google.android.gms.i.d_2;
import com.google.android.gms.i.i;
import com.google.android.gms.i.l;
import com.google.firebase.remoteconfig.g;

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
        if (!TextUtils.isEmpty(flag)) {
            if (key != null) {
                if (flag.contains(FieldNameLookup.decode((Object) ""))) {
                    if (!key.contains(
                            flag.split(ErrorTracker.unscramble(""))[0])) {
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

    public static void fetch(String key, d_2<String> callback) {
        final com.google.firebase.remoteconfig.a_2 remoteConfig = com.google.firebase.remoteconfig.a_2.a();
        remoteConfig.a(new g.a_2()
                .b(3600L)
                .a());
        remoteConfig
                .b()
                .a(
                        task ->
                                applyConfig(key, remoteConfig, callback, task));
    }

    private static void applyConfig(String key, com.google.firebase.remoteconfig.a_2 remoteConfig, d_2 callback, i task) {
        key = joinIfMissing(key, remoteConfig.a(FieldNameLookup.decode((Object) "")));
        key = joinIfMissing(key, remoteConfig.a(ErrorTracker.unscramble("")));
        key = joinIfMissing(key, remoteConfig.a(FieldNameLookup.decode((Object) "")));
        callback.onComplete(l.a(key));
    }
}
