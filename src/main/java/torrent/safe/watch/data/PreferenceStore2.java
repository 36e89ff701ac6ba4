/*
 * Persists a set of nullable settings in one SharedPreferences instance and serves them through
 * the accessor interfaces the class implements. Each setter opens an editor, then either stores
 * the boxed value or removes a key when the value is null (or, for some string setters, empty),
 * and commits with apply. Most getters first test a key with contains and return null when it is
 * missing, so callers can tell an unset setting from a stored zero or false. Every key is produced
 * on each call by a decoding helper, not read from the static fields.
 */
package torrent.safe.watch.data;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

import torrent.safe.watch.data.account.AuthToken2;
import torrent.safe.watch.data.prefs.BooleanPref;
import torrent.safe.watch.data.prefs.BooleanPrefSecond;
import torrent.safe.watch.data.prefs.BooleanPrefThird;
import torrent.safe.watch.data.prefs.BooleanSetting;
import torrent.safe.watch.data.prefs.FilePrefs;
import torrent.safe.watch.data.prefs.FloatPref;
import torrent.safe.watch.data.prefs.IntegerPref;
import torrent.safe.watch.data.prefs.IntegerPrefSecond;
import torrent.safe.watch.data.prefs.IntegerPrefThird;
import torrent.safe.watch.data.prefs.IntegerSetting;
import torrent.safe.watch.data.prefs.StringPref;
import torrent.safe.watch.data.prefs.StringPrefAlt;
import torrent.safe.watch.data.prefs.StringPrefBackup;
import torrent.safe.watch.data.prefs.StringSetting;
import torrent.safe.watch.ui.locale.LocalizedStrings;

/**
 * Implements fourteen accessor interfaces; setValue is overloaded for Float, Boolean, Integer and
 * String, so the static type of the argument picks which overload runs.
 */
public final class PreferenceStore2 implements IntegerPref.IntegerPrefAccessor, IntegerPrefSecond.IntegerPrefSecondAccessor, IntegerPrefThird.IntegerPrefThirdAccessor, StringPref.StringPrefAccessor, BooleanPref.BooleanPrefAccessor, BooleanPrefSecond.BooleanPrefSecondAccessor, FilePrefs.FilePrefAccessor, StringSetting.StringSettingAccessor, FloatPref.FloatPrefAccessor, IntegerSetting.IntegerSettingAccessor, StringPrefAlt.StringPrefAltAccessor, BooleanSetting.BooleanSettingAccessor, StringPrefBackup.StringPrefBackupAccessor, BooleanPrefThird.BooleanPrefThirdAccessor {
    private static final String accountKey1 = AuthToken2.decode((Object) "");
    private static final String localizedKey1 = LocalizedStrings.unscramble("");
    private static final String accountKey2 = AuthToken2.decode((Object) "");
    private static final String localizedKey2 = LocalizedStrings.unscramble("");
    private static final String accountKey3 = AuthToken2.decode((Object) "");
    private static final String localizedKey3 = LocalizedStrings.unscramble("");
    private static final String accountKey4 = AuthToken2.decode((Object) "");
    private static final String localizedKey4 = LocalizedStrings.unscramble("");
    private static final String accountKey5 = AuthToken2.decode((Object) "");
    private static final String localizedKey5 = LocalizedStrings.unscramble("");
    private static final String accountKey6 = AuthToken2.decode((Object) "");
    private static final String localizedKey6 = LocalizedStrings.unscramble("");
    private static final String accountKey7 = AuthToken2.decode((Object) "");
    private static final String localizedKey7 = LocalizedStrings.unscramble("");
    /**
     * Backing store used by every accessor in the class; it is final and never reassigned after
     * construction.
     */
    private final SharedPreferences prefs;

    /**
     * No null check is made here, so a null argument only fails, with a NullPointerException, on
     * the first get or set.
     */
    public PreferenceStore2(SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
    }

    @Override
    public Integer getIntegerPref() {
        // Returns null when the tested key is absent; otherwise it reads an int whose default 0
        // comes back only if the read key holds nothing, and a stored non-int value there makes
        // getInt throw ClassCastException.
        if (this.prefs.contains(AuthToken2.decode((Object) ""))) {
            return Integer.valueOf(this.prefs.getInt(LocalizedStrings.unscramble(""), 0));
        }
        return null;
    }

