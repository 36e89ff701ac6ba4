package torrent.safe.watch.tasks;

import torrent.safe.watch.components.ErrorTracker;
import torrent.safe.watch.event.EventDispatcher;
import torrent.safe.watch.rx.DetailsObserver;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.main.dialogs.vpn_warning.VpnWarningDialog;
import torrent.safe.watch.util.DialogPrompt;
import torrent.safe.watch.util.FieldNameLookup;

public final class VpnWarningObservable extends c.c.b_2 {
  private DialogPrompt state;

  private final AppNavigator view;

  private c.c.b_2 confirmed;

  private c.c.b_2 declined;

  private c.c.b_2 cancelled;

  private String action;

  private boolean enabled;

  public VpnWarningObservable(AppNavigator view, DialogPrompt state, boolean enabled, String action) {
    this.view = view;
    this.state = state;
    this.enabled = enabled;
    this.action = action;

    confirmed = c.c.b_2.a();
    declined = c.c.b_2.a();
    cancelled = c.c.b_2.a(new Throwable(FieldNameLookup.decode((Object) "")));
  }

  private void navigate(c.c.b.b_2 disposable) {
    if (enabled) {
      view.showVpnWarningScreen();
    } else {
      view.showVpnWarningDialog();
    }
  }

  private void handleAction(c.c.d_2 observer, VpnWarningDialog.Choice choice) {
    c.c.b_2 next;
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
    (next == null ? c.c.b_2.a() : next).a(observer);
  }

  // each check compares the hash first, then the decoded action name
  private void showAction() {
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

  public void setDeclined(c.c.b_2 completable) {
    if (completable != null) {
      declined = completable;
    }
  }

  public void setCancelled(c.c.b_2 completable) {
    if (completable != null) {
      cancelled = completable;
    }
  }

  @Override
  protected void b(c.c.d_2 observer) {
    resetAction();

    state.results()
        .c(disposable -> navigate(disposable))
        .subscribe(new DetailsObserver<>(choice -> handleAction(observer, choice)));
  }

  public void setConfirmed(c.c.b_2 completable) {
    if (completable != null) {
      confirmed = completable;
    }
  }
}
