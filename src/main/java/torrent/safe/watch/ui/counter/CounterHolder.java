package torrent.safe.watch.ui.counter;

import c.c.j.b_2;
import c.c.j.c_2;

public class CounterHolder {

    private final c_2<Integer> counter = b_2.g();

    public c_2<Integer> getCounter() {
        return counter;
    }

}
