/*
 * Loads playlist entries grouped by label from an endpoint and exposes them as an observable
 * selectable list. From that it derives a second selectable list holding the files of whichever
 * entry is selected. load runs the query on the io scheduler and delivers results on the main
 * thread, where filterEntries chooses the entry whose key matches the requested label. The
 * constructor's subscription then copies the selected entry's files into selectedItems on each
 * emission. Only one query is kept in flight, because a new load disposes the previous one.
 */
package torrent.safe.watch.ui.dialog;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import torrent.safe.watch.data.tracks.ObservableSelectable;
import torrent.safe.watch.data.tracks.SelectableArray;
import torrent.safe.watch.data.playlist.PlaylistFile;
import torrent.safe.watch.data.playlist.PlaylistQuery;

public class LocationListPresenter {

    private io.reactivex.disposables.Disposable request;
    private io.reactivex.disposables.Disposable selectionSubscription;

    private final torrent.safe.watch.data.tracks.ObservableSelectable<Map.Entry<String, List<PlaylistFile>>> entriesSubject = new torrent.safe.watch.data.tracks.ObservableSelectable<>();
    private final torrent.safe.watch.data.tracks.ObservableSelectable<PlaylistFile> selectedItems = new torrent.safe.watch.data.tracks.ObservableSelectable<>();

    public LocationListPresenter() {
        // This subscription lasts as long as the presenter, so every emission of entriesSubject
        // goes through onResult.
        selectionSubscription = entriesSubject.observe()
                .subscribe(this::onResult);
    }

    /**
     * An index of -1 means no entry is selected. The label is lowercased but the keys are not, so
     * it matches only keys already in lower case: "Alpha" matches the key "alpha" but not "Alpha".
     */
    private void filterEntries(String selectedLabel, Map.Entry[] entries) {
        if (TextUtils.isEmpty(selectedLabel)) {
            getEntries().setItemsWithIndex(entries, -1);
        } else {
            int selectedIndex = -1;
            for (int i = 0; i < entries.length; i++) {
                // The first matching key wins, and break stops the search there.
                if (selectedLabel.toLowerCase().equals(entries[i].getKey())) {
                    selectedIndex = i;
                    break;
                }
            }
            getEntries().setItemsWithIndex(entries, selectedIndex);
        }
    }

    private void onError(Throwable throwable) {
        // An error only drops the request reference. The entries keep whatever value they last
        // had.
        request = null;
    }

    private void onResult(SelectableArray<Map.Entry<String, List<PlaylistFile>>> selection) {
        final Map.Entry<String, List<PlaylistFile>> servers = selection.getSelected();
        // A null selected entry clears the file list, so stale files from an earlier entry are not
        // left behind. A selected entry has its file list copied into a new array.
        selectedItems.setItems(servers != null
                ? servers.getValue().toArray(new PlaylistFile[servers.getValue().size()]) : null);
    }

    private void clearRequest() {
        request = null;
    }

    public ObservableSelectable<Map.Entry<String, List<PlaylistFile>>> getEntries() {
        return entriesSubject;
    }

    public void load(String endpoint, String selected) {
        // A null or empty endpoint returns at once and leaves any running request in place.
        if (TextUtils.isEmpty(endpoint)) return;

        // The earlier query is disposed first, so its late results cannot overwrite entries from
        // this newer load.
        if (request != null && !request.isDisposed()) {
            request.dispose();
            request = null;
        }
        request = PlaylistQuery.from(endpoint).toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        (entries) -> filterEntries(selected, entries),
                        (Throwable t) -> onError(t),
                        () -> clearRequest()
                );
    }

    public void clear() {
        entriesSubject.setItems(null);
        selectedItems.setItems(null);
    }
}
