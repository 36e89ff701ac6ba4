/*
 * RxJava Observer that forwards each item to a ResultCallback's onNextCalled and ignores both
 * errors and completion.
 */
package torrent.safe.watch.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import torrent.safe.watch.callback.ResultCallback;

/** An Observer that hands each item to its callback. */
public class DetailsObserver<T> implements Observer<T> {

    protected final ResultCallback<T> callback;
    protected Disposable subscription;

    public DetailsObserver(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Kept in a protected field so subclasses can dispose the subscription; this class never
        // does so itself.
        subscription = disposable;
    }

    @Override
    public void onNext(T value) {
        // A null callback is allowed; items are then dropped.
        if (callback != null) {
            callback.onNextCalled(value);
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
