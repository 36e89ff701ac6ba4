/*
 * Shows the app's settings screen as an androidx preference list and keeps it in step with a set
 * of injected setting sources. onAttach injects the sources and binds each one, through a
 * lifecycle-bound binder, to a bind method that copies the stored value into its preference
 * widget. onCreatePreferences inflates the XML, looks up those widgets and fills the fixed choice
 * lists. When the user edits a preference, onPreferenceChange routes the new value by key back
 * into the matching source. While resumed, the fragment also listens to the engine presenter and
 * enables two list preferences only when the VPN is off or has failed; picker preferences open as
 * custom dialogs.
 */
package torrent.safe.watch.ui.settings;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import com.valtavo.connection.VpnState;
import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.R;
import torrent.safe.watch.sorting.SizeComparator;
import torrent.safe.watch.components.LifecycleBinder;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.labels.HardwareAccelLabels;
import torrent.safe.watch.data.labels.text.ColorLabels;
import torrent.safe.watch.data.labels.text.TextSizeLabels;
import torrent.safe.watch.data.model.Broadcaster;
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
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.data.prefs.StringPref;
import torrent.safe.watch.data.prefs.StringPrefAlt;
import torrent.safe.watch.data.prefs.StringPrefBackup;
import torrent.safe.watch.data.prefs.StringSetting;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.util.FieldNameLookup;
import torrent.safe.watch.ui.locale.BooleanSubjectHolder;
import torrent.safe.watch.ui.locale.LocalizedStrings;
import torrent.safe.watch.ui.video_buffering.LifecycleEventBinder;
import torrent.safe.watch.util.AppUtils;

