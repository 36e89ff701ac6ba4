/*
 * fetchDetails hands an item straight to the repository. enqueue searches the catalogue by the
 * item's file name and writes what it finds back into the same TorrentItem. The search is
 * subscribed only in addCallback, and every addCallback subscribes once more.
 */
package torrent.safe.watch.data;

import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import torrent.safe.watch.cache.TorrentRepository;
import torrent.safe.watch.callback.CompletionCallback;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.model.TorrentEntry;
import torrent.safe.watch.model.TorrentMetadata;

/**
 * Catalogue look-ups for stored downloads: the details of an item that has a catalogue id, and the queue that
 * finds the id, title and rating of a download by its file name.
 */
public class DownloadTask {

    private final TorrentRepository repository;

    public DownloadTask(TorrentRepository repository) {
        this.repository = repository;
    }

    public Observable<TorrentEntry> fetchDetails(TorrentItem item) {
        return repository.loadForRequest(item);
    }

    public Lookup enqueue(TorrentItem item) {
        return new Lookup(Completable.fromObservable(repository.getMediaItem(searchText(item.fileName))
                .doOnNext(metadata -> apply(item, metadata)))
                .subscribeOn(Schedulers.io()));
    }

    // The file name without its extension, the way a catalogue search takes it.
    private static String searchText(String fileName) {
        // fileName must not be null, or this call throws.
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps a name whose only dot is its first character whole. "Movie.2019.mkv"
        // becomes "Movie.2019", while ".hidden" stays ".hidden".
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    private static void apply(TorrentItem item, TorrentMetadata metadata) {
        // Metadata with a size of zero or less leaves the item untouched, and an empty name keeps
        // the item's old title.
        if (metadata.getSizeBytes() > 0) {
            item.infoHash = String.valueOf(metadata.getSizeBytes());
            if (!TextUtils.isEmpty(metadata.getName())) {
                item.title = metadata.getName();
            }
            item.setRating(metadata.getProgress());
        }
    }

    /** A look-up under way; the callback hears when it is done. */
    public static final class Lookup {
        private final Completable completable;

        Lookup(Completable completable) {
            this.completable = completable;
        }

        public void addCallback(CompletionCallback callback) {
            completable.subscribe(callback);
        }
    }
}
