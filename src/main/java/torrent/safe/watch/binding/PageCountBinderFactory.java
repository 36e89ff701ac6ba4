package torrent.safe.watch.binding;

import a.a.b_2;
import torrent.safe.watch.data.prefs.IntegerPrefSecond.IntegerPrefSecondBinding;
import torrent.safe.watch.control.TorrentManager;

public final class PageCountBinderFactory implements b_2 {

    private final javax.a.a_2<IntegerPrefSecondBinding> pageCountSource;
    private final javax.a.a_2<TorrentManager> pageCountView;

    public PageCountBinderFactory(final javax.a.a_2<IntegerPrefSecondBinding> pageCountSource, final javax.a.a_2<TorrentManager> pageCountView) {
        this.pageCountSource = pageCountSource;
        this.pageCountView = pageCountView;
    }

    public static PageCountBinderFactory create(final javax.a.a_2<IntegerPrefSecondBinding> pageCountSource, final javax.a.a_2<TorrentManager> pageCountView) {
        return new PageCountBinderFactory(pageCountSource, pageCountView);
    }

    public PageCountBinder build() {
        return new PageCountBinder(this.pageCountSource.d(), this.pageCountView.d());
    }

    @Override
    public Object d() {
        return this.build();
    }
}