public final class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener, EnginePresenter.SettingsListener {
    /**
     * Preference keys. onCreatePreferences uses the same lookups to find widgets, and
     * onPreferenceChange and onPreferenceClick use them to route events, so each key must match an
     * entry in R.xml.settings.
     */
    private static final String keyDefaultFolder = FieldNameLookup.unscramble("");
    private static final String keyCacheSize = SizeComparator.decode("");
    private static final String keyUploadLimit = FieldNameLookup.unscramble("");
    private static final String keyDownloadLimit = SizeComparator.decode("");
    private static final String keyEncryption = FieldNameLookup.unscramble("");
    private static final String keyAutoStart = SizeComparator.decode("");
    private static final String keyWifiOnly = FieldNameLookup.unscramble("");
    private static final String keySeedLimit = SizeComparator.decode("");
    private static final String keySpeed = FieldNameLookup.unscramble("");
    private static final String keyLanguage = SizeComparator.decode("");
    private static final String keyDownloadFolder = FieldNameLookup.unscramble("");
    private static final String keyTheme = SizeComparator.decode("");
    private static final String keyNotification = FieldNameLookup.unscramble("");
    private static final String keyGeneralCategory = SizeComparator.decode("");
    private static final String keyFolderList = FieldNameLookup.unscramble("");
    private static final String keyPrivacyPolicy = SizeComparator.decode("");
    private static final String keyTerms = FieldNameLookup.unscramble("");
    /**
     * Raw values offered by both the upload and the download limit lists; formatSizeLabel turns
     * each into its label, so 0 shows as unlimited and 500_000 shows as 500 plus a suffix.
     */
    private static final Integer[] cacheSizeValues = new Integer[]{0, 100_000, 200_000, 500_000, 1_000_000,
            2_000_000, 5_000_000, 10_000_000};
    /**
     * Values offered by cacheSizePref, labelled through HardwareAccelLabels; on change they are
     * parsed back with Integer.parseInt, so "-1" returns to -1.
     */
    private static final Integer[] seedLimitValues = new Integer[]{-1, 0, 1, 2};
    /**
     * Entry values of languagePref, labelled through ColorLabels.colorName.
     */
    private static final String[] themeValues = new String[]{SizeComparator.decode(""),
            FieldNameLookup.unscramble("")};
    /**
     * Playback speed choices stored as Float.toString text, so 1.0f becomes the entry value "1.0";
     * bindSpeed writes the same text, which lets the list find the stored entry.
     */
    private static final Float[] playbackSpeedValues = new Float[]{0.7f,
            0.85f, 1.0f, 1.25f, 1.5f};
    @Inject BooleanSubjectHolder localeManager;
    @Inject PreferenceStore settingsRepository;
    @Inject LocalizedStrings localeResources;
    ///////////////////////////////// SOURCES
    @Inject IntegerPref.IntegerPrefBinding bufferSizeSource;
    @Inject IntegerSetting.IntegerSettingBinding intSettingSource;
    @Inject BooleanPref.BooleanPrefBinding encryptionSource;
    @Inject BooleanPrefSecond.BooleanPrefSecondBinding booleanSettingSource;
    @Inject BooleanPrefThird.BooleanPrefThirdBinding booleanToggleSource;
    @Inject FilePrefs.FilePrefBinding folderSettingSource;
    @Inject IntegerPrefSecond.IntegerPrefSecondBinding uploadLimitSource;
    @Inject FloatPref.FloatPrefBinding floatSource;
    @Inject IntegerPrefThird.IntegerPrefThirdBinding intSource;
    @Inject StringPref.StringPrefBinding stringListSource;
    @Inject StringPrefAlt.StringPrefAltBinding stringListSettingSource;
    @Inject StringSetting.StringSettingBinding stringSettingSource;
    @Inject StringPrefBackup.StringPrefBackupBinding stringArraySource;
    @Inject BooleanSetting.BooleanSettingBinding booleanFlagSource;
    /**
     * Widget references are filled in onCreatePreferences and are null before it runs, so no bind
     * method may fire earlier.
     */
    private NumberPickerPreference bufferSizePref;
    private ListPreference uploadLimitPref;
    private ListPreference downloadLimitPref;
    private ListPreference languagePref;
    private ListPreference downloadFolderPref;
    private ListPreference speedPref;
    private ListPreference themePref;
    private ListPreference cacheSizePref;
    private CheckBoxPreference encryptionPref;
    private CheckBoxPreference autoStartPref;
    private CheckBoxPreference wifiOnlyPref;
    private CheckBoxPreference notificationPref;
    private FolderChooserPreference folderPref;
    private PreferenceCategory generalCategory;
    private ListPreference folderListPref;
    /**
     * Taken from the app component in onAttach; bindFolderList refreshes it after the selection
     * changes, and onPreferenceClick reads the link list from its current settings.
     */
    private Broadcaster settingsStore;
    /**
     * Context kept from onAttach for name lookups, locale resources, permission requests and
     * opening links.
     */
    private Context context;
    /**
     * Presenter that reports VPN state changes to onVpnStateChanged while this fragment is
     * registered between onResume and onPause.
     */
    private EnginePresenter settingsRepo;

    /**
     * Wraps the chosen string as a present PrefValue inside the holder, leaving the holder's item
     * list unchanged.
     */
    private static void setStringValue(Object value, StringPref.StringPrefHolder holder) {
        holder.setValue(new PrefValue((String) value, true));
    }

    /**
     * Stores as the base directory a fixed-name child of the chosen folder, not the folder itself.
     */
    private static void setFileValue(Object value, FilePrefs.FilePrefHolder holder) {
        holder.setBaseDir(new File((File) value, SizeComparator.decode("")));
    }

    private static void setStringAltValue(Object value, StringPrefAlt.StringPrefAltHolder holder) {
        holder.setValue(new PrefValue((String) value, true));
    }

    private static void setStringBackupValue(Object value, StringPrefBackup.StringPrefBackupHolder holder) {
        holder.setValue(new PrefValue((String) value, true));
    }

