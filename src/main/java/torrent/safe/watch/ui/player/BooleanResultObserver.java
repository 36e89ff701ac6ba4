/*
 * Adapts DetailsObserver to Boolean values. A false value is passed to the callback and ends the
 * subscription, while true values are ignored. With no callback, the first value of any kind
 * disposes the subscription.
 */
package torrent.safe.watch.ui.player;

import torrent.safe.watch.rx.DetailsObserver;
import torrent.safe.watch.callback.ResultCallback;

class BooleanResultObserver extends DetailsObserver {

    public BooleanResultObserver(ResultCallback<Boolean> runnable) {
        super(runnable);
    }

    public void handleResult(Boolean aBoolean) {
        if (this.callback != null) {
            if (!aBoolean) {

                this.callback.onNextCalled(false);
                this.subscription.dispose();
            }
        } else {
            this.subscription.dispose();
        }
    }

    @Override
    public void onNext(Object o) {
        handleResult((Boolean) o);
    }
}
