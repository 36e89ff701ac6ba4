package torrent.safe.watch.di;

import torrent.safe.watch.data.LocalDataSource;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.engine.tracker.TrackerPresenter;
import torrent.safe.watch.data.torrent_downloader.database.TorrentDbMapper;

public final class RepositoryFactory implements a.a.b_2
{
	private final AppModule2 module;

	private final javax.a.a_2 <PreferenceStore> dataProvider;

	private final javax.a.a_2 <LocalDataSource> localProvider;

	public RepositoryFactory(AppModule2 module, javax.a.a_2 <PreferenceStore> dataProvider, javax.a.a_2 <LocalDataSource> localProvider)
	{
		this.module = module;
		this.dataProvider = dataProvider;
		this.localProvider = localProvider;
	}

	public static TrackerPresenter provideRepository(AppModule2 module, PreferenceStore registry, LocalDataSource source)
	{
		return a.a.e_2.a(module.provideTorrentRepository(registry, source), TorrentDbMapper.decodeText(""));
	}

	public TrackerPresenter get()
	{
		return provideRepository(module, dataProvider.d(), localProvider.d());
	}

	@Override
	public Object d()
	{
		return get();
	}

	public static RepositoryFactory create(AppModule2 module, javax.a.a_2 <PreferenceStore> dataProvider, javax.a.a_2 <LocalDataSource> localProvider)
	{
		return new RepositoryFactory(module, dataProvider, localProvider);
	}
}
