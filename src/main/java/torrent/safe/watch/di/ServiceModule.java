/*
 * Builds the objects the dependency graph hands out, and each method creates a fresh instance on
 * every call. Most methods pair a default value with PreferenceStore2 to make a preference
 * binding; the rest wrap an injected store or view in a new state object. Provider classes such as
 * RateLimitProvider and TimeoutProvider call these methods and null-check the results. The module
 * holds no fields, so its methods share no state and can be called in any order.
 */
package torrent.safe.watch.di;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import torrent.safe.watch.util.arrays.ArrayConstants.EmptyIntegerArray;
import torrent.safe.watch.prefs.SharedPrefsIntStore;
import torrent.safe.watch.prefs.PageIndexPrefs.PageIndexState;
import torrent.safe.watch.prefs.ScrollPrefs.ScrollState;
import torrent.safe.watch.prefs.VolumePrefs.VolumeState;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.TimestampStore;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.clock.Clocks.Clock;
import torrent.safe.watch.data.clock.Clocks.ClockComponent;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.SelectionModels.SelectionBinder;
import torrent.safe.watch.data.SelectionModels.SelectionState;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.data.prefs.StringPrefAlt.StringPrefAltHolder;
import torrent.safe.watch.data.prefs.StringPrefAlt.StringPrefAltBinding;
import torrent.safe.watch.data.prefs.StringPref.StringPrefHolder;
import torrent.safe.watch.data.prefs.StringPref.StringPrefBinding;
import torrent.safe.watch.data.prefs.HashMapPref.HashMapPrefBinding;
import torrent.safe.watch.data.prefs.HashMapPref.HashMapPrefHolder;
import torrent.safe.watch.data.prefs.BooleanPrefThird.BooleanPrefThirdBinding;
import torrent.safe.watch.data.prefs.StringPrefBackup.StringPrefBackupHolder;
import torrent.safe.watch.data.prefs.StringPrefBackup.StringPrefBackupBinding;
import torrent.safe.watch.data.prefs.FilePrefs.FilePrefHolder;
import torrent.safe.watch.data.prefs.FilePrefs.FilePrefBinding;
import torrent.safe.watch.data.prefs.IntegerPrefThird.IntegerPrefThirdBinding;
import torrent.safe.watch.data.prefs.IntegerSetting.IntegerSettingBinding;
import torrent.safe.watch.data.prefs.BooleanSetting.BooleanSettingBinding;
import torrent.safe.watch.data.prefs.BooleanPref.BooleanPrefBinding;
import torrent.safe.watch.data.prefs.IntegerPrefSecond.IntegerPrefSecondBinding;
import torrent.safe.watch.data.prefs.FloatPref.FloatPrefBinding;
import torrent.safe.watch.data.prefs.BooleanPrefSecond.BooleanPrefSecondBinding;
import torrent.safe.watch.data.prefs.StringSetting.StringSettingBinding;
import torrent.safe.watch.data.prefs.IntegerPref.IntegerPrefBinding;
import torrent.safe.watch.data.torrent_downloader.storage.StorageInfo;
import torrent.safe.watch.data.torrent_downloader.storage.StorageLocator;
import torrent.safe.watch.data.torrent_downloader.storage.StorageStrings;
import torrent.safe.watch.resources.StringResolver;
import torrent.safe.watch.ui.ListModels.ListState;
import torrent.safe.watch.ui.ListModels.ItemBinding;
import torrent.safe.watch.ui.ListModels.ListHolder;

public class ServiceModule {

    /**
     * ScrollState wraps the shared integer preference store. provideTaskRunner and providePoller
     * follow the same pattern for VolumeState and PageIndexState.
     */
    ScrollState provideTracker(SharedPrefsIntStore prefs) {
        return new ScrollState(prefs);
    }

    /**
     * The Clock is created here as a new object. The timestamps the component works with come from
     * the injected TimestampStore.
     */
    ClockComponent provideFeedLoader(TimestampStore timestampState) {
        return new ClockComponent(new Clock(), timestampState);
    }

    /**
     * The item store starts with an empty mutable ArrayList, so it holds no items when built. It
     * receives the injected preference store and repository alongside that list.
     */
    ItemStore provideTorrentList(PreferenceStore store, TorrentRepository settings) {
        return new ItemStore(new ArrayList<>(), store, settings);
    }

    /**
     * The default value comes from StorageStrings.decode and the choice list holds one string from
     * StringResolver. Every PrefValue default built in this module passes false as its second
     * argument.
     */
    StringPrefBinding provideFilterChain(PreferenceStore2 prefs) {
        StringPrefHolder options = new StringPrefHolder();
        options.setValue(new PrefValue<String>(StorageStrings.decode(""), false));
        options.setItems(new String[]{StringResolver.resolve((Object) "")});
        return new StringPrefBinding(options, prefs);
    }

