package torrent.safe.watch.tasks;

import android.text.TextUtils;

import com.valtavo.connection.g;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.torrent_downloader.fetch.StorageLocation;
import torrent.safe.watch.event.StringCipher;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.util.FieldNameLookup;

public final class TraceSubscription extends c.c.b_2 implements c.c.b.b_2 {
  private final AppNavigator view;

  private final EnginePresenter store;

  private boolean enabled;

  public TraceSubscription(AppNavigator view, EnginePresenter store, boolean enabled) {
    this.view = view;
    this.store = store;
    this.enabled = enabled;
  }

  @Override
  public boolean b() {
    return g.b(store.getSession().getState());
  }

  @Override
  protected void b(c.c.d_2 observer) {
    Trace trace = FirebasePerformance.getInstance().newTrace(FieldNameLookup.decode((Object) ""));
    try {
      SelectionModels.SelectionItem location = ((CurrentApplication) store.getContext()).getComponent().selections().getSelectedItem();
      String value = location == null || TextUtils.isEmpty(location.getValue()) || !location.getValue().contains(StorageLocation.decodeString(""))
          ? ""
          : location.getValue().substring(0, location.getValue().indexOf(FieldNameLookup.decode((Object) "")));

      trace.putAttribute(StorageLocation.decodeString(""), value);
    } catch (Exception ex) {
      /* ignore */
    }

    trace.start();
    observer.a(this);

    g state = store.getSession().getState();
    if (g.a(state)) {
      observer.ab_();
      stopTrace(trace, state);
    } else {
      if (g.e(state)) {
        store.setAutoStart(enabled).getSession().connect(view, true);
      }

      store.addListener(new EnginePresenter.SettingsListener() {
        @Override
        public void onStateChanged(g newState, boolean changed) {
          if (g.a(newState)) {
            store.removeListener(this);
            observer.ab_();
          } else if (!g.d(newState)) {
            if (g.b(newState)) {
              store.removeListener(this);
              observer.a(new Exception(FieldNameLookup.decode((Object) "")));
              stopTrace(trace, newState);
            }
            return;
          } else {
            store.removeListener(this);
            observer.a(new Exception(StringCipher.decrypt((Object) "") + newState.getClass().getSimpleName()));
          }
          stopTrace(trace, newState);
        }
      });
    }
  }

  @Override
  public void an_() {
    store.getSession().setAutoStart(false);
  }

  private void stopTrace(Trace trace, g state) {
    if (trace != null) {
      String key = FieldNameLookup.decode((Object) "");
      String cause;
      if (g.a(state)) {
        cause = StorageLocation.decodeString("");
      } else if (g.d(state)) {
        cause = FieldNameLookup.decode((Object) "") + state.getClass().getSimpleName();
      } else {
        cause = StorageLocation.decodeString("");
      }

      trace.putAttribute(key, cause);
      trace.stop();
    }
  }
}
