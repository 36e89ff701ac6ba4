/*
 * Completable that refreshes a Broadcaster, then completes on the first successful TorrentDetails
 * or errors on the first one that carries an error. The listener field is the disposed flag:
 * subscribe sets it, and dispose unregisters and clears it.
 */
package torrent.safe.watch.tasks;

import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;

public final class DataSubscription extends io.reactivex.Completable implements io.reactivex.disposables.Disposable {
  private final Broadcaster repository;

  private Broadcaster.Listener subscription;

  public DataSubscription(Broadcaster repository) {
    this.repository = repository;
  }

  @Override
  public boolean isDisposed() {
    return subscription == null;
  }

  @Override
  protected void subscribeActual(io.reactivex.CompletableObserver observer) {
    repository.refresh();
    subscription = details -> onDetails(observer, details);

    // onSubscribe comes before addListener so the observer holds the disposable before any details
    // arrive.
    observer.onSubscribe(this);
    repository.addListener(subscription);
  }

  /**
   * Details that are neither successful nor carry an error are ignored, and the listener keeps
   * waiting.
   */
  private void onDetails(io.reactivex.CompletableObserver observer, TorrentDetails details) {
    if (details.isSuccessful()) {
      observer.onComplete();
      dispose();
    } else if (details.getError() != null) {
      observer.onError(details.getError());
      dispose();
    }
  }

  @Override
  public void dispose() {
    Broadcaster.Listener current = this.subscription;
    if (current != null) {
      repository.removeListener(current);
      this.subscription = null;
    }
  }
}
