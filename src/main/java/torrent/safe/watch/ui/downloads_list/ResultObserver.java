/*
 * Forwards results from an RxJava stream to a ResultCallback and ends the subscription once a
 * non-placeholder result arrives; completion and errors are not passed on.
 */
package torrent.safe.watch.ui.downloads_list;

import torrent.safe.watch.ads.AdBase;
import torrent.safe.watch.callback.ResultCallback;

public class ResultObserver<T extends AdBase.Result> implements io.reactivex.Observer {

    protected io.reactivex.disposables.Disposable disposable;
    private ResultCallback<T> delegate;

    public ResultObserver(ResultCallback<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        // A new subscription disposes the previous one, so one observer never keeps two upstreams
        // alive.
        if (disposable != null) {
            disposable.dispose();
        }
        this.disposable = d;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }

    public void onNext(T t) {
        if (delegate != null)
            delegate.onNextCalled(t);
        // The test is by reference, so only the shared placeholder instance keeps the stream
        // alive.
        if (AdBase.Result.placeholder != t) {
            disposable.dispose(); // stop after the first non-placeholder result
        }
    }

    @Override
    public void onNext(Object o) {
        onNext((T) o);
    }
}
