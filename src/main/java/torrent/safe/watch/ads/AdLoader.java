/*
 * Requests a rewarded ad through AdRequestManager and turns the states it reports into calls on an
 * AdEventListener. Each load call builds a new PublishSubject, subscribes a dispatcher to it and
 * passes it to loadRewarded with the activity, unit id, host and timeout fixed at construction.
 */
package torrent.safe.watch.ads;

import android.app.Activity;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import torrent.safe.watch.ui.downloads_list.ResultObserver;

public final class AdLoader {
    private final String adUnitId;
    private final AdHost adType;
    private final AdRequestManager adManager;
    private Activity activity;
    private long timeoutMs;

    public AdLoader(Activity activity, String adUnitId, AdHost adType, AdRequestManager adManager, long timeoutMs) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.adType = adType;
        this.adManager = adManager;

        this.timeoutMs = timeoutMs;
    }

    /**
     * States other than the five handled here, such as LOADING or READY, reach no callback, and a
     * null listener drops every event; onNotAvailable always receives false from this path.
     */
    private static void dispatchEvent(AdEventListener eventListener, AdBase.State state) {
        if (eventListener != null)
            switch (state) {
                case FAILED:
                    eventListener.onFailed();
                    break;
                case NOT_AVAILABLE:
                    eventListener.onNotAvailable(false);
                    break;
                case SHOWN:
                    eventListener.onShown();
                    break;
                case CLOSED:
                    eventListener.onClosed();
                    break;
                case CANCELLED:
                    eventListener.onCancelled();
                    break;
            }
    }

    public void load(AdEventListener resultObserver) {
        // The subscription is made before loadRewarded runs because a PublishSubject does not
        // replay, so a NOT_AVAILABLE emitted at once inside that call would otherwise be lost.
        Subject<AdBase.State> resultEvent = PublishSubject.create();
        resultEvent.subscribe(new ResultObserver<AdBase.State>(state -> dispatchEvent(resultObserver, state)));

        adManager.loadRewarded(activity, adUnitId, adType, resultEvent, timeoutMs);
    }

    public static class AdEventListener {
        public void onFailed() {}

        public void onNotAvailable(boolean notAvailable) {}

        public void onCancelled() {}

        public void onClosed() {}

        public void onShown() {}
    }
}
