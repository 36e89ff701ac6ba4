/*
 * Holds one PublishSubject for its whole lifetime; subscribers get only the values emitted after
 * they subscribe.
 */
package torrent.safe.watch.ui;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** A subject of UI events shared by the screens the component injects it into (AppModule2.provideNavigator). */
public class EventSubjectHolder {
    private final Subject<Boolean> subject = PublishSubject.create();

    public Subject<Boolean> getSubject() {
        return subject;
    }
}
