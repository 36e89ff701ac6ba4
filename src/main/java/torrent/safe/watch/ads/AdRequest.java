package torrent.safe.watch.ads;

import torrent.safe.watch.components.Action;
import torrent.safe.watch.rx.CompletionCallback;
import torrent.safe.watch.ui.AppNavigator;

public final class AdRequest extends c.c.b_2 implements c.c.b.b_2 {
    private final String adUnitId;
    private final AdHost host;
    private final AdRequestManager manager;

    private AdRequest(String adUnitId, AdHost host, AdRequestManager manager) {
        this.adUnitId = adUnitId;
        this.host = host;
        this.manager = manager;
    }

    public static c.c.b_2 create(String adUnitId, AdHost host, AdRequestManager manager) {
        // Subscribes and delivers completion on the same scheduler.
        return new AdRequest(adUnitId, host, manager).b(c.c.a.b.a_2.a()).a(c.c.a.b.a_2.a());
    }

    public static void request(String adUnitId, AppNavigator host, AdRequestManager manager) {
        request(adUnitId, host, manager, null);
    }

    public static void request(String adUnitId, AppNavigator host, AdRequestManager manager, Action callback) {
        create(adUnitId, (AdHost) host, manager).a(new CompletionCallback() {
            @Override
            public void ab_() {
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    @Override
    public void an_() {

    }

    @Override
    protected void b(c.c.d_2 observer) {
        // The request acts as its own disposable and ignores disposal, so the load always runs to
        // completion.
        observer.a(this);
        // Completes once the manager reports the load finished, whatever the outcome.
        manager.loadInterstitial(adUnitId, host, observer::ab_);
    }

    @Override
    public boolean b() {
        return false;
    }
}
