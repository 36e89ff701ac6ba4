/*
 * Holds one RxJava PublishSubject of Boolean values that both emitters and subscribers reach
 * through getSubject; subscribers receive only the values pushed after they subscribe.
 */
package torrent.safe.watch.ui.locale;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class BooleanSubjectHolder {
    private final Subject<Boolean> subject = PublishSubject.create();

    public Subject<Boolean> getSubject() {
        return subject;
    }
}
