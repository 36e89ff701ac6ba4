/*
 * Produces the cache package's TorrentRepository from AppModule2's provideSettingsRepository,
 * combining a Context, a TvShowSearchPresenter, a CacheStore and a PreferenceStore. The factory
 * holds the module plus one provider per input. Each resolve or get call reads all four providers
 * in that order and hands the values to the static provideService, whose checkNotNull turns a null
 * module result into an exception.
 */
package torrent.safe.watch.di;

import android.content.Context;

import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.cache.CacheStore;
import torrent.safe.watch.cache.TorrentRepository;
import torrent.safe.watch.cache.TvShowSearchPresenter;
import torrent.safe.watch.binding.ServerListBinder;

public final class ServiceFactory implements dagger.internal.Factory
{
	private final AppModule2 module;

	private final javax.inject.Provider <Context> contextProvider;

	private final javax.inject.Provider <TvShowSearchPresenter> configProvider;

	private final javax.inject.Provider <CacheStore> stateProvider;

	private final javax.inject.Provider <PreferenceStore> dataProvider;

	public ServiceFactory(AppModule2 module, javax.inject.Provider <Context> contextProvider, javax.inject.Provider <TvShowSearchPresenter> configProvider, javax.inject.Provider <CacheStore> stateProvider, javax.inject.Provider <PreferenceStore> dataProvider)
	{
		this.module = module;
		this.contextProvider = contextProvider;
		this.configProvider = configProvider;
		this.stateProvider = stateProvider;
		this.dataProvider = dataProvider;
	}

	public static TorrentRepository provideService(AppModule2 module, Context context, TvShowSearchPresenter store, CacheStore remote, PreferenceStore registry)
	{
		// Arguments go to the module positionally in the order context, presenter, cache store,
		// preference store. The decoded text is only the exception message for a null result.
		return dagger.internal.Preconditions.checkNotNull(module.provideSettingsRepository(context, store, remote, registry), ServerListBinder.xorDecode(""));
	}

	public TorrentRepository resolve()
	{
		// Every call re-reads all four providers. Whether it shares instances with earlier calls
		// depends entirely on how those providers are built.
		return provideService(module, contextProvider.get(), configProvider.get(), stateProvider.get(), dataProvider.get());
	}

	@Override
	public Object get()
	{
		return resolve();
	}

	/**
	 * Stores the providers without calling them, so constructing the factory performs no lookups.
	 */
	public static ServiceFactory create(AppModule2 module, javax.inject.Provider <Context> contextProvider, javax.inject.Provider <TvShowSearchPresenter> configProvider, javax.inject.Provider <CacheStore> stateProvider, javax.inject.Provider <PreferenceStore> dataProvider)
	{
		return new ServiceFactory(module, contextProvider, configProvider, stateProvider, dataProvider);
	}
}
