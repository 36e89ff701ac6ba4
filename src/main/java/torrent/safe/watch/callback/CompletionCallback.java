/*
 * onError is empty, so a subclass that does not override it drops the error silently. Nothing is
 * passed on to RxJava's global error handler.
 */
package torrent.safe.watch.callback;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/** A CompletableObserver that does nothing; subclasses override the events they care about. */
public class CompletionCallback implements CompletableObserver {

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
