/*
 * Completable that shows a VPN warning and continues with one of three replaceable Completables
 * chosen by the user. On subscription it sends a reset event, then subscribes to the prompt's
 * results, which shows the warning as a screen or a dialog. Each choice subscribes the observer to
 * the matching Completable, so that Completable's outcome becomes the observer's outcome. Confirm
 * and decline also send events selected by the action string.
 */
package torrent.safe.watch.tasks;

import torrent.safe.watch.components.ErrorTracker;
import torrent.safe.watch.event.EventDispatcher;
import torrent.safe.watch.rx.DetailsObserver;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.main.dialogs.vpn_warning.VpnWarningDialog;
import torrent.safe.watch.util.DialogPrompt;
import torrent.safe.watch.util.FieldNameLookup;

public final class VpnWarningObservable extends io.reactivex.Completable {
  private DialogPrompt state;

  private final AppNavigator view;

  private io.reactivex.Completable confirmed;

  private io.reactivex.Completable declined;

  private io.reactivex.Completable cancelled;

  private String action;

  private boolean enabled;

  public VpnWarningObservable(AppNavigator view, DialogPrompt state, boolean enabled, String action) {
    this.view = view;
    this.state = state;
    this.enabled = enabled;
    this.action = action;

    // Confirm and decline default to completing and cancel to an error, so with no setters a
    // cancel fails the observer.
    confirmed = io.reactivex.Completable.complete();
    declined = io.reactivex.Completable.complete();
    cancelled = io.reactivex.Completable.error(new Throwable(FieldNameLookup.decode((Object) "")));
  }

  /**
   * enabled selects the full warning screen over the dialog; because this runs in doOnSubscribe,
   * the warning appears only once the results are being observed.
   */
  private void navigate(io.reactivex.disposables.Disposable disposable) {
    if (enabled) {
      view.showVpnWarningScreen();
    } else {
      view.showVpnWarningDialog();
    }
  }

  private void handleAction(io.reactivex.CompletableObserver observer, VpnWarningDialog.Choice choice) {
    io.reactivex.Completable next;
    switch (choice) {
      case CONFIRM:
        next = confirmed;
        showAction();
        break;
      case CANCEL:
        next = cancelled;
        break;
      case DECLINE:
        next = declined;
        hideAction();
        break;
      default:
        next = null;
        break;
    }
    (next == null ? io.reactivex.Completable.complete() : next).subscribe(observer);
  }

  // each check compares the hash first, then the decoded action name
  private void showAction() {
    // A null action is replaced by an empty string so hashing never meets null.
    String action = this.action != null ? this.action : "";
    int hash = action.hashCode();
    if (hash == 121467957 && action.equals(FieldNameLookup.decode((Object) ""))) {
      EventDispatcher.sendEvent132();
    } else if (hash == 2358713 && action.equals(ErrorTracker.unscramble(""))) {
      EventDispatcher.sendEvent057();
    }
  }

  private void hideAction() {
    String action = this.action != null ? this.action : "";
    int hash = action.hashCode();
    if (hash == 121467957 && action.equals(ErrorTracker.unscramble(""))) {
      EventDispatcher.sendEvent177();
    } else if (hash == 2358713 && action.equals(FieldNameLookup.decode((Object) ""))) {
      EventDispatcher.sendEvent101();
    }
  }

  private void resetAction() {
    String action = this.action != null ? this.action : "";
    int hash = action.hashCode();
    if (hash == 121467957 && action.equals(ErrorTracker.unscramble(""))) {
      EventDispatcher.sendEvent015();
    } else if (hash == 2358713 && action.equals(FieldNameLookup.decode((Object) ""))) {
      EventDispatcher.sendEvent202();
    }
  }

  /**
   * Null is ignored and the current Completable is kept; the field is read when a choice arrives,
   * so a call takes effect for choices handled afterwards.
   */
  public void setDeclined(io.reactivex.Completable completable) {
    if (completable != null) {
      declined = completable;
    }
  }

  public void setCancelled(io.reactivex.Completable completable) {
    if (completable != null) {
      cancelled = completable;
    }
  }

  @Override
  protected void subscribeActual(io.reactivex.CompletableObserver observer) {
    // The reset event is sent on every subscription, before the warning is shown.
    resetAction();

    state.results()
        .doOnSubscribe(disposable -> navigate(disposable))
        .subscribe(new DetailsObserver<>(choice -> handleAction(observer, choice)));
  }

  public void setConfirmed(io.reactivex.Completable completable) {
    if (completable != null) {
      confirmed = completable;
    }
  }
}