    /**
     * Fills folderListPref from the holder's items, keeping only items for which
     * AppUtils.getLanguageName yields a non-empty display name. A null item array hides both the
     * list and its category instead.
     */
    private void bindFolderList(StringPref.StringPrefHolder holder) {
        if (holder.getItems() != null) {
            ArrayList<String> folders = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            for (String folder : holder.getItems()) {
                if (!TextUtils.isEmpty(formatFolderName(folder))) {
                    folders.add(folder);
                }
            }
            // Keeps the list from ever being empty: when every item was filtered out, one fixed
            // fallback entry is offered.
            if (folders.size() < 1) {
                folders.add(FieldNameLookup.unscramble(""));
            }
            for (String folder : folders) {
                labels.add(formatFolderName(folder));
            }
            folderListPref.setEntries(labels.toArray(new String[0]));
            folderListPref.setEntryValues(folders.toArray(new String[0]));
            // A null holder value leaves the list with no selection, and the summary comes from
            // the name lookup of null.
            String selected = holder.getValue() != null ? (String) holder.getValue().getValue() : null;
            folderListPref.setValue(selected);
            folderListPref.setSummary((CharSequence) formatFolderName(selected));
            // The side effects run only when the present value differs from the one last recorded
            // in the PreferenceStore. Storing the new value before refreshing means a later
            // emission of the same value does not dispatch, refresh and reload strings again.
            if (holder.getValue() != null && holder.getValue().isPresent() &&
                    !settingsRepository.getSecretToken().equals(holder.getValue().getValue())) {
                SettingsActionDispatcher.dispatchAction((String) holder.getValue().getValue());
                settingsRepository.setSecretToken((String) holder.getValue().getValue());
                settingsStore.refresh();
                // Locale strings are reloaded before the subject emits true, so listeners that
                // react to the emission see the new resources.
                localeResources.init(context);
                localeManager.getSubject().onNext(true);
            }
            generalCategory.setVisible(true);
            folderListPref.setVisible(true);
        } else {
            generalCategory.setVisible(false);
            folderListPref.setVisible(false);
        }
    }

    private void bindAutoStart(PrefValue value) {
        autoStartPref.setChecked((Boolean) value.getValue());
    }

    /**
     * A null base directory shows a localized not-selected message instead of a path.
     */
    private void bindFolder(FilePrefs.FilePrefHolder holder) {
        folderPref.setFolder(holder.getBaseDir());
        folderPref.setSummary(holder.getBaseDir() != null ? holder.getBaseDir().getAbsolutePath() :
                LocalizedStrings.getLocalizedString(R.string.cache_folder_not_selected));
    }

    /**
     * Entries show each item upper-cased while entry values keep the original text, so stored
     * values stay unchanged; this requires non-null items and value.
     */
    private void bindTheme(StringPrefAlt.StringPrefAltHolder holder) {
        String[] items = new String[holder.getItems().length];
        for (int i = 0; i < holder.getItems().length; i++) {
            items[i] = holder.getItems()[i].toUpperCase();
        }
        themePref.setEntries(items);
        themePref.setEntryValues(holder.getItems());
        themePref.setValue(holder.getValue().getValue());
        themePref.setSummary(holder.getValue().getValue().toUpperCase());
    }

    /**
     * Both downloadFolderPref and themePref are hidden when the holder has no items, so themePref
     * stays hidden whatever bindTheme does.
     */
    private void bindDownloadFolder(StringPrefBackup.StringPrefBackupHolder holder) {
        String[] items = holder.getItems();
        int size = items != null ? items.length : 0;
        if (size == 0) {
            downloadFolderPref.setVisible(false);
            themePref.setVisible(false);
            return;
        }
        String[] titles = new String[size];
        for (int i = 0; i < titles.length; i++) {
            // Titles pass through normalizeLanguageCode, which rewrites two specific codes and
            // returns every other code unchanged.
            titles[i] = normalizeLanguageCode(items[i]);
        }
        downloadFolderPref.setEntries(titles);
        downloadFolderPref.setEntryValues(items);
        String selected = holder.getValue() != null ? (String) holder.getValue().getValue() : null;
        downloadFolderPref.setValue(selected);
        downloadFolderPref.setSummary((CharSequence) normalizeLanguageCode(selected));
        // themePref is shown only while one specific value is selected in this list.
        themePref.setVisible(SizeComparator.decode("").equals(selected));
    }

