package torrent.safe.watch.tasks;

import c.c.q;
import c.c.r;
import c.c.s;
import c.c.t;

import java.util.concurrent.TimeUnit;

import torrent.safe.watch.ads.AdHost;
import torrent.safe.watch.ads.AdRequest;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.data.Credentials;
import torrent.safe.watch.data.SessionHolder;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.account.AccountManager;
import torrent.safe.watch.data.account.PurchaseStatus;
import torrent.safe.watch.event.ServiceKeys;
import torrent.safe.watch.rx.DetailsObserver;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.SwitchStateHolder;

public final class LoadingObservable extends c.c.b_2 {
  private final String serverName;

  private final String tag;

  private final AccountManager cacheStore;

  private final AdRequestManager adRequestManager;

  private final TorrentActions ui;

  private final AppNavigator view;

  private boolean enabled;

  private SwitchStateHolder dialog;

  private Broadcaster source;

  private LoadingObservable(AdRequestManager adRequestManager, TorrentActions ui, SwitchStateHolder dialog, Broadcaster source, AppNavigator view, String serverName, String tag, AccountManager cacheStore, boolean enabled) {
    this.adRequestManager = adRequestManager;
    this.ui = ui;
    this.dialog = dialog;
    this.source = source;
    this.view = view;
    this.serverName = serverName;
    this.tag = tag;
    this.cacheStore = cacheStore;
    this.enabled = enabled;
  }

  private static c.c.f_2 completeIf(c.c.b_2 next, Boolean value) {
    if (value) {
      return next;
    } else {
      return c.c.b_2.a();
    }
  }

  private c.c.f_2 handleStatus(PurchaseStatus status) {
    switch (status) {
      case CANCELLED:
      case EXPIRED:
        ServiceKeys.logAccountInactive(tag);
        break;
      case NONE:
        break;
      default:
        return cacheStore.loadView(view);
    }
    return AdRequest.show(serverName, (AdHost) view, adRequestManager).b(cacheStore.loadView(view));
  }

  private <T> q<T> just(T value) {
    return justWithTag(value, null);
  }

  private <T> q<T> justWithTag(T value, String name) {
    return cacheStore.deleteAccount(name).b(cacheStore.loadView(view)).b(q.b(value));
  }

  private t credentialsOrNone(Boolean value) {
    if (value) {
      return q.b(new Credentials("", "", ""));
    }

    return cacheStore.observeCredentials();
  }

  private t fetchFor(String password, PurchaseStatus status) {
    if (PurchaseStatus.ACTIVE == status) {
      ServiceKeys.logAccountActive(tag, password);

      return justWithTag(status, tag);
    }

    return q.b(status);
  }

  private t validate(Credentials credentials) {
    if (credentials == null || !credentials.isValid()) {
      return q.b(true);
    }

    return q.a((s<Object>) emitter -> checkCredentials(credentials, emitter));
  }

  private t checkChanged(boolean connected, Boolean value) {
    if (connected != value) {
      return just(value);
    } else {
      return q.b(value);
    }
  }

  private void suspendUi(c.c.b.b_2 disposable) {
    ui.setSuspended(true);
  }

  private static void complete(r emitter, Boolean value) {
    emitter.a(value);
    emitter.ah_();
  }

  private void showNotification(Credentials credentials, c.c.b.b_2 disposable) {
    view.showCredentialsPrompt(credentials.getKey(), credentials.buildUrl(), tag);
  }

  private void checkCredentials(Credentials credentials, r emitter) {
    dialog.getState()
        .c(disposable -> showNotification(credentials, disposable))
        .subscribe(new DetailsObserver<>(value -> complete(emitter, value)));
  }

  private t resolveAccount(Boolean value) {
    String token = cacheStore.getAccountName();
    if (!value && token != null) {
      ServiceKeys.logAccountCheck(tag);
      SessionHolder.resume();
      cacheStore.refresh(enabled);
      return cacheStore.observeProfile().d(status -> fetchFor(token, status));
    } else {
      return q.b(PurchaseStatus.ACTIVE);
    }
  }

  private void resume() {
    ui.setSuspended(false);
    if (cacheStore.isLoggedIn()) {
      ui.scheduleResume();
    }
  }

  @Override
  protected void b(c.c.d_2 observer) {
    c.c.b_2 completable;

    if (cacheStore.isSwitching()) {
      boolean connected = cacheStore.isConnected();

      c.c.b_2 fromConnected = cacheStore.observeConnected()
          .a(500L, TimeUnit.MILLISECONDS, q.b(connected))
          .d(value -> checkChanged(connected, value))
          .d(value -> resolveAccount((Boolean) value))
          .e(status -> handleStatus((PurchaseStatus) status));

      c.c.b_2 accountNone = cacheStore.observeConnected()
          .a(500L, TimeUnit.MILLISECONDS, q.b(connected))
          .d(value -> credentialsOrNone(value))
          .d(credentials -> validate((Credentials) credentials))
          .e(valid -> completeIf(fromConnected, (Boolean) valid));

      completable = !source.getState().isAvailable() ? fromConnected : accountNone;
    } else {
      completable = cacheStore.loadView(view);
    }

    completable
        .b((c.c.e.d_2<c.c.b.b_2>) disposable -> suspendUi(disposable))
        .c(() -> resume())
        .a(observer);
  }

  public static final class Builder {
    private final AccountManager cacheStore;

    private final AdRequestManager adRequestManager;

    private final TorrentActions ui;

    private final AppNavigator view;

    private Broadcaster source;

    private SwitchStateHolder dialog;

    public Builder(Broadcaster source, AdRequestManager adRequestManager, TorrentActions ui, SwitchStateHolder dialog, AppNavigator view, AccountManager cacheStore) {
      this.source = source;
      this.adRequestManager = adRequestManager;
      this.ui = ui;
      this.dialog = dialog;
      this.view = view;
      this.cacheStore = cacheStore;
    }

    public c.c.b_2 build(String serverName, String password) {
      return buildFull(serverName, password, true, false, false, true);
    }

    public c.c.b_2 buildDefault(String serverName, String password) {
      return buildDefaultWithCache(serverName, password, true);
    }

    public c.c.b_2 buildWithCache(String serverName, String password, boolean persist) {
      return buildFull(serverName, password, true, false, true, persist);
    }

    public c.c.b_2 buildDefaultWithCache(String serverName, String password, boolean notify) {
      return buildFull(serverName, password, notify, false, true, true);
    }

    public c.c.b_2 buildForced(String serverName, String password) {
      return buildFull(serverName, password, true, true, true, true);
    }

    // the notify flag is accepted but not used
    public c.c.b_2 buildFull(String serverName, String password, boolean notify, boolean forced, boolean cached, boolean persist) {
      return new LoadingObservable(adRequestManager, ui, dialog, source, view, serverName, password, cacheStore.setAccount(password, cached, persist), forced).a(c.c.a.b.a_2.a());
    }
  }
}
