/*
 * Wraps a publish subject of Boolean states. Each call to subscribe makes the navigator pause
 * buffering at the moment the subscription starts. After that, every value pushed into the subject
 * reaches the callback through a DetailsObserver.
 */
package torrent.safe.watch.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import torrent.safe.watch.rx.DetailsObserver;
import torrent.safe.watch.callback.ResultCallback;

public class BufferingEvents {
    /**
     * A PublishSubject replays nothing, so a subscriber only sees values emitted after it
     * subscribes.
     */
    private final Subject<Boolean> stateSubject = PublishSubject.create();

    private AppNavigator navigator;

    public BufferingEvents(AppNavigator app) {
        navigator = app;
    }

    private void onStateEvent(Disposable disposable) {
        navigator.pauseBuffering();
    }

    public Subject<Boolean> getStateSubject() {
        return stateSubject;
    }

    public void subscribe(ResultCallback<Boolean> callback) {
        getStateSubject()
                .doOnSubscribe((disposable) -> {
                    onStateEvent(disposable);
                })
                .subscribe(new DetailsObserver<>(callback));
    }
}