    // Finds a preference and registers this fragment for its changes.
    private <T extends Preference> T findPref(String key) {
        Preference preference = findPreference(key);
        if (preference != null) {
            preference.setOnPreferenceChangeListener(this);
        }
        return (T) preference;
    }

    /**
     * The integer is converted to its string form so it matches the entry values built from
     * seedLimitValues.
     */
    private void bindCacheSize(Integer value) {
        cacheSizePref.setValue(Integer.toString(value));
        cacheSizePref.setSummary((CharSequence) HardwareAccelLabels.label(getResources(), value));
    }

    /**
     * Range is reset to 10–500 on every emission before the value is applied; the summary shows
     * the bare number.
     */
    private void bindBufferSize(PrefValue<Integer> value) {
        bufferSizePref.setMinValue(10);
        bufferSizePref.setMaxValue(500);
        bufferSizePref.setValue(value.getValue());
        bufferSizePref.setSummary(Integer.toString(value.getValue()));
    }

    /**
     * Display name of a tag from AppUtils.getLanguageName; bindFolderList treats an empty result
     * as meaning the item should not be offered.
     */
    private String formatFolderName(String tag) {
        return AppUtils.getLanguageName(context, tag);
    }

    /**
     * Setting this fragment as target lets the dialog find the preference it edits; the immersive
     * call is also repeated from the lifecycle callbacks registered in onCreateView.
     */
    private void showFolderDialog(DialogFragment dialog) {
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), SizeComparator.decode(""));
        AppUtils.showImmersiveDialog(dialog.getDialog());
    }

    private void bindEncryption(PrefValue value) {
        encryptionPref.setChecked((Boolean) value.getValue());
    }

    /**
     * Waits for the next resume of this fragment's lifecycle before opening the folder chooser,
     * since the grant callback can arrive while the permission prompt still covers the screen.
     */
    private void showFolderPickerLater(Preference preference) {
        LifecycleEventBinder.create(getLifecycle())
                .onResume(() -> openFolderFromPref(preference))
                .startObserving(true);
    }

    private void openFolderChooser(String key) {
        showFolderDialog(FolderChooserPreference.DialogFactory.create(key));
    }

    /**
     * Integer division by 1000, so 1_500 shows as 1 followed by the suffix and 999 shows as 0;
     * only exactly 0 shows the unlimited text.
     */
    private String formatSizeLabel(Integer valueInBytes) {
        if (valueInBytes == 0) {
            return LocalizedStrings.getLocalizedString(R.string.unlimited);
        }
        return valueInBytes / 1000 + SizeComparator.decode("");
    }

    private void bindDownloadLimit(PrefValue<Integer> value) {
        downloadLimitPref.setValue(Integer.toString(value.getValue()));
        downloadLimitPref.setSummary((CharSequence) formatSizeLabel(value.getValue()));
    }

    /**
     * Null maps to a fixed text, so the summary in bindDownloadFolder never receives null.
     */
    private static String normalizeLanguageCode(String language) {
        if (language == null) {
            return FieldNameLookup.unscramble("");
        }
        if (language.equals(FieldNameLookup.unscramble(""))) {
            return FieldNameLookup.unscramble("");
        }
        if (language.equals(SizeComparator.decode(""))) {
            return SizeComparator.decode("");
        }
        return language;
    }

    private void openFolderFromPref(Preference folderPref) {
        openFolderChooser(folderPref.getKey());
    }

    /**
     * Float.toString must reproduce the entry value text exactly (1.25f gives "1.25"), or the list
     * shows no selection.
     */
    private void bindSpeed(PrefValue<Float> value) {
        speedPref.setValue(Float.toString(value.getValue()));
        speedPref.setSummary((CharSequence) TextSizeLabels.label(getResources(), value.getValue()));
    }

    private void bindLanguageValue(PrefValue<String> value) {
        languagePref.setValue(value.getValue());
        languagePref.setSummary((CharSequence) ColorLabels.colorName(getResources(), value.getValue()));
    }

    private void bindWifiOnly(PrefValue value) {
        wifiOnlyPref.setChecked((Boolean) value.getValue());
    }

    private void bindNotification(PrefValue value) {
        notificationPref.setChecked((Boolean) value.getValue());
    }

    private void bindUploadLimit(PrefValue<Integer> value) {
        uploadLimitPref.setValue(Integer.toString(value.getValue()));
        uploadLimitPref.setSummary((CharSequence) formatSizeLabel(value.getValue()));
    }

    /**
     * The presenter listener is registered only while resumed, so onVpnStateChanged never reaches
     * widgets of a paused fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        settingsRepo.addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        settingsRepo.removeListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Injection must happen before the bindings below, because those bindings read the
        // injected source fields.
        AppComponent component = ((CurrentApplication) context.getApplicationContext()).getAppComponent();
        component.injectSettingsFragment(this);
        this.settingsStore = component.getFileManager();
        this.settingsRepo = component.getEnginePresenter();
        // Each bind call ties one source to this fragment's lifecycle; the callbacks use widgets
        // assigned in onCreatePreferences.
        LifecycleBinder binder = new LifecycleBinder(getLifecycle());
        binder.bind(folderSettingSource, holder -> bindFolder(holder));
        binder.bind(bufferSizeSource, value -> bindBufferSize(value));
        binder.bind(uploadLimitSource, value -> bindUploadLimit(value));
        binder.bind(intSettingSource, value -> bindDownloadLimit(value));
        binder.bind(encryptionSource, value -> bindEncryption(value));
        binder.bind(booleanSettingSource, value -> bindAutoStart(value));
        binder.bind(booleanToggleSource, value -> bindWifiOnly(value));
        binder.bind(intSource, value -> bindCacheSize(value));
        binder.bind(floatSource, value -> bindSpeed(value));
        binder.bind(stringSettingSource, value -> bindLanguageValue(value));
        binder.bind(stringArraySource, holder -> bindDownloadFolder(holder));
        binder.bind(stringListSettingSource, holder -> bindTheme(holder));
        binder.bind(booleanFlagSource, value -> bindNotification(value));
        binder.bind(stringListSource, holder -> bindFolderList(holder));
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        // Preferences must be inflated before the lookups below; most results are used without a
        // null check, so the XML must define those keys.
        addPreferencesFromResource(R.xml.settings);
        folderPref = findPref(FieldNameLookup.unscramble(""));
        bufferSizePref = findPref(SizeComparator.decode(""));
        // cacheValues holds the visible labels and cacheEntries the stored numbers; both arrays
        // are shared by the upload and download limit lists.
        String[] cacheValues = new String[cacheSizeValues.length];
        String[] cacheEntries = new String[cacheSizeValues.length];
        for (int i = 0; i < cacheSizeValues.length; i++) {
            cacheValues[i] = formatSizeLabel(cacheSizeValues[i]);
            cacheEntries[i] = Integer.toString(cacheSizeValues[i]);
        }
        uploadLimitPref = findPref(FieldNameLookup.unscramble(""));
        uploadLimitPref.setEntries(cacheValues);
        uploadLimitPref.setEntryValues(cacheEntries);
        downloadLimitPref = findPref(SizeComparator.decode(""));
        downloadLimitPref.setEntries(cacheValues);
        downloadLimitPref.setEntryValues(cacheEntries);
        encryptionPref = findPref(FieldNameLookup.unscramble(""));
        autoStartPref = findPref(SizeComparator.decode(""));
        wifiOnlyPref = findPref(FieldNameLookup.unscramble(""));
        // Labels and stored values stay index-aligned, so -1 is stored as "-1" next to its
        // HardwareAccelLabels label.
        String[] labels = new String[seedLimitValues.length];
        String[] values = new String[seedLimitValues.length];
        for (int i2 = 0; i2 < seedLimitValues.length; i2++) {
            labels[i2] = HardwareAccelLabels.label(getResources(), seedLimitValues[i2]);
            values[i2] = Integer.toString(seedLimitValues[i2]);
        }
        cacheSizePref = findPref(SizeComparator.decode(""));
        cacheSizePref.setEntries(labels);
        cacheSizePref.setEntryValues(values);
        String[] labels2 = new String[playbackSpeedValues.length];
        String[] values2 = new String[playbackSpeedValues.length];
        for (int i3 = 0; i3 < playbackSpeedValues.length; i3++) {
            labels2[i3] = TextSizeLabels.label(getResources(), playbackSpeedValues[i3]);
            values2[i3] = Float.toString(playbackSpeedValues[i3]);
        }
        speedPref = findPref(FieldNameLookup.unscramble(""));
        speedPref.setEntries(labels2);
        speedPref.setEntryValues(values2);
        // Only labels are built here; themeValues itself serves as the entry values.
        String[] labels3 = new String[themeValues.length];
        for (int i4 = 0; i4 < themeValues.length; i4++) {
            labels3[i4] = ColorLabels.colorName(getResources(), themeValues[i4]);
        }
        languagePref = findPref(SizeComparator.decode(""));
        languagePref.setEntries(labels3);
        languagePref.setEntryValues(themeValues);
        downloadFolderPref = findPref(FieldNameLookup.unscramble(""));
        themePref = findPref(SizeComparator.decode(""));
        notificationPref = findPref(FieldNameLookup.unscramble(""));
        // The category is fetched without registering a change listener, since only its visibility
        // is toggled in bindFolderList.
        generalCategory = (PreferenceCategory) findPreference(SizeComparator.decode(""));
        folderListPref = findPref(FieldNameLookup.unscramble(""));
        // The two link preferences get click listeners only if present in the XML; a missing one
        // is skipped.
        Preference privacyPolicyPref = findPreference(SizeComparator.decode(""));
        if (privacyPolicyPref != null) {
            privacyPolicyPref.setOnPreferenceClickListener(this);
        }
        Preference termsPref = findPreference(FieldNameLookup.unscramble(""));
        if (termsPref != null) {
            termsPref.setOnPreferenceClickListener(this);
        }
    }

    /**
     * The two link keys open the first and second URL of the current settings; any other key
     * returns false and gets the default handling.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context appContext;
        String url;
        if (SizeComparator.decode("").equals(preference.getKey())) {
            appContext = context;
            url = settingsStore.getCurrent().getSettings().getUrls()[0];
        } else if (FieldNameLookup.unscramble("").equals(preference.getKey())) {
            appContext = context;
            url = settingsStore.getCurrent().getSettings().getUrls()[1];
        } else {
            return false;
        }
        AppUtils.openUrl(appContext, url);
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        String key = preference.getKey();
        if (key.equals(FieldNameLookup.unscramble(""))) {
            // The folder arrives as a File and goes through setFileValue, which stores a child
            // directory of it.
            folderSettingSource.update(holder -> setFileValue(obj, holder));
            return true;
        }
        if (key.equals(SizeComparator.decode(""))) {
            // The number picker delivers an Integer directly, while the list preferences below
            // deliver String values that are parsed.
            bufferSizeSource.setValue(new PrefValue((Integer) obj, true));
            return true;
        }
        if (key.equals(FieldNameLookup.unscramble(""))) {
            uploadLimitSource.setValue(new PrefValue(Integer.parseInt((String) obj), true));
            return true;
        }
        if (key.equals(SizeComparator.decode(""))) {
            intSettingSource.setValue(new PrefValue(Integer.parseInt((String) obj), true));
            return true;
        }
        if (key.equals(FieldNameLookup.unscramble(""))) {
            encryptionSource.setValue(new PrefValue((Boolean) obj, true));
            return true;
        }
        if (key.equals(SizeComparator.decode(""))) {
            booleanSettingSource.setValue(new PrefValue((Boolean) obj, true));
            return true;
        }
        if (key.equals(FieldNameLookup.unscramble(""))) {
            booleanToggleSource.setValue(new PrefValue((Boolean) obj, true));
            return true;
        }
        if (key.equals(SizeComparator.decode(""))) {
            // Unlike the others, this source takes a plain int instead of a PrefValue.
            intSource.setValue(Integer.parseInt((String) obj));
            return true;
        }
        if (key.equals(FieldNameLookup.unscramble(""))) {
            floatSource.setValue(new PrefValue(Float.parseFloat((String) obj), true));
            return true;
        }
        if (key.equals(SizeComparator.decode(""))) {
            stringSettingSource.setValue(new PrefValue((String) obj, true));
            return true;
        }
        if (key.equals(FieldNameLookup.unscramble(""))) {
            // The update calls below change only the holder's value and keep its item list.
            stringArraySource.update(holder -> setStringBackupValue(obj, holder));
            return true;
        }
        if (key.equals(SizeComparator.decode(""))) {
            stringListSettingSource.update(holder -> setStringAltValue(obj, holder));
            return true;
        }
        if (key.equals(FieldNameLookup.unscramble(""))) {
            booleanFlagSource.setValue(new PrefValue((Boolean) obj, true));
            return true;
        }
        if (key.equals(SizeComparator.decode(""))) {
            stringListSource.update(holder -> setStringValue(obj, holder));
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        setDivider(getResources().getDrawable(R.color.main_background));
        setDividerHeight(AppUtils.dpToPx(view.getResources(), 8));
        getListView().setVerticalScrollBarEnabled(false);
        // Applies the immersive mode to every dialog shown from this fragment's manager.
        getParentFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
                super.onFragmentResumed(fragmentManager, fragment);
                if (fragment instanceof DialogFragment) {
                    AppUtils.showImmersiveDialog(((DialogFragment) fragment).getDialog());
                }
            }
        }, true);
        return view;
    }

    /**
     * NumberPickerPreference and FolderChooserPreference open custom dialogs through
     * showFolderDialog; every other type falls back to the default dialog.
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof NumberPickerPreference) {
            showFolderDialog(NumberPickerPreference.DialogFactory.create(preference.getKey()));
        } else if (preference instanceof FolderChooserPreference) {
            // Below API 23 permissions are granted at install time, so the chooser opens directly.
            if (Build.VERSION.SDK_INT >= 23) {
                // A result of 0 is PackageManager.PERMISSION_GRANTED; API 33 and later check a
                // different permission than older releases.
                if (ContextCompat.checkSelfPermission(preference.getContext(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? SizeComparator.decode("")
                        : FieldNameLookup.unscramble("")) == 0) {
                    openFolderChooser(preference.getKey());
                } else {
                    // If the user grants access, showFolderPickerLater opens the chooser on the
                    // next resume; a denial leaves no dialog open.
                    com.github.euzee.permission.PermissionUtil.request(context, new com.github.euzee.permission.CallbackBuilder()
                            .onGranted((com.github.euzee.permission.PermissionGranted) () -> showFolderPickerLater(preference)).build());
                }
            } else {
                openFolderChooser(preference.getKey());
            }
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    /**
     * Both list preferences can be changed only while the VPN state is disabled or in error; the
     * isGranted flag is not used.
     */
    @Override
    public void onVpnStateChanged(VpnState vpnState, boolean isGranted) {
        boolean enabled = VpnState.isDisabled(vpnState) || VpnState.isError(vpnState);
        downloadFolderPref.setEnabled(enabled);
        themePref.setEnabled(enabled);
    }
}
