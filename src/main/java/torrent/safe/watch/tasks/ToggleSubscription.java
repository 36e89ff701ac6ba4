/*
 * Completable that completes the first time a ValueStore<Boolean> reports true and then
 * unregisters; false values are ignored. isDisposed is true whenever no listener is registered, so
 * it flips after completion or dispose.
 */
package torrent.safe.watch.tasks;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public final class ToggleSubscription extends io.reactivex.Completable implements io.reactivex.disposables.Disposable {
  private final ValueStore<Boolean> source;

  private StateListener<Boolean> subscription;

  public ToggleSubscription(ValueStore<Boolean> source) {
    this.source = source;
  }

  private void onValue(io.reactivex.CompletableObserver observer, Boolean value) {
    if (value) {
      observer.onComplete();
      dispose();
    }
  }

  @Override
  public void dispose() {
    StateListener<Boolean> current = this.subscription;
    if (current != null) {
      source.removeListener(current);
      this.subscription = null;
    }
  }

  @Override
  public boolean isDisposed() {
    return subscription == null;
  }

  @Override
  protected void subscribeActual(io.reactivex.CompletableObserver observer) {
    subscription = value -> onValue(observer, value);

    // onSubscribe comes before addListener so the observer holds the disposable before any value
    // arrives.
    observer.onSubscribe(this);
    source.addListener(subscription);
  }
}
