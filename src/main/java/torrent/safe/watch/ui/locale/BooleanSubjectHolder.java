package torrent.safe.watch.ui.locale;

import c.c.j.c_2;

public class BooleanSubjectHolder {
    private final c_2<Boolean> subject = c.c.j.b_2.g();

    public c_2<Boolean> getSubject() {
        return subject;
    }
}
