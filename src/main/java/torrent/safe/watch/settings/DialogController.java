package torrent.safe.watch.settings;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Tells whoever waits that the remote message dialog was closed (true). */
public class DialogController {
    private final Subject<Boolean> state = PublishSubject.create();

    public Subject<Boolean> getState() {
        return state;
    }
}
