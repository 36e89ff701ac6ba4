package torrent.safe.watch.ui.state;

import c.c.j.b_2;
import c.c.j.c_2;

public class ConnectionStateHolder {
    private final c_2<Boolean> state = b_2.g();

    public c_2<Boolean> getState() {
        return state;
    }
}
