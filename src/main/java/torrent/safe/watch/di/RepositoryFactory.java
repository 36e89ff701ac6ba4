/*
 * Produces a TrackerPresenter from a PreferenceStore and a TorrentRepository through AppModule2's
 * provideTorrentRepository. The factory keeps one provider for each input. resolve reads them on
 * every call, preferences first, then repository, and delegates to the static provideRepository,
 * which throws if the module returns null.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.engine.tracker.TrackerPresenter;
import torrent.safe.watch.data.torrent_downloader.database.TorrentDbMapper;

public final class RepositoryFactory implements dagger.internal.Factory
{
	private final AppModule2 module;

	private final javax.inject.Provider <PreferenceStore> dataProvider;

	private final javax.inject.Provider <TorrentRepository> localProvider;

	public RepositoryFactory(AppModule2 module, javax.inject.Provider <PreferenceStore> dataProvider, javax.inject.Provider <TorrentRepository> localProvider)
	{
		this.module = module;
		this.dataProvider = dataProvider;
		this.localProvider = localProvider;
	}

	public static TrackerPresenter provideRepository(AppModule2 module, PreferenceStore registry, TorrentRepository source)
	{
		// The TorrentRepository here is the one from the data package, which is a different type
		// from the cache package's TorrentRepository that ServiceFactory returns.
		return dagger.internal.Preconditions.checkNotNull(module.provideTorrentRepository(registry, source), TorrentDbMapper.decode(""));
	}

	public TrackerPresenter resolve()
	{
		// A failure in the PreferenceStore provider stops the call before the repository provider
		// is asked.
		return provideRepository(module, dataProvider.get(), localProvider.get());
	}

	@Override
	public Object get()
	{
		return resolve();
	}

	public static RepositoryFactory create(AppModule2 module, javax.inject.Provider <PreferenceStore> dataProvider, javax.inject.Provider <TorrentRepository> localProvider)
	{
		return new RepositoryFactory(module, dataProvider, localProvider);
	}
}
