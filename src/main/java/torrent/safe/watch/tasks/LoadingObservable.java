/*
 * Completable that runs account and ad checks before loading the app view. It suspends the UI
 * while it runs and resumes it when the chain ends by completion, error or disposal. Without an
 * account switch it only loads the view. During a switch it watches the connection state, may
 * prompt for credentials, re-checks the purchase profile and may run an ad request before the
 * load. Instances come only from the nested Builder.
 */
package torrent.safe.watch.tasks;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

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
import torrent.safe.watch.event.EventDispatcher;
import torrent.safe.watch.rx.DetailsObserver;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.SwitchStateHolder;

public final class LoadingObservable extends io.reactivex.Completable {
  private final String serverName;

  /**
   * Holds the password given to the Builder; it serves as the event tag and as the account deleted
   * once a profile turns active.
   */
  private final String tag;

  private final AccountManager cacheStore;

  private final AdRequestManager adRequestManager;

  private final TorrentActions ui;

  private final AppNavigator view;

  /**
   * The builder's forced flag, passed to cacheStore.refresh during an account check.
   */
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

  /**
   * true continues with next; false completes at once and skips the connected-state chain.
   */
  private static io.reactivex.CompletableSource completeIf(io.reactivex.Completable next, Boolean value) {
    if (value) {
      return next;
    } else {
      return io.reactivex.Completable.complete();
    }
  }

  /**
   * CANCELLED and EXPIRED log an inactive event and then, like NONE, break to the ad request
   * followed by the view load; every other status, ACTIVE included, loads the view directly.
   */
  private io.reactivex.CompletableSource handleStatus(PurchaseStatus status) {
    switch (status) {
      case CANCELLED:
      case EXPIRED:
        EventDispatcher.logAccountInactive(tag);
        break;
      case NONE:
        break;
      default:
        return cacheStore.loadView(view);
    }
    return AdRequest.create(serverName, (AdHost) view, adRequestManager).andThen(cacheStore.loadView(view));
  }

  private <T> Observable<T> just(T value) {
    return justWithTag(value, null);
  }

  /**
   * Deletes the named account, reloads the view, then emits value, so downstream sees it only
   * after both steps finish; just passes a null name.
   */
  private <T> Observable<T> justWithTag(T value, String name) {
    return cacheStore.deleteAccount(name).andThen(cacheStore.loadView(view)).andThen(Observable.just(value));
  }

  /**
   * A true connected value yields placeholder credentials; false reads the stored credentials.
   */
  private ObservableSource credentialsOrNone(Boolean value) {
    if (value) {
      return Observable.just(new Credentials("", "", ""));
    }

    return cacheStore.observeCredentials();
  }

  private ObservableSource fetchFor(String password, PurchaseStatus status) {
    // Only ACTIVE triggers the active event and the delete-and-reload step; other statuses pass
    // through unchanged.
    if (PurchaseStatus.ACTIVE == status) {
      EventDispatcher.logAccountActive(tag, password);

      return justWithTag(status, tag);
    }

    return Observable.just(status);
  }

  /**
   * Missing or invalid credentials emit true at once, letting completeIf run the connected-state
   * chain; valid ones wait for the prompt's answer.
   */
  private ObservableSource validate(Credentials credentials) {
    if (credentials == null || !credentials.isValid()) {
      return Observable.just(true);
    }

    return Observable.create((ObservableOnSubscribe<Object>) emitter -> checkCredentials(credentials, emitter));
  }

  /**
   * A value that differs from the subscription-time snapshot clears the account and reloads the
   * view before passing on; an unchanged value, including the timeout fallback, goes straight
   * through.
   */
  private ObservableSource checkChanged(boolean connected, Boolean value) {
    if (connected != value) {
      return just(value);
    } else {
      return Observable.just(value);
    }
  }

  private void suspendUi(io.reactivex.disposables.Disposable disposable) {
    ui.setSuspended(true);
  }

  private static void complete(ObservableEmitter emitter, Boolean value) {
    emitter.onNext(value);
    emitter.onComplete();
  }

  private void showNotification(Credentials credentials, io.reactivex.disposables.Disposable disposable) {
    view.showCredentialsPrompt(credentials.getKey(), credentials.buildUrl(), tag);
  }

