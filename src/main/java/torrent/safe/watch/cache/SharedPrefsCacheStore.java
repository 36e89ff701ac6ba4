/*
 * Stores each cached model as a Gson JSON string in SharedPreferences under the caller's key, and
 * also keeps the Stamp list served through ListModels.ListHolder. Reads return null when the key
 * is absent or the stored JSON no longer parses, so callers treat both cases as a miss and
 * refetch. Writes remove the key when given null (or an empty array) instead of storing it. Every
 * write goes through apply(), which updates the in-memory map at once and persists to disk in the
 * background.
 */
package torrent.safe.watch.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import torrent.safe.watch.data.tvshow.Stamp;
import torrent.safe.watch.model.FileItem;
import torrent.safe.watch.model.TorrentDetails;
import torrent.safe.watch.model.TorrentEntry;
import torrent.safe.watch.model.TorrentFile;
import torrent.safe.watch.model.TorrentInfo;
import torrent.safe.watch.model.TorrentMetadata;
import torrent.safe.watch.model.TorrentProgress;
import torrent.safe.watch.model.TorrentSegments;
import torrent.safe.watch.ui.ListModels;
import torrent.safe.watch.binding.BooleanFlagBinder;
import torrent.safe.watch.binding.PageCountBinder;

public class SharedPrefsCacheStore implements CacheStore, ListModels.ListHolder {
    private static final String listKey = PageCountBinder.decode("");
    private final SharedPreferences preferences;
    private Gson gson;

    public SharedPrefsCacheStore(SharedPreferences preferences, Gson gson) {
        this.preferences = preferences;
        this.gson = gson;
    }

    @Override
    public ArrayList<Stamp> getList() {
        try {
            // If the key is absent, the decoded default string is parsed instead.
            String json = preferences.getString(PageCountBinder.decode(""), BooleanFlagBinder.decode(""));
            return gson.fromJson(json, new TypeToken<ArrayList<Stamp>>() {}.getType());
        } catch (JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }

    @Override
    public void setList(ArrayList<Stamp> response) {
        SharedPreferences.Editor edit = preferences.edit();
        // A null or empty list deletes the stored entry rather than saving an empty JSON array.
        if (response != null && !response.isEmpty()) {
            String json = gson.toJson(response);
            edit.putString(BooleanFlagBinder.decode(""), json);
        } else {
            edit.remove(PageCountBinder.decode(""));
        }
        edit.apply();
    }

    @Override
    public TorrentDetails getMovieDetails(String cacheKey) {
        try {
            // A missing key gives null here, and Gson returns null for null input, so an absent
            // entry comes back as null without throwing.
            String json = preferences.getString(cacheKey, null);
            return gson.fromJson(json, TorrentDetails.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * The other single-object getters follow the same pattern and differ only in the class passed
     * to Gson.
     */
    @Override
    public TorrentFile getShowResponse(String cacheKey) {
        try {
            String json = preferences.getString(cacheKey, null);
            return gson.fromJson(json, TorrentFile.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public FileItem getEpisode(String cacheKey) {
        try {
            String json = preferences.getString(cacheKey, null);
            return gson.fromJson(json, FileItem.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public TorrentInfo getMovieResponse(String cacheKey) {
        try {
            String json = preferences.getString(cacheKey, null);
            return gson.fromJson(json, TorrentInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public TorrentProgress getSeasonDetails(String cacheKey) {
        try {
            String json = preferences.getString(cacheKey, null);
            return gson.fromJson(json, TorrentProgress.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public TorrentSegments getShowDetails(String cacheKey) {
        try {
            String json = preferences.getString(cacheKey, null);
            return gson.fromJson(json, TorrentSegments.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public void saveMedia(String cacheKey, TorrentEntry details) {
        SharedPreferences.Editor edit = preferences.edit();
        // Saving null clears the key, so an earlier value is dropped rather than kept.
        if (details == null) {
            edit.remove(cacheKey);
        } else {
            // toJson uses the runtime class of details, so a subtype's own fields are written and
            // the matching getter can read them back as that class.
            String json = gson.toJson(details);
            edit.putString(cacheKey, json);
        }
        edit.apply();
    }

    @Override
    public FileItem[] getEpisodes(String cacheKey) {
        try {
            String json = preferences.getString(cacheKey, null);
            // The TypeToken carries the array element type, so Gson builds a FileItem[] directly.
            return gson.fromJson(json, new TypeToken<FileItem[]>() {}.getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public void saveMediaItems(String cacheKey, TorrentMetadata[] list) {
        SharedPreferences.Editor edit = preferences.edit();
        // An empty array is treated like null, so an empty result is not cached and the next
        // lookup fetches again.
        if (list == null || list.length == 0) {
            edit.remove(cacheKey);
        } else {
            String json = gson.toJson(list);
            edit.putString(cacheKey, json);
        }
        edit.apply();
    }

    @Override
    public void saveMediaItem(String cacheKey, TorrentMetadata episode) {
        SharedPreferences.Editor edit = preferences.edit();
        if (episode == null) {
            edit.remove(cacheKey);
        } else {
            String json = gson.toJson(episode);
            edit.putString(cacheKey, json);
        }
        edit.apply();
    }
}
