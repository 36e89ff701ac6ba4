/*
 * Completable that waits for the EnginePresenter's VPN session to connect and times the wait with
 * a Firebase Performance trace. It starts the session if stopped. It then completes at once, or
 * registers a listener that completes on connection and errors on a disabled or error state.
 * isDisposed reads the session state rather than a flag, and dispose turns auto-start off and
 * detaches the listener.
 */
package torrent.safe.watch.tasks;

import android.text.TextUtils;

import com.valtavo.connection.VpnState;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.torrent_downloader.fetch.StorageLocation;
import torrent.safe.watch.event.StringCipher;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.util.FieldNameLookup;

public final class TraceSubscription extends io.reactivex.Completable implements io.reactivex.disposables.Disposable {
  private final AppNavigator view;

  private final EnginePresenter store;

  /**
   * Auto-start setting applied when a stopped session is connected.
   */
  private boolean enabled;

  private EnginePresenter.SettingsListener listener;

  public TraceSubscription(AppNavigator view, EnginePresenter store, boolean enabled) {
    this.view = view;
    this.store = store;
    this.enabled = enabled;
  }

  @Override
  public boolean isDisposed() {
    return VpnState.isDisabled(store.getSession().getState());
  }

  @Override
  protected void subscribeActual(io.reactivex.CompletableObserver observer) {
    Trace trace = FirebasePerformance.getInstance().newTrace(FieldNameLookup.decode((Object) ""));
    try {
      SelectionModels.SelectionItem location = ((CurrentApplication) store.getContext()).getComponent().selections().getCurrent().getSelected();
      // The attribute stays empty when there is no selection or its value is empty or lacks the
      // marker; otherwise it is the text up to the looked-up separator. Any exception here is
      // swallowed, so the trace still starts.
      String value = location == null || TextUtils.isEmpty(location.getValue()) || !location.getValue().contains(StorageLocation.decodeString(""))
          ? ""
          : location.getValue().substring(0, location.getValue().indexOf(FieldNameLookup.decode((Object) "")));

      trace.putAttribute(StorageLocation.decodeString(""), value);
    } catch (Exception ex) {
      /* ignore */
    }

    // Starting before the state check makes the trace cover the whole wait.
    trace.start();
    observer.onSubscribe(this);

    VpnState state = store.getSession().getState();
    if (VpnState.isConnected(state)) {
      observer.onComplete();
      stopTrace(trace, state);
    } else {
      if (VpnState.isStopped(state)) {
        // Only a stopped session is started; other unconnected states just wait for the listener.
        store.setAutoStart(enabled).getSession().connect(view, true);
      }

      store.addListener(listener = new EnginePresenter.SettingsListener() {
        @Override
        public void onVpnStateChanged(VpnState newState, boolean changed) {
          if (VpnState.isConnected(newState)) {
            store.removeListener(this);
            observer.onComplete();
          } else if (!VpnState.isError(newState)) {
            if (VpnState.isDisabled(newState)) {
              store.removeListener(this);
              observer.onError(new Exception(FieldNameLookup.decode((Object) "")));
              stopTrace(trace, newState);
            }
            return;
          } else {
            store.removeListener(this);
            observer.onError(new Exception(StringCipher.decrypt((Object) "") + newState.getClass().getSimpleName()));
          }
          stopTrace(trace, newState);
        }
      });
    }
  }

  @Override
  public void dispose() {
    store.setAutoStart(false);
    store.removeListener(listener);
  }

  /**
   * Picks the cause attribute by state, appending the state's class name for errors, then stops
   * the trace; a null trace is skipped.
   */
  private void stopTrace(Trace trace, VpnState state) {
    if (trace != null) {
      String key = FieldNameLookup.decode((Object) "");
      String cause;
      if (VpnState.isConnected(state)) {
        cause = StorageLocation.decodeString("");
      } else if (VpnState.isError(state)) {
        cause = FieldNameLookup.decode((Object) "") + state.getClass().getSimpleName();
      } else {
        cause = StorageLocation.decodeString("");
      }

      trace.putAttribute(key, cause);
      trace.stop();
    }
  }
}
