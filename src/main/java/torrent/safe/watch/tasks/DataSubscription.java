package torrent.safe.watch.tasks;

import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;

public final class DataSubscription extends c.c.b_2 implements c.c.b.b_2 {
  private final Broadcaster repository;

  private Broadcaster.Listener subscription;

  public DataSubscription(Broadcaster repository) {
    this.repository = repository;
  }

  @Override
  public boolean b() {
    return subscription == null;
  }

  @Override
  protected void b(c.c.d_2 observer) {
    repository.refresh();
    subscription = details -> onDetails(observer, details);

    observer.a(this);
    repository.addListener(subscription);
  }

  private void onDetails(c.c.d_2 observer, TorrentDetails details) {
    if (details.isDone()) {
      observer.ab_();
      an_();
    } else if (details.getFailure() != null) {
      observer.a(details.getFailure());
      an_();
    }
  }

  @Override
  public void an_() {
    Broadcaster.Listener current = this.subscription;
    if (current != null) {
      repository.removeListener(current);
      this.subscription = null;
    }
  }
}
