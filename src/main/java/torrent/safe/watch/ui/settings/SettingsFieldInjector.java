/*
 * Static setters that each store one dependency into a single SettingsFragment field. Each method
 * simply assigns its argument, with no null check and no copy. Calling a method again overwrites
 * the earlier value. None of the methods reads another field, so they can be called in any order.
 * The fragment can only use a field once its setter has been called.
 */
package torrent.safe.watch.ui.settings;

import torrent.safe.watch.data.prefs.BooleanPref;
import torrent.safe.watch.data.prefs.BooleanPrefSecond;
import torrent.safe.watch.data.prefs.BooleanPrefThird;
import torrent.safe.watch.data.prefs.BooleanSetting;
import torrent.safe.watch.data.prefs.FilePrefs;
import torrent.safe.watch.data.prefs.FloatPref;
import torrent.safe.watch.data.prefs.IntegerSetting;
import torrent.safe.watch.data.prefs.StringPref;
import torrent.safe.watch.data.prefs.StringPrefAlt;
import torrent.safe.watch.data.prefs.StringPrefBackup;
import torrent.safe.watch.data.prefs.StringSetting;

/**
 * The class is final and has only static methods, so it keeps no state of its own. It needs
 * SettingsFragment's fields to be reachable from this package.
 */
public final class SettingsFieldInjector {
    /**
     * This field gets the whole PreferenceStore, while every other setter hands over a single
     * binding nested inside its own pref class.
     */
    public static void injectSettingsRepository(SettingsFragment target, torrent.safe.watch.data.PreferenceStore provider) {
        target.settingsRepository = provider;
    }

    /**
     * Each binding setter below takes the nested Binding type of one pref class, so a field only
     * accepts a binding from that class.
     */
    public static void injectBufferSizeSource(SettingsFragment target, torrent.safe.watch.data.prefs.IntegerPref.IntegerPrefBinding delegate) {
        target.bufferSizeSource = delegate;
    }

    public static void injectUploadLimitSource(SettingsFragment target, torrent.safe.watch.data.prefs.IntegerPrefSecond.IntegerPrefSecondBinding delegate) {
        target.uploadLimitSource = delegate;
    }

    public static void injectIntSource(SettingsFragment target, torrent.safe.watch.data.prefs.IntegerPrefThird.IntegerPrefThirdBinding delegate) {
        target.intSource = delegate;
    }

    public static void injectStringListSource(SettingsFragment target, StringPref.StringPrefBinding delegate) {
        target.stringListSource = delegate;
    }

    public static void injectEncryptionSource(SettingsFragment target, BooleanPref.BooleanPrefBinding delegate) {
        target.encryptionSource = delegate;
    }

    public static void injectBooleanSettingSource(SettingsFragment target, BooleanPrefSecond.BooleanPrefSecondBinding delegate) {
        target.booleanSettingSource = delegate;
    }

    public static void injectFolderSettingSource(SettingsFragment target, FilePrefs.FilePrefBinding delegate) {
        target.folderSettingSource = delegate;
    }

    public static void injectStringSettingSource(SettingsFragment target, StringSetting.StringSettingBinding delegate) {
        target.stringSettingSource = delegate;
    }

    public static void injectFloatSource(SettingsFragment target, FloatPref.FloatPrefBinding delegate) {
        target.floatSource = delegate;
    }

    public static void injectIntSettingSource(SettingsFragment target, IntegerSetting.IntegerSettingBinding delegate) {
        target.intSettingSource = delegate;
    }

    public static void injectStringListSettingSource(SettingsFragment target, StringPrefAlt.StringPrefAltBinding delegate) {
        target.stringListSettingSource = delegate;
    }

    public static void injectBooleanFlagSource(SettingsFragment target, BooleanSetting.BooleanSettingBinding delegate) {
        target.booleanFlagSource = delegate;
    }

    public static void injectStringArraySource(SettingsFragment target, StringPrefBackup.StringPrefBackupBinding delegate) {
        target.stringArraySource = delegate;
    }

    public static void injectBooleanToggleSource(SettingsFragment target, BooleanPrefThird.BooleanPrefThirdBinding delegate) {
        target.booleanToggleSource = delegate;
    }

    /**
     * The two locale setters take plain helper objects rather than pref bindings, so they hand
     * over objects of a different kind than the setters above.
     */
    public static void injectLocaleResources(SettingsFragment target, torrent.safe.watch.ui.locale.LocalizedStrings provider) {
        target.localeResources = provider;
    }

    public static void injectLocaleManager(SettingsFragment target, torrent.safe.watch.ui.locale.BooleanSubjectHolder provider) {
        target.localeManager = provider;
    }
}
