/*
 * Holds one shared RxJava PublishSubject of integers that callers both push values into and
 * subscribe to.
 */
package torrent.safe.watch.ui.counter;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class CounterHolder {

    private final Subject<Integer> counter = PublishSubject.create();

    public Subject<Integer> getCounter() {
        return counter;
    }

}
