/*
 * Loads playlist categories from a URL on the io scheduler and delivers them on the main thread.
 * Two selectable subjects are chained: selecting a category publishes its files, and file updates
 * go to the listener. setListener and observeEntries must be called before load. One subscription
 * field holds the load subscription first and the files subscription afterwards, and cancel
 * disposes whichever it holds.
 */
package torrent.safe.watch.ui.player;

import android.text.TextUtils;

import com.player.PlaybackRequest;

import java.util.List;
import java.util.Map;

import torrent.safe.watch.ads.AdBase;
import torrent.safe.watch.data.playlist.PlaylistFile;
import torrent.safe.watch.data.playlist.PlaylistQuery;
import torrent.safe.watch.data.tracks.ObservableSelectable;
import torrent.safe.watch.data.tracks.SelectableArray;

public class PlaylistLoader {

    private PlaylistListener listener;
    private final ObservableSelectable<Map.Entry<String, List<PlaylistFile>>> entriesSubject = new ObservableSelectable<>();
    private final ObservableSelectable<PlaylistFile> filesSubject = new ObservableSelectable<>();
    private io.reactivex.disposables.Disposable subscription;

    /** Decodes a string masked with alternating XOR keys, walking from the end. */
    public static String decode(Object o) {
        String s = (String) o;
        int length = s.length();
        char[] chars = new char[length];
        // Walks from the last char in pairs: the later char uses key 0x73 and the earlier 0x2f.
        // For length 4, indexes 3 and 1 use 0x73, and 2 and 0 use 0x2f.
        int i = length - 1;
        while (i >= 0) {
            char current = s.charAt(i);
            int prev = i - 1;
            chars[i] = (char) (current ^ 0x73);
            if (prev < 0) {
                break;
            }
            i = prev - 1;
            chars[prev] = (char) (s.charAt(prev) ^ 0x2f);
        }
        return new String(chars);
    }

    /**
     * A non-empty query selects the first category whose key equals the lower-cased query; the key
     * itself is not lower-cased. No match, or an empty query, leaves the selection at -1.
     */
    private void applyFilter(PlaybackRequest r, Map.Entry<String, List<PlaylistFile>>[] entries) {

        if (!TextUtils.isEmpty(r.getQuery())) {
            int selected = -1;

            int index;
            for(index = 0; index < entries.length; ++index) {
                Map.Entry<String, List<PlaylistFile>> entry = entries[index];
                if (r.getQuery().toLowerCase().equals(entry.getKey())) {
                    selected = index;
                    break;
                }
            }

            this.entriesSubject.setItemsWithIndex(entries, selected);
        } else {
            this.entriesSubject.setItemsWithIndex(entries, -1);
        }

        // The listener receives entries and then files once directly; later file changes reach it
        // through deliverFiles.
        this.listener.onEntries(this.entriesSubject);
        this.listener.onFiles(this.filesSubject);
        // Overwrites the load subscription in the field, so cancel afterwards disposes the files
        // subscription.
        this.subscription = this.filesSubject.observe().subscribe((selection) -> this.deliverFiles(selection));
    }

    /**
     * A failed load clears the field without disposing it, so a later cancel does nothing.
     */
    private void onError(Throwable throwable) {
        this.subscription = null;
    }

    private void deliverFiles(SelectableArray selection) {
        this.listener.onFiles(selection);
    }

    /**
     * Copies the selected category's file list into an array for the files subject; with no
     * selection, null is published.
     */
    private void publishFiles(SelectableArray selection) {
        Map.Entry entry = (Map.Entry) selection.getSelected();
        this.filesSubject.setItems(entry != null ? (PlaylistFile[])((List)entry.getValue()).toArray(new PlaylistFile[((List)entry.getValue()).size()]) : null);
    }

    public void observeEntries() {
        this.entriesSubject.observe().subscribe((selection) -> this.publishFiles(selection));
    }

    /**
     * An empty or null URL does nothing; otherwise the query result is passed to applyFilter
     * together with this request.
     */
    void load(PlaybackRequest r) throws InterruptedException {

        String v = r.getUrl();

        if (!TextUtils.isEmpty(v)) {
            io.reactivex.disposables.Disposable s = this.subscription = PlaylistQuery.from(v).toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((entries) -> this.applyFilter(r, entries),
                    (error) -> this.onError(error));

            // Thread.interrupted also clears the interrupt flag; if it was set, the new
            // subscription is disposed and an InterruptedException reaches the caller.
            if (Thread.interrupted()) {
                s.dispose();
                throw new InterruptedException(AdBase.unscramble(""));
            }
        }
    }

    void setListener(PlaylistListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (this.subscription != null) {
            this.subscription.dispose();
            this.subscription = null;
        }

    }

    public interface  PlaylistListener {
        void onEntries(SelectableArray<Map.Entry<String, List<PlaylistFile>>> e);

        void onFiles(SelectableArray<PlaylistFile> files);
    }

    public static String unscramble(Object value) {
        return decode(value);
    }
}
