/*
 * Keeps the app's persisted state in one SharedPreferences file: boolean flags, two strings that
 * pass through AesCrypt on write and read, plain config-source and fetched-torrent strings, and a
 * string set of selected paths. Several objects are also stored here as Gson JSON text, each under
 * its own key. Every writer opens an editor, changes one key and calls apply, so readers see the
 * new value at once while the disk write happens in the background. For the selection, the map and
 * the settings, this class is the storage behind the SelectionModels, HashMapPref and Settings
 * interfaces. observeSelectedPaths turns edits of one key into an Rx stream.
 */
package torrent.safe.watch.data;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import torrent.safe.watch.crypt.AesCrypt;
import torrent.safe.watch.data.prefs.HashMapPref;
import torrent.safe.watch.data.settings.Settings;
import torrent.safe.watch.data.store.StoredItem;

// The app's main store: flags, encrypted values, config sources and the Gson-stored selection, map and settings.
public final class PreferenceStore implements SelectionModels.SelectionHost, HashMapPref.HashMapPrefAccessor, Settings.SettingsSource {
    /**
     * The key strings are what is already on disk, so renaming one loses the value stored under
     * it.
     */
    private static final String keyReferrerHandled = "flagB";
    private static final String keyMagnetReferrer = "flagT";
    private static final String keyReferrerMarker = "flagV";
    private static final String keyLanguage = "secretToken";
    private static final String keyReferrerLink = "secretValue";
    private static final String keyFetchedTorrent = "rawString";
    private static final String keyPrimaryConfigSource = "primaryConfigSource";
    private static final String keySecondaryConfigSource = "secondaryConfigSource";
    private static final String keySelectedPaths = "selectedPaths";
    private static final String keySelected = "selected";
    private static final String keyMap = "map";
    private static final String keySettings = "settings";
    private static final String keyStoredItems = "storedItems";
    private static final String keyConfig = "config";
    private static final String keyUserInfo = "userInfo";
    private final SharedPreferences prefs;
    private final AesCrypt crypt;
    private final Gson gson;

    public PreferenceStore(SharedPreferences sharedPreferences, AesCrypt aesCrypt, Gson gson) {
        this.prefs = sharedPreferences;
        this.crypt = aesCrypt;
        this.gson = gson;
    }

    /**
     * The default is false, so a fresh install reports the flag as unset.
     */
    public boolean isReferrerHandled() {
        return this.prefs.getBoolean(keyReferrerHandled, false);
    }

