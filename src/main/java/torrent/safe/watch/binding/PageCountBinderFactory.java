/*
 * Dagger factory for PageCountBinder that only stores its two providers; the binder is built, and
 * its listener registered, on each get.
 */
package torrent.safe.watch.binding;

import dagger.internal.Factory;
import torrent.safe.watch.data.prefs.IntegerPrefSecond.IntegerPrefSecondBinding;
import torrent.safe.watch.control.TorrentManager;

public final class PageCountBinderFactory implements Factory {

    private final javax.inject.Provider<IntegerPrefSecondBinding> pageCountSource;
    /**
     * Supplies the TorrentManager that the built binder writes filter modes to.
     */
    private final javax.inject.Provider<TorrentManager> pageCountView;

    public PageCountBinderFactory(final javax.inject.Provider<IntegerPrefSecondBinding> pageCountSource, final javax.inject.Provider<TorrentManager> pageCountView) {
        this.pageCountSource = pageCountSource;
        this.pageCountView = pageCountView;
    }

    public static PageCountBinderFactory create(final javax.inject.Provider<IntegerPrefSecondBinding> pageCountSource, final javax.inject.Provider<TorrentManager> pageCountView) {
        return new PageCountBinderFactory(pageCountSource, pageCountView);
    }

    /**
     * Both providers are asked afresh here, so two calls yield two binders, each listening on the
     * binding.
     */
    public PageCountBinder build() {
        return new PageCountBinder(this.pageCountSource.get(), this.pageCountView.get());
    }

    @Override
    public Object get() {
        return this.build();
    }
}