    @Override
    public void setFile(File file) {
        // Stores the absolute path, so a relative File such as new File("cache/x") is saved
        // resolved against the process's working directory; null removes a key instead.
        SharedPreferences.Editor edit = this.prefs.edit();
        if (file != null) {
            edit.putString(LocalizedStrings.unscramble(""), file.getAbsolutePath());
        } else {
            edit.remove(AuthToken2.decode((Object) ""));
        }
        // apply returns before the write reaches disk, but readers of this same SharedPreferences
        // object see the change at once.
        edit.apply();
    }

    @Override
    public void setBooleanPref(Boolean bool) {
        SharedPreferences.Editor edit = this.prefs.edit();
        // Null means unset: a key is removed rather than false being written, which fits the
        // getters that report a missing key as null.
        if (bool == null) {
            edit.remove(LocalizedStrings.unscramble(""));
        } else {
            edit.putBoolean(AuthToken2.decode((Object) ""), bool.booleanValue());
        }
        edit.apply();
    }

    @Override
    public void setValue(Float f) {
        SharedPreferences.Editor edit = this.prefs.edit();
        // A null Float removes a key; any other value, NaN included, is written as is with
        // putFloat.
        if (f != null) {
            edit.putFloat(AuthToken2.decode((Object) ""), f.floatValue());
        } else {
            edit.remove(LocalizedStrings.unscramble(""));
        }
        edit.apply();
    }

    @Override
    public void setIntegerPref(Integer num) {
        SharedPreferences.Editor edit = this.prefs.edit();
        // Null removes a key instead of storing 0, so an explicit zero and "not set" stay
        // distinct.
        if (num != null) {
            edit.putInt(AuthToken2.decode((Object) ""), num.intValue());
        } else {
            edit.remove(LocalizedStrings.unscramble(""));
        }
        edit.apply();
    }

    @Override
    public void setStringPref(String str) {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (str != null) {
            edit.putString(LocalizedStrings.unscramble(""), str);
        } else {
            edit.remove(AuthToken2.decode((Object) ""));
        }
        edit.apply();
    }

    @Override
    public Boolean getBooleanPref() {
        if (this.prefs.contains(AuthToken2.decode((Object) ""))) {
            return Boolean.valueOf(this.prefs.getBoolean(LocalizedStrings.unscramble(""), false));
        }
        return null;
    }

    @Override
    public void setBooleanPrefSecond(Boolean bool) {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (bool == null) {
            edit.remove(AuthToken2.decode((Object) ""));
        } else {
            edit.putBoolean(LocalizedStrings.unscramble(""), bool.booleanValue());
        }
        edit.apply();
    }

    @Override
    public void setIntegerPrefSecond(Integer num) {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (num != null) {
            edit.putInt(LocalizedStrings.unscramble(""), num.intValue());
        } else {
            edit.remove(AuthToken2.decode((Object) ""));
        }
        edit.apply();
    }

    @Override
    public void setStringSetting(String str) {
        SharedPreferences.Editor edit = this.prefs.edit();
        // TextUtils.isEmpty is true for both null and "", so an empty string clears the setting
        // rather than being saved.
        if (TextUtils.isEmpty(str)) {
            edit.remove(LocalizedStrings.unscramble(""));
        } else {
            edit.putString(AuthToken2.decode((Object) ""), str);
        }
        edit.apply();
    }

    @Override
    public String getStringPref() {
        // No contains check is needed here because getString already returns the null default when
        // the key is missing.
        return this.prefs.getString(AuthToken2.decode((Object) ""), null);
    }

    @Override
    public void setBooleanSetting(Boolean bool) {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (bool == null) {
            edit.remove(LocalizedStrings.unscramble(""));
        } else {
            edit.putBoolean(AuthToken2.decode((Object) ""), bool.booleanValue());
        }
        edit.apply();
    }

    @Override
    public void setIntegerPrefThird(Integer num) {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (num != null) {
            edit.putInt(LocalizedStrings.unscramble(""), num.intValue());
        } else {
            edit.remove(AuthToken2.decode((Object) ""));
        }
        edit.apply();
    }

    @Override
    public void setStringPrefAlt(String str) {
        SharedPreferences.Editor edit = this.prefs.edit();
        // As with the other string setters, "" is treated like null and removes a key.
        if (TextUtils.isEmpty(str)) {
            edit.remove(LocalizedStrings.unscramble(""));
        } else {
            edit.putString(AuthToken2.decode((Object) ""), str);
        }
        edit.apply();
    }

