/*
 * No-op RxJava Observer: subscribing with it drains a stream while ignoring items, completion and
 * errors. It keeps no Disposable, so it cannot cancel its subscription.
 */
package torrent.safe.watch.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An Observer that does nothing; subclasses override the events they care about. */
public class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(T value) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
