/*
 * Extends SelectableArray so every change of items or selection is also published to Rx
 * subscribers.
 */
package torrent.safe.watch.data.tracks;

import io.reactivex.Observable;

public class ObservableSelectable<T> extends SelectableArray<T> {

    /**
     * A PublishSubject does not replay, so a subscriber sees only changes made after it
     * subscribes, and each emission is this same mutable instance.
     */
    private final io.reactivex.subjects.Subject<SelectableArray<T>> changes = io.reactivex.subjects.PublishSubject.create();

    @Override
    public void setIndex(int idx) {
        // Emitting after the parent call lets subscribers read the updated state.
        super.setIndex(idx);
        changes.onNext(this);
    }

    @Override
    public void setItems(T[] tracks) {
        super.setItems(tracks);
        changes.onNext(this);
    }

    @Override
    public void setItemsWithIndex(T[] tracks, int defaultIndex) {
        super.setItemsWithIndex(tracks, defaultIndex);
        changes.onNext(this);
    }

    public Observable<SelectableArray<T>> observe() {
        return changes;
    }
}
