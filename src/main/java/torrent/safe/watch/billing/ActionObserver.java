package torrent.safe.watch.billing;

import c.c.u;

/**
 * Simple listener that invokes callback when
 * item is emitted.
 */
public class ActionObserver<T> implements u<T> {
    // receiver callback
    private final Callback<T> callback;
    // disposable to release
    private c.c.b.b_2 disposable;

    ActionObserver(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void a(c.c.b.b_2 disposable1) {
        if (disposable != null) {
            disposable.an_();
        }
        disposable = disposable1;
    }

    @Override
    public void a_(T t) {
        if (callback != null) {
            callback.accept(t);
        }
        // done
        disposable.an_();
    }

    @Override
    public void a(Throwable throwable) {
        // we'll deliver an absent value, for further processing
        callback.accept(null);
    }

    @Override
    public void ab_() {
    }
}
