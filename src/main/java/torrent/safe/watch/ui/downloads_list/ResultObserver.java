package torrent.safe.watch.ui.downloads_list;

import torrent.safe.watch.ads.AdBase;
import torrent.safe.watch.callback.ResultCallback;

public class ResultObserver<T extends AdBase.Result> implements c.c.u {

    protected c.c.b.b_2 disposable;
    private ResultCallback<T> delegate;

    public ResultObserver(ResultCallback<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void a(c.c.b.b_2 d) {
        if (disposable != null) {
            disposable.an_();
        }
        this.disposable = d;
    }

    @Override
    public void ab_() {

    }

    @Override
    public void a(Throwable e) {

    }

    public void onNext(T t) {
        if (delegate != null)
            delegate.onNextCalled(t);
        if (AdBase.Result.placeholder != t) {
            disposable.an_(); // stop after the first non-placeholder result
        }
    }

    @Override
    public void a_(Object o) {
        onNext((T) o);
    }
}
