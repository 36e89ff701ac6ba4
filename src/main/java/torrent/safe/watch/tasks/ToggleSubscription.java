package torrent.safe.watch.tasks;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;

public final class ToggleSubscription extends c.c.b_2 implements c.c.b.b_2 {
  private final ValueStore<Boolean> source;

  private StateListener<Boolean> subscription;

  public ToggleSubscription(ValueStore<Boolean> source) {
    this.source = source;
  }

  private void onValue(c.c.d_2 observer, Boolean value) {
    if (value) {
      observer.ab_();
      an_();
    }
  }

  @Override
  public void an_() {
    StateListener<Boolean> current = this.subscription;
    if (current != null) {
      source.removeListener(current);
      this.subscription = null;
    }
  }

  @Override
  public boolean b() {
    return subscription == null;
  }

  @Override
  protected void b(c.c.d_2 observer) {
    subscription = value -> onValue(observer, value);

    observer.a(this);
    source.addListener(subscription);
  }
}
