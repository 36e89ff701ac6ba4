/*
 * Dagger factory for PageIndexBinder; the constructor and create only keep the providers, and get
 * delegates to build.
 */
package torrent.safe.watch.binding;

import dagger.internal.Factory;
import torrent.safe.watch.data.prefs.IntegerPref.IntegerPrefBinding;
import torrent.safe.watch.control.TorrentManager;

public final class PageIndexBinderFactory implements Factory {

    private final javax.inject.Provider<IntegerPrefBinding> pageIndexSource;
    /**
     * Provides the TorrentManager whose sort order the built binder sets.
     */
    private final javax.inject.Provider<TorrentManager> pageIndexView;

    public PageIndexBinderFactory(final javax.inject.Provider<IntegerPrefBinding> pageIndexSource, final javax.inject.Provider<TorrentManager> pageIndexView) {
        this.pageIndexSource = pageIndexSource;
        this.pageIndexView = pageIndexView;
    }

    public static PageIndexBinderFactory create(final javax.inject.Provider<IntegerPrefBinding> pageIndexSource, final javax.inject.Provider<TorrentManager> pageIndexView) {
        return new PageIndexBinderFactory(pageIndexSource, pageIndexView);
    }

    /**
     * Resolves both providers per call, so each call creates a separate binder and another
     * listener on the integer binding.
     */
    public PageIndexBinder build() {
        return new PageIndexBinder(this.pageIndexSource.get(), this.pageIndexView.get());
    }

    @Override
    public Object get() {
        return this.build();
    }
}