    /**
     * This only ever sets the flag to true; the class has no call that clears it.
     */
    public void markMagnetReferrer() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean(keyMagnetReferrer, true);
        edit.apply();
    }

    public void markReferrerMarker() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean(keyReferrerMarker, true);
        edit.apply();
    }

    // Language of the app and of catalog requests; the device language until one is chosen.
    public String getSecretToken() {
        // A missing key means nothing was ever chosen, so the device locale's language code is
        // returned without using crypt. A stored value is always decrypted, since setSecretToken
        // always encrypts before writing.
        String token = this.prefs.getString(keyLanguage, null);
        return token != null ? this.crypt.decrypt(token) : Locale.getDefault().getLanguage();
    }

    public void setSecretToken(String str) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(keyLanguage, this.crypt.encrypt(str));
        edit.apply();
    }

    public String getReferrerLink() {
        return this.crypt.decrypt(this.prefs.getString(keyReferrerLink, null));
    }

    public void setReferrerLink(String str) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(keyReferrerLink, this.crypt.encrypt(str));
        edit.apply();
    }

    /**
     * The string is stored as given, without encryption, unlike the two crypt-backed values.
     */
    public void setFetchedTorrent(String str) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(keyFetchedTorrent, str);
        edit.apply();
    }

    /**
     * This is null until set; no default source is supplied here.
     */
    public String getPrimaryConfigSource() {
        return this.prefs.getString(keyPrimaryConfigSource, null);
    }

    public void setPrimaryConfigSource(String str) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(keyPrimaryConfigSource, str);
        edit.apply();
    }

    public String getSecondaryConfigSource() {
        return this.prefs.getString(keySecondaryConfigSource, null);
    }

    public void setSecondaryConfigSource(String str) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(keySecondaryConfigSource, str);
        edit.apply();
    }

    public Set<String> getSelectedPaths() {
        // Returns an empty set when the key was never written. Android forbids changing the
        // returned set in place, so a caller must build a new set to change the selection.
        return this.prefs.getStringSet(keySelectedPaths, Collections.emptySet());
    }

    // Emits each time the selected paths are changed.
    public Observable<Boolean> observeSelectedPaths() {
        // Emits true whenever an edit on this preferences file changes the selectedPaths key, and
        // ignores other keys. The stream never completes by itself. Disposing runs the
        // cancellable, which unregisters the listener so it does not outlive the subscription.
        return Observable.create(emitter -> {
            SharedPreferences.OnSharedPreferenceChangeListener listener = (sharedPreferences, key) -> {
                if (keySelectedPaths.equals(key)) {
                    emitter.onNext(true);
                }
            };
            this.prefs.registerOnSharedPreferenceChangeListener(listener);
            emitter.setCancellable(() -> this.prefs.unregisterOnSharedPreferenceChangeListener(listener));
        });
    }

    @Override // torrent.safe.watch.data.SelectionModels.SelectionHost
    public void setSelected(SelectionModels.SelectionItem selectionItem) {
        SharedPreferences.Editor edit = this.prefs.edit();
        // A null item removes the key instead of storing JSON, so getSelected then returns null
        // again.
        if (selectionItem != null) {
            edit.putString(keySelected, this.gson.toJson(selectionItem));
        } else {
            edit.remove(keySelected);
        }
        edit.apply();
    }

    @Override // torrent.safe.watch.data.SelectionModels.SelectionHost
    public SelectionModels.SelectionItem getSelected() {
        String json = this.prefs.getString(keySelected, null);
        if (json == null) {
            return null;
        }
        // Gson matches the stored JSON names to SelectionItem's fields, so a renamed field comes
        // back empty from values written earlier.
        return this.gson.fromJson(json, SelectionModels.SelectionItem.class);
    }

    @Override // torrent.safe.watch.data.prefs.HashMapPref.HashMapPrefAccessor
    public void setMap(HashMap<String, Long> map) {
        SharedPreferences.Editor edit = this.prefs.edit();
        // Same rule as setSelected: null clears the key, so getMap returns null rather than an
        // empty map.
        if (map != null) {
            edit.putString(keyMap, this.gson.toJson(map));
        } else {
            edit.remove(keyMap);
        }
        edit.apply();
    }

    @Override // torrent.safe.watch.data.prefs.HashMapPref.HashMapPrefAccessor
    public HashMap<String, Long> getMap() {
        String json = this.prefs.getString(keyMap, null);
        if (json == null) {
            return null;
        }
        // The anonymous TypeToken keeps the generic type, so the values come back as Long instead
        // of Gson's default Double for untyped numbers.
        return this.gson.fromJson(json, new TypeToken<HashMap<String, Long>>() {}.getType());
    }

    // The last remote config loaded from the back end; null until one was kept.
    public torrent.safe.watch.data.model.TorrentDetails getConfig() {
        String json = this.prefs.getString(keyConfig, null);
        return json != null ? this.gson.fromJson(json, torrent.safe.watch.data.model.TorrentDetails.class) : null;
    }

    public void setConfig(torrent.safe.watch.data.model.TorrentDetails config) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(keyConfig, this.gson.toJson(config));
        edit.apply();
    }

    // The VPN user info last loaded from the back end; null until one was kept.
    public torrent.safe.watch.data.engine.tracker.TrackerInfo getUserInfo() {
        String json = this.prefs.getString(keyUserInfo, null);
        return json != null ? this.gson.fromJson(json, torrent.safe.watch.data.engine.tracker.TrackerInfo.class) : null;
    }

    public void setUserInfo(torrent.safe.watch.data.engine.tracker.TrackerInfo info) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(keyUserInfo, this.gson.toJson(info));
        edit.apply();
    }

    public List<StoredItem> getStoredItems() {
        String json = this.prefs.getString(keyStoredItems, null);
        if (json == null) {
            return null;
        }
        // Returns null, not an empty list, when nothing was ever stored. The TypeToken makes Gson
        // build StoredItem objects rather than generic maps.
        return this.gson.fromJson(json, new TypeToken<List<StoredItem>>() {}.getType());
    }

    public void setStoredItems(List<StoredItem> items) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(keyStoredItems, this.gson.toJson(items));
        edit.apply();
    }

    @Override // torrent.safe.watch.data.settings.Settings.SettingsSource
    public ConcurrentHashMap<String, Settings.FlagSet> snapshot() {
        // Returns null, not an empty map, when onChanged has never run. The TypeToken makes Gson
        // build a ConcurrentHashMap of FlagSet values, the type this interface returns.
        String json = this.prefs.getString(keySettings, null);
        if (json == null) {
            return null;
        }
        return this.gson.fromJson(json, new TypeToken<ConcurrentHashMap<String, Settings.FlagSet>>() {}.getType());
    }

    @Override // torrent.safe.watch.data.settings.Settings.SettingsSource
    public void onChanged(Map<String, Settings.FlagSet> settings) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(keySettings, this.gson.toJson(settings));
        edit.apply();
    }
}
