package torrent.safe.watch.billing;

import c.c.q;

import torrent.safe.watch.data.Credentials;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.Settings;
import torrent.safe.watch.data.account.PurchaseStatus;
import torrent.safe.watch.data.store.ItemStore;
import torrent.safe.watch.data.tvshow.Stamp;
import torrent.safe.watch.tasks.DataSubscription;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.util.CompletionCallback;

/**
 * Abstract billing provider for all re-usable functionality.
 */
public abstract class AbstractBillingProvider implements BillingProvider {
    protected final c.c.j.a_2<Boolean> purchasedSubject = c.c.j.a_2.d(false);

    protected final AppNavigator ui;
    protected final ItemStore store;
    protected final Broadcaster settings;

    AbstractBillingProvider(AppNavigator ui, ItemStore store, Broadcaster settings) {
        this.ui = ui;
        this.store = store;
        this.settings = settings;
    }

    private c.c.f_2 refreshSubscription(Boolean success) {
        return getStore().changes().b(new DataSubscription(settings));
    }

    @Override
    public c.c.j.a_2<Boolean> getPurchased() {
        // emit true before handing out the subject
        purchasedSubject.a_(true);
        return purchasedSubject;
    }

    @Override
    public q<Boolean> isOwned(String itemId) {
        return q.b(false);
    }

    @Override
    public void subscribe(c.c.d_2 callback) {
        checkReady()
                .e(this::refreshSubscription)
                .a(callback == null ? new CompletionCallback() : callback);
    }

    @Override
    public q<PurchaseStatus> queryPurchaseStatus(String itemId) {
        return q.b(PurchaseStatus.NONE);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public q<PurchaseStatus> queryRenewalStatus(String itemId) {
        return q.b(PurchaseStatus.NONE);
    }

    @Override
    public ItemStore getStore() {
        return store;
    }

    @Override
    public q<Credentials> queryProductInfo(String itemId) {
        return q.b(new Credentials(Settings.reverseMask(""), Stamp.xorChars(""), Settings.reverseMask("")));
    }

    void reload() {
        refreshState();
    }

    @Override
    public void refreshState() {
        subscribe(null);
    }

    @Override
    public q<Boolean> checkReady() {
        return q.b(true);
    }
}
