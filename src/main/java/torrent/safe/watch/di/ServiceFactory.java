package torrent.safe.watch.di;

import android.content.Context;

import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.cache.CacheStore;
import torrent.safe.watch.repository.TorrentRepository;
import torrent.safe.watch.cache.TvShowSearchPresenter;
import torrent.safe.watch.binding.ServerListBinder;

public final class ServiceFactory implements a.a.b_2
{
	private final AppModule2 module;

	private final javax.a.a_2 <Context> contextProvider;

	private final javax.a.a_2 <TvShowSearchPresenter> configProvider;

	private final javax.a.a_2 <CacheStore> stateProvider;

	private final javax.a.a_2 <PreferenceStore> dataProvider;

	public ServiceFactory(AppModule2 module, javax.a.a_2 <Context> contextProvider, javax.a.a_2 <TvShowSearchPresenter> configProvider, javax.a.a_2 <CacheStore> stateProvider, javax.a.a_2 <PreferenceStore> dataProvider)
	{
		this.module = module;
		this.contextProvider = contextProvider;
		this.configProvider = configProvider;
		this.stateProvider = stateProvider;
		this.dataProvider = dataProvider;
	}

	public static TorrentRepository provideService(AppModule2 module, Context context, TvShowSearchPresenter store, CacheStore remote, PreferenceStore registry)
	{
		return a.a.e_2.a(module.provideSettingsRepository(context, store, remote, registry), ServerListBinder.decode(""));
	}

	public TorrentRepository get()
	{
		return provideService(module, contextProvider.d(), configProvider.d(), stateProvider.d(), dataProvider.d());
	}

	@Override
	public Object d()
	{
		return get();
	}

	public static ServiceFactory create(AppModule2 module, javax.a.a_2 <Context> contextProvider, javax.a.a_2 <TvShowSearchPresenter> configProvider, javax.a.a_2 <CacheStore> stateProvider, javax.a.a_2 <PreferenceStore> dataProvider)
	{
		return new ServiceFactory(module, contextProvider, configProvider, stateProvider, dataProvider);
	}
}
