/*
 * Holds one Boolean PublishSubject for sharing connection state; each subscriber receives only
 * values emitted after it subscribed.
 */
package torrent.safe.watch.ui.state;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class ConnectionStateHolder {
    private final Subject<Boolean> state = PublishSubject.create();

    public Subject<Boolean> getState() {
        return state;
    }
}