    HashMapPrefBinding provideListFilter(PreferenceStore store) {
        return new HashMapPrefBinding(new HashMapPrefHolder(), store);
    }

    /**
     * If StorageLocator reports no primary volume, or returns an empty list, setBaseDir is never
     * called. The holder then keeps whatever base directory it had when it was constructed.
     */
    FilePrefBinding provideFileFilter(Context context, PreferenceStore2 prefs) {
        FilePrefHolder options = new FilePrefHolder();
        // The default folder is placed on the first primary storage volume.
        for (StorageInfo storage : StorageLocator.getStorageList(context,
                true)) {
            if (storage.primary) {
                options.setBaseDir(new File(storage.path, StorageStrings.decode("")));
                break;
            }
        }
        return new FilePrefBinding(options, prefs);
    }

    EmptyIntegerArray providePreferences() {
        return new EmptyIntegerArray();
    }

    /**
     * A new ListState is bound to the caller's ListHolder view on every call.
     */
    ItemBinding provideUiController(ListHolder view) {
        return new ItemBinding(new ListState(), view);
    }

    VolumeState provideTaskRunner(SharedPrefsIntStore prefs) {
        return new VolumeState(prefs);
    }

    /**
     * Offers two choices, the first from StorageStrings and the second from StringResolver. The
     * default value also comes from StorageStrings.
     */
    StringPrefAltBinding provideHostFilter(PreferenceStore2 prefs) {
        StringPrefAltHolder options = new StringPrefAltHolder();
        options.setItems(new String[]{StorageStrings.decode(""),
                StringResolver.resolve((Object) "")});
        options.setValue(new PrefValue<String>(StorageStrings.decode(""), false));
        return new StringPrefAltBinding(options, prefs);
    }

    ConfigStore.ConfigStoreListener provideStorage() {
        return new ConfigStore.ConfigStoreListener();
    }

    SelectionBinder provideClient(PreferenceStore store) {
        return new SelectionBinder(new SelectionState(), store);
    }

    PageIndexState providePoller(SharedPrefsIntStore prefs) {
        return new PageIndexState(prefs);
    }

    /**
     * Unlike provideHostFilter, the default here comes from StringResolver. The two choices mix
     * one StorageStrings entry and one StringResolver entry.
     */
    StringPrefBackupBinding provideMultiFilter(PreferenceStore2 prefs) {
        StringPrefBackupHolder options = new StringPrefBackupHolder();
        options.setValue(new PrefValue<String>(StringResolver.resolve((Object) ""), false));
        options.setItems(new String[]{StorageStrings.decode(""),
                StringResolver.resolve((Object) "")});
        return new StringPrefBackupBinding(options, prefs);
    }

    /**
     * The simple bindings from here on each take one fixed default and the shared
     * PreferenceStore2. For example, the seed policy starts true and the rate limit starts at 0.
     */
    BooleanPrefBinding provideSeedPolicy(PreferenceStore2 prefs) {
        return new BooleanPrefBinding(new PrefValue<>(true, false), prefs);
    }

    IntegerPrefSecondBinding provideRateLimit(PreferenceStore2 prefs) {
        return new IntegerPrefSecondBinding(new PrefValue<>(0, false), prefs);
    }

    /**
     * The -1 default is passed as a bare int, not wrapped in the PrefValue that the other bindings
     * use.
     */
    IntegerPrefThirdBinding provideRetryPolicy(PreferenceStore2 prefs) {
        return new IntegerPrefThirdBinding(-1, prefs);
    }

    /**
     * The defaults of 200000 here and 500 in provideTimeout are plain ints, and this module
     * attaches no unit to them.
     */
    IntegerSettingBinding provideBufferSize(PreferenceStore2 prefs) {
        return new IntegerSettingBinding(new PrefValue<>(200000, false), prefs);
    }

    IntegerPrefBinding provideTimeout(PreferenceStore2 prefs) {
        return new IntegerPrefBinding(new PrefValue<>(500, false), prefs);
    }

    StringSettingBinding provideHeaderFilter(PreferenceStore2 prefs) {
        return new StringSettingBinding(new PrefValue<>(StringResolver.resolve((Object) ""),
                false), prefs);
    }

    BooleanSettingBinding provideConnectionLimit(PreferenceStore2 prefs) {
        return new BooleanSettingBinding(new PrefValue<>(false, false), prefs);
    }

    FloatPrefBinding provideScale(PreferenceStore2 prefs) {
        return new FloatPrefBinding(new PrefValue<>(1.0F, false), prefs);
    }

    BooleanPrefThirdBinding provideVerifier(PreferenceStore2 prefs) {
        return new BooleanPrefThirdBinding(new PrefValue<>(false, false), prefs);
    }

    BooleanPrefSecondBinding provideFlag(PreferenceStore2 prefs) {
        return new BooleanPrefSecondBinding(new PrefValue<>(true, false), prefs);
    }

}
