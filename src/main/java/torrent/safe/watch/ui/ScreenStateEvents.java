/*
 * Holds one PublishSubject of ScreenState values shared by everyone who gets it; late subscribers
 * miss earlier values.
 */
package torrent.safe.watch.ui;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class ScreenStateEvents {
    private final Subject<ScreenState.Value> stateSubject = PublishSubject.create();

    public Subject<ScreenState.Value> getStateSubject() {
        return stateSubject;
    }
}