    @Override
    public String getStringSetting() {
        // Returns null both when the tested key is missing and when the read finds no string under
        // its key.
        if (this.prefs.contains(LocalizedStrings.unscramble(""))) {
            return this.prefs.getString(AuthToken2.decode((Object) ""), null);
        }
        return null;
    }

    @Override
    public void setValue(Boolean bool) {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (bool == null) {
            edit.remove(LocalizedStrings.unscramble(""));
        } else {
            edit.putBoolean(AuthToken2.decode((Object) ""), bool.booleanValue());
        }
        edit.apply();
    }

    @Override
    public void setValue(Integer num) {
        SharedPreferences.Editor edit = this.prefs.edit();
        if (num != null) {
            edit.putInt(AuthToken2.decode((Object) ""), num.intValue());
        } else {
            edit.remove(LocalizedStrings.unscramble(""));
        }
        edit.apply();
    }

    @Override
    public void setValue(String str) {
        SharedPreferences.Editor edit = this.prefs.edit();
        // Empty and null strings both remove a key; only a string with at least one character is
        // stored.
        if (TextUtils.isEmpty(str)) {
            edit.remove(AuthToken2.decode((Object) ""));
        } else {
            edit.putString(LocalizedStrings.unscramble(""), str);
        }
        edit.apply();
    }

    @Override
    public Boolean getValue() {
        // Absent gives null; present gives the stored flag, with false as the getBoolean default.
        if (this.prefs.contains(LocalizedStrings.unscramble(""))) {
            return Boolean.valueOf(this.prefs.getBoolean(AuthToken2.decode((Object) ""), false));
        }
        return null;
    }

    @Override
    public Boolean getBooleanPrefSecond() {
        if (this.prefs.contains(LocalizedStrings.unscramble(""))) {
            return Boolean.valueOf(this.prefs.getBoolean(AuthToken2.decode((Object) ""), false));
        }
        return null;
    }

    @Override
    public Integer getIntegerPrefSecond() {
        if (this.prefs.contains(LocalizedStrings.unscramble(""))) {
            return Integer.valueOf(this.prefs.getInt(AuthToken2.decode((Object) ""), 0));
        }
        return null;
    }

    @Override
    public File getFile() {
        // Reads the saved path with a null default; isEmpty covers both a missing and a "" value,
        // so no File is built from an empty path, and the returned File need not exist on disk.
        String string = this.prefs.getString(LocalizedStrings.unscramble(""), null);
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return new File(string);
    }

    @Override
    public String getStringPrefAlt() {
        // Missing key yields null straight from getString's default.
        return this.prefs.getString(AuthToken2.decode((Object) ""), null);
    }

    @Override
    public Integer getIntegerPrefThird() {
        if (this.prefs.contains(LocalizedStrings.unscramble(""))) {
            // Same presence-then-read pattern as the other integer getters: null when absent,
            // otherwise the stored int or 0.
            return Integer.valueOf(this.prefs.getInt(AuthToken2.decode((Object) ""), 0));
        }
        return null;
    }

    @Override
    public Boolean getBooleanSetting() {
        if (this.prefs.contains(LocalizedStrings.unscramble(""))) {
            return Boolean.valueOf(this.prefs.getBoolean(AuthToken2.decode((Object) ""), false));
        }
        return null;
    }

    @Override
    public Float getFloatPref() {
        if (this.prefs.contains(LocalizedStrings.unscramble(""))) {
            // Returns null when the tested key is missing; otherwise the stored float, or 0.0f if
            // the read key holds nothing.
            return Float.valueOf(this.prefs.getFloat(AuthToken2.decode((Object) ""), 0.0f));
        }
        return null;
    }

    @Override
    public String getStringPrefBackup() {
        // Plain read with a null default; no presence test is made.
        return this.prefs.getString(LocalizedStrings.unscramble(""), null);
    }

    @Override
    public Integer getIntegerSetting() {
        // Null when absent; a present key gives the stored int, falling back to 0 only if the read
        // key is empty.
        if (this.prefs.contains(AuthToken2.decode((Object) ""))) {
            return Integer.valueOf(this.prefs.getInt(LocalizedStrings.unscramble(""), 0));
        }
        return null;
    }
}
