package torrent.safe.watch.ui;

import reactive.core.subjects.StateSubject;
import reactive.core.subjects.Subject;

public class BooleanStateHolder {
    private final Subject<Boolean> state = StateSubject.create();

    public Subject<Boolean> getState () {
        return state;
    }
}
