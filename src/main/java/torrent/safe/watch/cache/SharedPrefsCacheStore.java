package torrent.safe.watch.cache;

import android.content.SharedPreferences;

import com.google.c.c.a_2;
import com.google.c.e_2;
import com.google.c.t;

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
    private e_2 gson;

    public SharedPrefsCacheStore(SharedPreferences preferences, e_2 gson) {
        this.preferences = preferences;
        this.gson = gson;
    }

    @Override
    public ArrayList<Stamp> getList() {
        try {
            String json = preferences.getString(PageCountBinder.decode(""), BooleanFlagBinder.decode(""));
            return gson.a(json, new a_2<ArrayList<Stamp>>() {}.b());
        } catch (t e) {
            return new ArrayList<>();
        }
    }

    @Override
    public void setList(ArrayList<Stamp> response) {
        SharedPreferences.Editor edit = preferences.edit();
        if (response != null && !response.isEmpty()) {
            String json = gson.b(response);
            edit.putString(BooleanFlagBinder.decode(""), json);
        } else {
            edit.remove(PageCountBinder.decode(""));
        }
        edit.apply();
    }

    @Override
    public TorrentDetails getMovieDetails(String cacheKey) {
        try {
            String json = preferences.getString(cacheKey, null);
            return gson.a(json, TorrentDetails.class);
        } catch (t e) {
            return null;
        }
    }

    @Override
    public TorrentFile getShowResponse(String cacheKey) {
        try {
            String json = preferences.getString(cacheKey, null);
            return gson.a(json, TorrentFile.class);
        } catch (t e) {
            return null;
        }
    }

    @Override
    public FileItem getEpisode(String cacheKey) {
        try {
            String json = preferences.getString(cacheKey, null);
            return gson.a(json, FileItem.class);
        } catch (t e) {
            return null;
        }
    }

    @Override
    public TorrentInfo getMovieResponse(String cacheKey) {
        try {
            String json = preferences.getString(cacheKey, null);
            return gson.a(json, TorrentInfo.class);
        } catch (t e) {
            return null;
        }
    }

    @Override
    public TorrentProgress getSeasonDetails(String cacheKey) {
        try {
            String json = preferences.getString(cacheKey, null);
            return gson.a(json, TorrentProgress.class);
        } catch (t e) {
            return null;
        }
    }

    @Override
    public TorrentSegments getShowDetails(String cacheKey) {
        try {
            String json = preferences.getString(cacheKey, null);
            return gson.a(json, TorrentSegments.class);
        } catch (t e) {
            return null;
        }
    }

    @Override
    public void saveMedia(String cacheKey, TorrentEntry details) {
        SharedPreferences.Editor edit = preferences.edit();
        if (details == null) {
            edit.remove(cacheKey);
        } else {
            String json = gson.b(details);
            edit.putString(cacheKey, json);
        }
        edit.apply();
    }

    @Override
    public FileItem[] getEpisodes(String cacheKey) {
        try {
            String json = preferences.getString(cacheKey, null);
            return gson.a(json, new a_2<FileItem[]>() {}.b());
        } catch (t e) {
            return null;
        }
    }

    @Override
    public void saveMediaItems(String cacheKey, TorrentMetadata[] list) {
        SharedPreferences.Editor edit = preferences.edit();
        if (list == null || list.length == 0) {
            edit.remove(cacheKey);
        } else {
            String json = gson.b(list);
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
            String json = gson.b(episode);
            edit.putString(cacheKey, json);
        }
        edit.apply();
    }
}
