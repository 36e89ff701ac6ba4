package torrent.safe.watch.di;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import torrent.safe.watch.util.arrays.EmptyIntegerArray;
import torrent.safe.watch.prefs.SharedPrefsIntStore;
import torrent.safe.watch.prefs.PageIndexState;
import torrent.safe.watch.prefs.ScrollState;
import torrent.safe.watch.prefs.VolumeState;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.TimestampStore;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.clock.Clock;
import torrent.safe.watch.data.clock.ClockComponent;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.session.SessionState;
import torrent.safe.watch.data.session.SessionStore;
import torrent.safe.watch.data.settings.DefaultValue;
import torrent.safe.watch.data.settings.alternatechoice.AlternateChoiceOptions;
import torrent.safe.watch.data.settings.alternatechoice.AlternateChoiceSetting;
import torrent.safe.watch.data.settings.choice.ChoiceOptions;
import torrent.safe.watch.data.settings.choice.ChoiceSetting;
import torrent.safe.watch.data.settings.counters.CounterState;
import torrent.safe.watch.data.settings.counters.CounterStore;
import torrent.safe.watch.data.settings.extratoggle.ExtraToggleSetting;
import torrent.safe.watch.data.settings.fallbackchoice.FallbackChoiceOptions;
import torrent.safe.watch.data.settings.fallbackchoice.FallbackChoiceSetting;
import torrent.safe.watch.data.settings.folder.FolderOptions;
import torrent.safe.watch.data.settings.folder.FolderSetting;
import torrent.safe.watch.data.settings.index.IndexSetting;
import torrent.safe.watch.data.settings.limit.LimitSetting;
import torrent.safe.watch.data.settings.optionaltoggle.OptionalToggleSetting;
import torrent.safe.watch.data.settings.primarytoggle.PrimaryToggleSetting;
import torrent.safe.watch.data.prefs.IntegerPrefSecondBinding;
import torrent.safe.watch.data.settings.scale.ScaleSetting;
import torrent.safe.watch.data.settings.secondarytoggle.SecondaryToggleSetting;
import torrent.safe.watch.data.settings.text.TextSetting;
import torrent.safe.watch.data.prefs.IntegerPrefBinding;
import torrent.safe.watch.data.torrent_downloader.storage.StorageInfo;
import torrent.safe.watch.data.torrent_downloader.storage.StorageLocator;
import torrent.safe.watch.data.torrent_downloader.storage.StorageStrings;
import torrent.safe.watch.resources.StringResolver;
import torrent.safe.watch.ui.overview.OverviewModel;
import torrent.safe.watch.ui.overview.OverviewPresenter;
import torrent.safe.watch.ui.overview.OverviewView;

public class ServiceModule {

    ScrollState provideTracker(SharedPrefsIntStore prefs) {
        return new ScrollState(prefs);
    }

    ClockComponent provideFeedLoader(TimestampStore timestampState) {
        return new ClockComponent(new Clock(), timestampState);
    }

    ItemStore provideTorrentList(PreferenceStore store, TorrentRepository settings) {
        return new ItemStore(new ArrayList<>(), store, settings);
    }

    ChoiceSetting provideChoiceSetting(PreferenceStore2 prefs) {
        ChoiceOptions options = new ChoiceOptions();
        options.setDefault(new DefaultValue<String>(StorageStrings.decode(""), false));
        options.setOptions(new String[]{StringResolver.resolve((Object) "")});
        return new ChoiceSetting(options, prefs);
    }

    CounterState provideCounterState(PreferenceStore store) {
        return new CounterState(new CounterStore(), store);
    }

    FolderSetting provideFolderSetting(Context context, PreferenceStore2 prefs) {
        FolderOptions options = new FolderOptions();
        // The default folder is placed on the first primary storage volume.
        for (StorageInfo storage : StorageLocator.getStorageList(context,
                true)) {
            if (storage.primary) {
                options.setDefaultFolder(new File(storage.path, StorageStrings.decode("")));
                break;
            }
        }
        return new FolderSetting(options, prefs);
    }

    EmptyIntegerArray providePreferences() {
        return new EmptyIntegerArray();
    }

    OverviewPresenter provideOverviewPresenter(OverviewView view) {
        return new OverviewPresenter(new OverviewModel(), view);
    }

    VolumeState provideTaskRunner(SharedPrefsIntStore prefs) {
        return new VolumeState(prefs);
    }

    AlternateChoiceSetting provideAlternateChoiceSetting(PreferenceStore2 prefs) {
        AlternateChoiceOptions options = new AlternateChoiceOptions();
        options.setOptions(new String[]{StorageStrings.decode(""),
                StringResolver.resolve((Object) "")});
        options.setDefault(new DefaultValue<String>(StorageStrings.decode(""), false));
        return new AlternateChoiceSetting(options, prefs);
    }

    ConfigStore.ConfigStoreListener provideStorage() {
        return new ConfigStore.ConfigStoreListener();
    }

    SessionState provideSessionState(PreferenceStore store) {
        return new SessionState(new SessionStore(), store);
    }

    PageIndexState providePoller(SharedPrefsIntStore prefs) {
        return new PageIndexState(prefs);
    }

    FallbackChoiceSetting provideFallbackChoiceSetting(PreferenceStore2 prefs) {
        FallbackChoiceOptions options = new FallbackChoiceOptions();
        options.setDefault(new DefaultValue<String>(StringResolver.resolve((Object) ""), false));
        options.setOptions(new String[]{StorageStrings.decode(""),
                StringResolver.resolve((Object) "")});
        return new FallbackChoiceSetting(options, prefs);
    }

    PrimaryToggleSetting providePrimaryToggleSetting(PreferenceStore2 prefs) {
        return new PrimaryToggleSetting(new DefaultValue<>(true, false), prefs);
    }

    IntegerPrefSecondBinding provideRateLimit(PreferenceStore2 prefs) {
        return new IntegerPrefSecondBinding(new DefaultValue<>(0, false), prefs);
    }

    IndexSetting provideIndexSetting(PreferenceStore2 prefs) {
        return new IndexSetting(-1, prefs);
    }

    LimitSetting provideLimitSetting(PreferenceStore2 prefs) {
        return new LimitSetting(new DefaultValue<>(200000, false), prefs);
    }

    IntegerPrefBinding provideTimeout(PreferenceStore2 prefs) {
        return new IntegerPrefBinding(new DefaultValue<>(500, false), prefs);
    }

    TextSetting provideTextSetting(PreferenceStore2 prefs) {
        return new TextSetting(new DefaultValue<>(StringResolver.resolve((Object) ""),
                false), prefs);
    }

    OptionalToggleSetting provideOptionalToggleSetting(PreferenceStore2 prefs) {
        return new OptionalToggleSetting(new DefaultValue<>(false, false), prefs);
    }

    ScaleSetting provideScaleSetting(PreferenceStore2 prefs) {
        return new ScaleSetting(new DefaultValue<>(1.0F, false), prefs);
    }

    ExtraToggleSetting provideExtraToggleSetting(PreferenceStore2 prefs) {
        return new ExtraToggleSetting(new DefaultValue<>(false, false), prefs);
    }

    SecondaryToggleSetting provideSecondaryToggleSetting(PreferenceStore2 prefs) {
        return new SecondaryToggleSetting(new DefaultValue<>(true, false), prefs);
    }

}
