package torrent.safe.watch.binding;

import a.a.b_2;
import torrent.safe.watch.data.prefs.IntegerPref.IntegerPrefBinding;
import torrent.safe.watch.control.TorrentManager;

public final class PageIndexBinderFactory implements b_2 {

    private final javax.a.a_2<IntegerPrefBinding> pageIndexSource;
    private final javax.a.a_2<TorrentManager> pageIndexView;

    public PageIndexBinderFactory(final javax.a.a_2<IntegerPrefBinding> pageIndexSource, final javax.a.a_2<TorrentManager> pageIndexView) {
        this.pageIndexSource = pageIndexSource;
        this.pageIndexView = pageIndexView;
    }

    public static PageIndexBinderFactory create(final javax.a.a_2<IntegerPrefBinding> pageIndexSource, final javax.a.a_2<TorrentManager> pageIndexView) {
        return new PageIndexBinderFactory(pageIndexSource, pageIndexView);
    }

    public PageIndexBinder build() {
        return new PageIndexBinder(this.pageIndexSource.d(), this.pageIndexView.d());
    }

    @Override
    public Object d() {
        return this.build();
    }
}
