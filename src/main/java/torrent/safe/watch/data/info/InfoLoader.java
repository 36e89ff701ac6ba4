/*
 * Receives a list of CacheEntry values through onNext. It resolves the first entry's data, parsed
 * as a Uri, into media info on a new thread and reports it to an InfoReadyListener, on the Android
 * main thread when mainThread is set. The list is passed on to the parent Observer whether or not
 * a lookup starts.
 */
package torrent.safe.watch.data.info;

import android.net.Uri;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;
import java.util.concurrent.Callable;

import torrent.safe.watch.data.MediaInfo2;
import torrent.safe.watch.data.adapter.CacheEntry;
import torrent.safe.watch.ui.lite.InfoReadyListener;

public class InfoLoader extends Observer {
    private final InfoReadyListener view;
    private boolean mainThread;

    InfoLoader(InfoReadyListener view, boolean mainThread) {
        this.view = view;
        this.mainThread = mainThread;
    }

    private static ObservableSource fetchInfo(CacheEntry entry) {
        Uri uri = Uri.parse(entry.getData());
        // Observable.just rejects a null, so LinkUtils.resolve has to return a value here.
        return Observable.just(LinkUtils.resolve(uri));
    }

    public void handleList(List<CacheEntry> list) {
        // Only the first entry is used, and only when the view exists and the entry's data is not
        // empty.
        if (list != null && list.size() > 0) {
            CacheEntry entry = list.get(0);
            if (view != null && !TextUtils.isEmpty(entry.getData())) {
                // defer runs the resolve at subscription, so it happens on the new thread and not
                // on the caller's.
                Observable observable = Observable.defer((Callable<ObservableSource<Object>>) () -> fetchInfo(entry))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread());
                if (mainThread) {
                    observable = observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                }
                observable.subscribe(new Observer() {
                    public void handleInfo(MediaInfo2 info) {
                        view.onInfoReady(info);
                        super.onNext(info);
                    }

                    @Override
                    public void onNext(Object value) {
                        // Each emitted value is cast to MediaInfo2 before it reaches the view.
                        handleInfo((MediaInfo2) value);
                    }
                });
            }
        }
        super.onNext(list);
    }

    @Override
    public void onNext(Object value) {
        handleList((List) value);
    }
}
