/*
 * Holds a PublishSubject of Boolean; subscribers get only the values emitted after they subscribe,
 * with no replay.
 */
package torrent.safe.watch.ui;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class BooleanStateHolder {
    private final Subject<Boolean> state = PublishSubject.create();

    public Subject<Boolean> getState () {
        return state;
    }
}
