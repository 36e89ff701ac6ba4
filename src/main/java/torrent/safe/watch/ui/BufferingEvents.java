package torrent.safe.watch.ui;

import torrent.safe.watch.observers.DetailsObserver;
import torrent.safe.watch.observers.ResultCallback;

public class BufferingEvents {
    private final c.c.j.c_2<Boolean> stateSubject = c.c.j.b_2.g();

    private AppNavigator navigator;

    public BufferingEvents(AppNavigator app) {
        navigator = app;
    }

    private void onStateEvent(c.c.b.b_2 disposable) {
        navigator.pauseBuffering();
    }

    public c.c.j.c_2<Boolean> getStateSubject() {
        return stateSubject;
    }

    public void subscribe(ResultCallback<Boolean> callback) {
        getStateSubject()
                .c((disposable) -> {
                    onStateEvent(disposable);
                })
                .subscribe(new DetailsObserver<>(callback));
    }
}
