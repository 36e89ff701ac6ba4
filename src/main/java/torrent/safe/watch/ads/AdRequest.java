/*
 * Wraps an interstitial load in an RxJava Completable: subscribing asks AdRequestManager to load
 * the ad unit for the host, and the Completable completes when the manager runs its callback.
 * Subscription and delivery both run on the Android main thread. The request helpers subscribe and
 * run an optional action on completion.
 */
package torrent.safe.watch.ads;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import torrent.safe.watch.components.Action;
import torrent.safe.watch.callback.CompletionCallback;
import torrent.safe.watch.ui.AppNavigator;

public final class AdRequest extends Completable implements Disposable {
    private final String adUnitId;
    private final AdHost host;
    private final AdRequestManager manager;

    private AdRequest(String adUnitId, AdHost host, AdRequestManager manager) {
        this.adUnitId = adUnitId;
        this.host = host;
        this.manager = manager;
    }

    public static Completable create(String adUnitId, AdHost host, AdRequestManager manager) {
        return new AdRequest(adUnitId, host, manager).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void request(String adUnitId, AppNavigator host, AdRequestManager manager) {
        request(adUnitId, host, manager, null);
    }

    public static void request(String adUnitId, AppNavigator host, AdRequestManager manager, Action callback) {
        // The navigator is cast to AdHost, so the AppNavigator passed in must also implement
        // AdHost.
        create(adUnitId, (AdHost) host, manager).subscribe(new CompletionCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    @Override
    public void dispose() {

    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        // The request itself is handed to the observer as its Disposable.
        observer.onSubscribe(this);
        // The observer completes only when the manager invokes this callback.
        manager.loadInterstitial(adUnitId, host, observer::onComplete);
    }

    @Override
    public boolean isDisposed() {
        return false;
    }
}
