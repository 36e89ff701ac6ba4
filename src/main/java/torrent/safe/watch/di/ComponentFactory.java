/*
 * Wraps ServiceModule.provideFilterChain as a factory for StringPrefBinding, fed by a
 * PreferenceStore2 provider. get() resolves that dependency on each call and routes it through the
 * static provideComponent, which generated wiring can also call directly; create only forwards to
 * the constructor.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import torrent.safe.watch.components.StateStore;
import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.prefs.StringPref.StringPrefBinding;

public final class ComponentFactory implements Factory {
    private final ServiceModule module;

    private final Provider<PreferenceStore2> repositoryProvider;

    public ComponentFactory(ServiceModule module, Provider<PreferenceStore2> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public StringPrefBinding get() {
        return provideComponent(module, repositoryProvider.get());
    }

    public static StringPrefBinding provideComponent(ServiceModule instance, PreferenceStore2 repository) {
        // If provideFilterChain returns null, checkNotNull throws NullPointerException carrying
        // the StateStore.unscramble message instead of returning null.
        return Preconditions.checkNotNull(instance.provideFilterChain(repository), StateStore.unscramble(""));
    }

    public static ComponentFactory create(ServiceModule module, Provider<PreferenceStore2> repositoryProvider) {
        return new ComponentFactory(module, repositoryProvider);
    }
}
