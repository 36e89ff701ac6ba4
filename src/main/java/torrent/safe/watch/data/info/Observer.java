/*
 * Implements every io.reactivex.Observer callback as a no-op, so nothing happens on subscribe,
 * error or completion unless a subclass overrides it.
 */
package torrent.safe.watch.data.info;

import io.reactivex.disposables.Disposable;

/** An Rx observer that does nothing by itself: subclasses take the values they want in onNext. */
public class Observer implements io.reactivex.Observer<Object> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
