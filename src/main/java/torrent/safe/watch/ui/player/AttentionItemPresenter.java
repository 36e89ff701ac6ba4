/*
 * Shows one attention view for a transfer stats item. bind reuses the presenter kept in the view's
 * tag, or makes a new one, and stores the item and the action listener. attach shows the view only
 * when the item is ready: it wires the click handler, icon, colors, text and delayed show, and
 * adds a lifecycle observer that pauses and resumes the view. When the item is not ready, attach
 * hides the view and removes that observer. A click logs a type-specific event, may disconnect the
 * VPN session, then subscribes to a loading completable whose completion calls the listener.
 */
package torrent.safe.watch.ui.player;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.valtavo.connection.VpnState;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.R;
import torrent.safe.watch.callback.CompletionCallback;
import torrent.safe.watch.data.model.SeedFlag;
import torrent.safe.watch.data.model.Settings;
import torrent.safe.watch.data.model.TransferStats;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.event.EventDispatcher;
import torrent.safe.watch.ui.ActivityTaskQueue;
import torrent.safe.watch.ui.AttentionLayout;

public class AttentionItemPresenter {

    private static final String SERVICE_TYPE_A = Settings.reverseMask("");
    private static final String SERVICE_TYPE_B = SeedFlag.decode("");
    private static final String SERVICE_TYPE_C = Settings.reverseMask("");
    private static final String SERVICE_TYPE_D = SeedFlag.decode("");
    private final AttentionLayout attentionLayout;
    private final AppComponent appComponent;
    private final LifecycleEventObserver lifecycleObserver;
    /**
     * Cleared after the first show so the shown event is logged only once per presenter.
     */
    private boolean firstRun = true;
    /**
     * Replaced on every bind and may be null, in which case a completed click notifies no one.
     */
    private ItemActionListener listener;

    private TransferStats item;

    /**
     * Set on the first ready attach and never reset, so later attach calls with a ready item
     * return early, even if bind swapped in a new item.
     */
    private boolean bound;

    /**
     * Private so instances come only from bind; the cast requires the view's application context
     * to be a CurrentApplication, otherwise a ClassCastException is thrown.
     */
    private AttentionItemPresenter(AttentionLayout attentionLayout) {
        this.attentionLayout = attentionLayout;
        this.appComponent = ((CurrentApplication) attentionLayout.getContext().getApplicationContext()).getAppComponent();
        // Kept in a field so the same observer instance that was added can later be removed from
        // the lifecycle.
        this.lifecycleObserver = (e, event) -> onLifecycleEvent(attentionLayout, e, event);
    }

    /**
     * Narrows the type by hashCode and then confirms with equals. Types at index 0 or 1 get the
     * fast-connection icon and index 2 gets remove-ads. Any unmatched type keeps the sentinel
     * 65535 and falls to the secure-connection icon.
     */
    private int iconResFor(String type) {
        char typeIndex = 65535;
        switch(type.hashCode()) {
            case -926999275:
                if (type.equals(Settings.reverseMask(""))) {
                    typeIndex = 2;
                }
                break;
            case -251991558:
                if (type.equals(SeedFlag.decode(""))) {
                    typeIndex = 1;
                }
                break;
            case 778196148:
                if (type.equals(Settings.reverseMask(""))) {
                    typeIndex = 0;
                }
        }

        switch(typeIndex) {
            case 0:
            case 1:
                return R.drawable.ic_fast_connection;
            case 2:
                return R.drawable.ic_remove_ads;
            default:
                return R.drawable.ic_secure_connection;
        }
    }

    /**
     * The tag cast assumes the layout's tag holds only an AttentionItemPresenter, so a recycled
     * view keeps one presenter and its bound flag while the item and listener are replaced.
     */
    public static AttentionItemPresenter bind(AttentionLayout layout, TransferStats item, ItemActionListener listener) {
        AttentionItemPresenter presenter = layout.getTag() == null ? new AttentionItemPresenter(layout) : (AttentionItemPresenter) layout.getTag();
        presenter.setItem(item);
        layout.setTag(presenter);
        presenter.setListener(listener);
        return presenter;
    }

    /**
     * The layout is marked clicked and the click is logged before anything else; the completable
     * is subscribed only after the session-state check.
     */
    private void onAttentionClicked(View view) {
        this.attentionLayout.setClicked(true);
        this.applyTypeAction();
        io.reactivex.Completable subscription = this.appComponent.getLoadingObservableFactory().buildWithCache(Settings.reverseMask(""), SeedFlag.decode(""), false);
        VpnState vpnState = this.appComponent.getEnginePresenter().getSession().getState();
        String type = this.item.getIdentifier();
        byte typeIndex = -1;
        switch(type.hashCode()) {
            case -926999275:
                if (type.equals(Settings.reverseMask(""))) {
                    typeIndex = 2;
                }
                break;
            case -251991558:
                if (type.equals(SeedFlag.decode(""))) {
                    typeIndex = 3;
                }
                break;
            case 778196148:
                if (type.equals(SeedFlag.decode(""))) {
                    typeIndex = 1;
                }
                break;
            case 902861104:
                if (type.equals(Settings.reverseMask(""))) {
                    typeIndex = 0;
                }
        }

        // Only index 0 acts here: if the session is connecting or connected, it is disconnected
        // with false. Every other type goes straight to the subscription.
        switch(typeIndex) {
            case 0:
                if (VpnState.isInProgress(vpnState) || VpnState.isConnected(vpnState)) {
                    this.appComponent.getEnginePresenter().getSession().disconnect(false);
                }
        }

        // The listener field is read at completion time, not at click time, so a bind that
        // replaces the listener in between changes who is notified.
        subscription.subscribe(new CompletionCallback() {
            @Override
            public void onComplete() {
                if (AttentionItemPresenter.this.listener != null) {
                    AttentionItemPresenter.this.listener.onItemAction();
                }

            }
        });
    }

