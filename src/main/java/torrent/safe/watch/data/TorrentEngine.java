/*
 * Holds the latest list of download rows and, on each call, filters it afresh into the list's
 * sections: unfinished downloads, keep-watching items, movies, music, other files, and TV shows
 * grouped by title. A finished item with source info and a non-empty group counts as a show
 * episode, and is left out of the movie, music and other sections. The movie section also reads
 * the genre filter and sort choice from their prefs states at call time, so changes there take
 * effect on the next call.
 */
package torrent.safe.watch.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import torrent.safe.watch.UrlUtils;
import torrent.safe.watch.data.torrent_downloader.TorrentStates;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.prefs.PageIndexPrefs;
import torrent.safe.watch.prefs.ScrollPrefs;
import torrent.safe.watch.prefs.VolumePrefs;
import torrent.safe.watch.util.arrays.ArrayConstants.EmptyIntegerArray;

/**
 * The downloads as the downloads list shows them: the rows of the downloads table (set by
 * {@link torrent.safe.watch.Notifier} each time the table changes), split into the list's sections.
 * Movies follow the chosen sort and genre filter.
 */
public class TorrentEngine {

    private final PageIndexPrefs.PageIndexState movieSort;
    private final VolumePrefs.VolumeState volumeState;
    private final ScrollPrefs.ScrollState scrollState;
    private final EmptyIntegerArray genreFilter;
    /**
     * Volatile, so a list set from another thread is seen by the next read. Each section method
     * reads the field once and then walks that list, so a concurrent setTorrents cannot mix two
     * lists in one result.
     */
    private volatile List<TorrentItem> torrents = new ArrayList<>();

    public TorrentEngine(PageIndexPrefs.PageIndexState movieSort, VolumePrefs.VolumeState volumeState, ScrollPrefs.ScrollState scrollState, EmptyIntegerArray genreFilter) {
        this.movieSort = movieSort;
        this.volumeState = volumeState;
        this.scrollState = scrollState;
        this.genreFilter = genreFilter;
    }

    /**
     * The list is kept as given, not copied; every section is rebuilt from it on each call.
     */
    public void setTorrents(List<TorrentItem> torrents) {
        this.torrents = torrents;
    }

    private boolean isFinished(TorrentItem item) {
        return TorrentStates.isDone(item.status);
    }

    private boolean isShowEpisode(TorrentItem item) {
        return isFinished(item) && item.hasSourceInfo() && !TextUtils.isEmpty(item.group);
    }

    // Downloads that the pause-all button paused, which it resumes next.
    public List<TorrentItem> getActiveTorrents() {
        List<TorrentItem> list = new ArrayList<>();
        for (TorrentItem item : getDownloadTorrents()) {
            // Only unfinished downloads are checked, so a finished item with active set is never
            // returned.
            if (item.active) list.add(item);
        }
        return list;
    }

    // Downloads not finished yet.
    public List<TorrentItem> getDownloadTorrents() {
        List<TorrentItem> list = new ArrayList<>();
        for (TorrentItem item : torrents) {
            if (!isFinished(item)) list.add(item);
        }
        return list;
    }

    // Finished videos whose playback was left off (status 1004).
    public List<TorrentItem> getKeepWatchingTorrents() {
        List<TorrentItem> list = new ArrayList<>();
        for (TorrentItem item : torrents) {
            // Tests only the status, not the file type or the show-episode rule that the other
            // finished sections use.
            if (item.status == 1004) list.add(item);
        }
        return list;
    }

    // Finished videos that are no TV-show episode, filtered by the chosen genres and in the chosen order.
    public List<TorrentItem> getMovieTorrents() {
        Integer[] genres = genreFilter.getCurrent();
        List<TorrentItem> list = new ArrayList<>();
        for (TorrentItem item : torrents) {
            if (isFinished(item) && !isShowEpisode(item) && UrlUtils.isVideoFile(item.fileName)
                    && (genres == null || genres.length == 0 || item.containsIndexes(genres))) {
                list.add(item);
            }
        }
        Integer sort = movieSort.getCurrent();
        Comparator<TorrentItem> order;
        // sort / 2 picks the key: ids 0 and 1 sort by name ignoring case, and ids 4 and 5 by
        // rating ascending. Ids 2 and 3, a null id, and any higher id fall to newest added first.
        // For example, id 5 gives 5 / 2 = 2, so rating order applies, and it is then reversed
        // because 5 is odd, putting the best-rated first.
        switch (sort != null ? sort / 2 : 1) {
            case 0:
                order = (a, b) -> a.getName().compareToIgnoreCase(b.getName());
                break;
            case 2:
                order = (a, b) -> Float.compare(a.getRating(), b.getRating());
                break;
            default:
                // Comparing b before a puts the larger addedAt, the newest item, first.
                order = (a, b) -> Long.compare(b.addedAt, a.addedAt);
                break;
        }
        // An odd sort id is the reverse of the even one before it.
        Collections.sort(list, sort != null && sort % 2 == 1 ? order.reversed() : order);
        return list;
    }

    public List<TorrentItem> getMusicTorrents() {
        List<TorrentItem> list = new ArrayList<>();
        for (TorrentItem item : torrents) {
            if (isFinished(item) && !isShowEpisode(item) && UrlUtils.isAudioFile(item.fileName)) list.add(item);
        }
        return list;
    }

    // Finished files that are neither video nor audio.
    public List<TorrentItem> getOtherTorrents() {
        List<TorrentItem> list = new ArrayList<>();
        for (TorrentItem item : torrents) {
            if (isFinished(item) && !isShowEpisode(item) && !UrlUtils.isMediaFile(item.fileName)) list.add(item);
        }
        return list;
    }

    public Iterable<String> getTvShowNames() {
        // The LinkedHashSet drops repeated titles and keeps the order in which each title first
        // appears in the rows.
        Set<String> names = new LinkedHashSet<>();
        for (TorrentItem item : torrents) {
            if (isShowEpisode(item)) names.add(item.title);
        }
        return names;
    }

    public List<TorrentItem> getTorrentsForShow(String name) {
        List<TorrentItem> list = new ArrayList<>();
        for (TorrentItem item : torrents) {
            // An episode belongs to a show by exact, case-sensitive title match; name must not be
            // null.
            if (isShowEpisode(item) && name.equals(item.title)) list.add(item);
        }
        return list;
    }
}
