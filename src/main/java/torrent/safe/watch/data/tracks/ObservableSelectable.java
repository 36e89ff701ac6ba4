package torrent.safe.watch.data.tracks;

import c.c.q;

public class ObservableSelectable<T> extends SelectableArray<T> {

    private final c.c.j.c_2<SelectableArray<T>> changes = c.c.j.b_2.g();

    @Override
    public void setIndex(int idx) {
        super.setIndex(idx);
        changes.a_(this);
    }

    @Override
    public void setItems(T[] tracks) {
        super.setItems(tracks);
        changes.a_(this);
    }

    @Override
    public void setItemsWithIndex(T[] tracks, int defaultIndex) {
        super.setItemsWithIndex(tracks, defaultIndex);
        changes.a_(this);
    }

    public q<SelectableArray<T>> observe() {
        return changes;
    }
}
