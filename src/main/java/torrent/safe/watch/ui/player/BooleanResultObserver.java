package torrent.safe.watch.ui.player;

import torrent.safe.watch.callback.DetailsObserver;
import torrent.safe.watch.callback.ResultCallback;

class BooleanResultObserver extends DetailsObserver {

    public BooleanResultObserver(ResultCallback<Boolean> runnable) {
        super(runnable);
    }

    public void handleResult(Boolean aBoolean) {
        if (this.callback != null) {
            if (!aBoolean) {

                this.callback.onNextCalled(false);
                this.subscription.an_();
            }
        } else {
            this.subscription.an_();
        }
    }

    @Override
    public void a_(Object o) {
        handleResult((Boolean) o);
    }
}
