/*
 * Keeps one PublishSubject and lets callers listen to it through a ResultCallback wrapped in a
 * DetailsObserver.
 */
package torrent.safe.watch.ui;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import torrent.safe.watch.callback.ResultCallback;
import torrent.safe.watch.rx.DetailsObserver;
import torrent.safe.watch.util.DialogPrompt;

/** A state subject the downloads list listens to (onStateEvent), the twin of BufferingEvents. */
public class StateSubjectHolder extends DialogPrompt {
    /**
     * No replay: a listener added after an emission misses it.
     */
    private final Subject<Boolean> stateSubject = PublishSubject.create();

    private final AppNavigator navigator;

    public StateSubjectHolder(AppNavigator navigator) {
        this.navigator = navigator;
    }

    public Subject<Boolean> getStateSubject() {
        return stateSubject;
    }

    public void onStateEvent(ResultCallback<Boolean> callback) {
        // Each call adds one more subscriber, so values go to every callback registered so far.
        getStateSubject().subscribe(new DetailsObserver<>(callback));
    }
}