  /**
   * Subscribing to the dialog state shows the prompt; the emitter gets the dialog value and then
   * completes, so later values are dropped.
   */
  private void checkCredentials(Credentials credentials, ObservableEmitter emitter) {
    dialog.getState()
        .doOnSubscribe(disposable -> showNotification(credentials, disposable))
        .subscribe(new DetailsObserver<>(value -> complete(emitter, value)));
  }

  /**
   * The profile check runs only when not connected and an account name exists; otherwise ACTIVE is
   * emitted, which handleStatus turns into a plain view load.
   */
  private ObservableSource resolveAccount(Boolean value) {
    String token = cacheStore.getAccountName();
    if (!value && token != null) {
      EventDispatcher.logAccountCheck(tag);
      SessionHolder.resume();
      cacheStore.refresh(enabled);
      return cacheStore.observeProfile().flatMap(status -> fetchFor(token, status));
    } else {
      return Observable.just(PurchaseStatus.ACTIVE);
    }
  }

  /**
   * A resume is scheduled only for a logged-in account.
   */
  private void resume() {
    ui.setSuspended(false);
    if (cacheStore.isLoggedIn()) {
      ui.scheduleResume();
    }
  }

  @Override
  protected void subscribeActual(io.reactivex.CompletableObserver observer) {
    io.reactivex.Completable completable;

    if (cacheStore.isSwitching()) {
      boolean connected = cacheStore.isConnected();

      // Waits 500 ms for each connected value, else switches to the snapshot. Example: nothing
      // arrives within 500 ms, so the snapshot is emitted, checkChanged sees no change and
      // resolveAccount runs.
      io.reactivex.Completable fromConnected = cacheStore.observeConnected()
          .timeout(500L, TimeUnit.MILLISECONDS, Observable.just(connected))
          .flatMap(value -> checkChanged(connected, value))
          .flatMap(value -> resolveAccount((Boolean) value))
          .flatMapCompletable(status -> handleStatus((PurchaseStatus) status));

      // Uses the same timed stream, but resolves credentials first and may prompt; fromConnected
      // runs only when validation yields true.
      io.reactivex.Completable accountNone = cacheStore.observeConnected()
          .timeout(500L, TimeUnit.MILLISECONDS, Observable.just(connected))
          .flatMap(value -> credentialsOrNone(value))
          .flatMap(credentials -> validate((Credentials) credentials))
          .flatMapCompletable(valid -> completeIf(fromConnected, (Boolean) valid));

      // A source whose current details are not successful skips the credential step.
      completable = !source.getCurrent().isSuccessful() ? fromConnected : accountNone;
    } else {
      completable = cacheStore.loadView(view);
    }

    completable
        .doOnSubscribe((io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>) disposable -> suspendUi(disposable))
        .doFinally(() -> resume())
        .subscribe(observer);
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

    /**
     * build uses cached false, buildDefault uses cached true, and buildForced sets every flag; all
     * of them persist except buildWithCache, which takes persist from the caller.
     */
    public io.reactivex.Completable build(String serverName, String password) {
      return buildFull(serverName, password, true, false, false, true);
    }

    public io.reactivex.Completable buildDefault(String serverName, String password) {
      return buildDefaultWithCache(serverName, password, true);
    }

    public io.reactivex.Completable buildWithCache(String serverName, String password, boolean persist) {
      return buildFull(serverName, password, true, false, true, persist);
    }

    public io.reactivex.Completable buildDefaultWithCache(String serverName, String password, boolean notify) {
      return buildFull(serverName, password, notify, false, true, true);
    }

    public io.reactivex.Completable buildForced(String serverName, String password) {
      return buildFull(serverName, password, true, true, true, true);
    }

    // the notify flag is accepted but not used
    public io.reactivex.Completable buildFull(String serverName, String password, boolean notify, boolean forced, boolean cached, boolean persist) {
      // The password is both the account set on the manager and the tag; observeOn delivers
      // observer callbacks on the Android main thread.
      return new LoadingObservable(adRequestManager, ui, dialog, source, view, serverName, password, cacheStore.setAccount(password, cached, persist), forced).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
  }
}
