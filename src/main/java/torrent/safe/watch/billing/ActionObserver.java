package torrent.safe.watch.billing;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Simple listener that invokes callback when
 * item is emitted.
 */
public class ActionObserver<T> implements Observer<T> {
    // receiver callback
    private final Callback<T> callback;
    // disposable to release
    private Disposable disposable;

    ActionObserver(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable disposable1) {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = disposable1;
    }

    @Override
    public void onNext(T t) {
        if (callback != null) {
            callback.accept(t);
        }
        // done
        disposable.dispose();
    }

    @Override
    public void onError(Throwable throwable) {
        // we'll deliver an absent value, for further processing
        callback.accept(null);
    }

    @Override
    public void onComplete() {
    }
}