    private void setItem(TransferStats item) {
        this.item = item;
    }

    /**
     * Static and handed the layout directly; only ON_RESUME and ON_PAUSE are forwarded, and all
     * other events are ignored.
     */
    private static void onLifecycleEvent(AttentionLayout layout, LifecycleOwner owner, Lifecycle.Event event) {
        if (Lifecycle.Event.ON_RESUME == event) {
            layout.resume();
        } else if (Lifecycle.Event.ON_PAUSE == event) {
            layout.pause();
        }

    }

    private void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ready means an item with an identifier and a nonzero downloaded value; this also keeps the
     * identifier non-null before the type switches call hashCode on it.
     */
    private boolean isReady() {
        return this.item != null && this.item.getIdentifier() != null && this.item.getDownloaded() != 0L;
    }

    /**
     * A null lifecycle skips adding and removing the observer; the not-ready branch hides the view
     * whether or not it was ever shown.
     */
    public void attach(ActivityTaskQueue snackbarHelper, Lifecycle lifecycle) {
        if (this.isReady()) {
            if (this.bound) {
                return;
            }

            this.bound = true;
            this.render();
            this.attentionLayout.setColors(this.item.getSource(), this.item.getRegion(), this.item.getProtocol());
            this.attentionLayout.setText(this.item.getUserAgent());
            // The show callback goes through runOnceOnShow, so repeated shows log the shown event
            // only once.
            this.attentionLayout.setOnShowListener(() -> this.runOnceOnShow());
            // Reactions reported by the layout are handed to the task queue's runWhenResumed.
            this.attentionLayout.setReactionHandler(snackbarHelper::runWhenResumed);
            // The item's start, finish, uploaded, downloaded, peer-count and elapsed values are
            // passed through to the layout, which schedules the show.
            this.attentionLayout.showWithDelays(this.item.getStartedAt(), this.item.getFinishedAt(), this.item.getUploaded(), this.item.getDownloaded(), this.item.getPeerCount(), this.item.getElapsed());
            if (lifecycle != null) {
                lifecycle.addObserver(this.lifecycleObserver);
            }
        } else {
            this.attentionLayout.hide();
            if (lifecycle != null) {
                lifecycle.removeObserver(this.lifecycleObserver);
            }
        }

    }

    /**
     * A non-empty address is loaded as the icon; an empty or null one falls back to the drawable
     * chosen for the item's type.
     */
    private void render() {
        this.attentionLayout.setOnClickListener((v) -> this.onAttentionClicked(v));
        String iconUrl = this.item.getAddress();
        if (TextUtils.isEmpty(iconUrl)) {
            this.attentionLayout.setIconRes(this.iconResFor(this.item.getIdentifier()));
        } else {
            this.attentionLayout.loadIcon(iconUrl);
        }

    }

    /**
     * Logs the click for the item's type: index 0 logs a secure-connection click, 1 and 2 log a
     * fast-connection click, and 3 logs a remove-ads click. An unmatched type logs nothing.
     */
    private void applyTypeAction() {
        String type = this.item.getIdentifier();
        byte typeIndex = -1;
        switch(type.hashCode()) {
            case -926999275:
                if (type.equals(SeedFlag.decode(""))) {
                    typeIndex = 3;
                }
                break;
            case -251991558:
                if (type.equals(SeedFlag.decode(""))) {
                    typeIndex = 1;
                }
                break;
            case 778196148:
                if (type.equals(Settings.reverseMask(""))) {
                    typeIndex = 2;
                }
                break;
            case 902861104:
                if (type.equals(Settings.reverseMask(""))) {
                    typeIndex = 0;
                }
        }

        switch(typeIndex) {
            case 0:
                EventDispatcher.logSecureConnectionClick();
                break;
            case 1:
            case 2:
                EventDispatcher.logFastConnectionClick();
                break;
            case 3:
                EventDispatcher.logRemoveAdsClick();
        }

    }

    /**
     * Uses the same index-to-event mapping as applyTypeAction, but logs shown events instead of
     * clicks; an unmatched type logs nothing.
     */
    private void applyTypeState() {
        String type = this.item.getIdentifier();
        byte typeIndex = -1;
        switch(type.hashCode()) {
            case -926999275:
                if (type.equals(Settings.reverseMask(""))) {
                    typeIndex = 3;
                }
                break;
            case -251991558:
                if (type.equals(Settings.reverseMask(""))) {
                    typeIndex = 1;
                }
                break;
            case 778196148:
                if (type.equals(SeedFlag.decode(""))) {
                    typeIndex = 2;
                }
                break;
            case 902861104:
                if (type.equals(SeedFlag.decode(""))) {
                    typeIndex = 0;
                }
        }

        switch(typeIndex) {
            case 0:
                EventDispatcher.logSecureConnectionShown();
                break;
            case 1:
            case 2:
                EventDispatcher.logFastConnectionShown();
                break;
            case 3:
                EventDispatcher.logRemoveAdsShown();
        }

    }

    /**
     * Only the first call logs; firstRun is cleared after logging and never set back.
     */
    private void runOnceOnShow() {
        if (this.firstRun) {
            this.applyTypeState();
            this.firstRun = false;
        }

    }

    /**
     * Invoked when the loading completable started by a click completes.
     */
    public interface ItemActionListener {
        void onItemAction();
    }
}
