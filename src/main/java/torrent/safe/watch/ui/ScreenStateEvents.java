package torrent.safe.watch.ui;

public class ScreenStateEvents {
    private final c.c.j.c_2<ScreenState.Value> stateSubject = c.c.j.b_2.g();

    public c.c.j.c_2<ScreenState.Value> getStateSubject() {
        return stateSubject;
    }
}
