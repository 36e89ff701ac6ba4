/*
 * Supplies a Syncer through Dagger. resolve, and get through it, read the EnginePresenter and
 * SelectionBinder providers and pass both to AppModule2.provideSyncer via the static
 * provideService, which throws NullPointerException on a null result. create is a static shorthand
 * for the constructor.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.Syncer;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.SelectionModels.SelectionBinder;
import torrent.safe.watch.data.torrent_downloader.fetch.StorageLocation;

public final class SyncerFactory implements dagger.internal.Factory
{
	private final AppModule2 module;

	private final javax.inject.Provider <EnginePresenter> sessionProvider;

	private final javax.inject.Provider <SelectionBinder> clientProvider;

	public SyncerFactory(AppModule2 module, javax.inject.Provider <EnginePresenter> sessionProvider, javax.inject.Provider <SelectionBinder> clientProvider)
	{
		this.module = module;
		this.sessionProvider = sessionProvider;
		this.clientProvider = clientProvider;
	}

	public Syncer resolve()
	{
		// Both providers are read on every call, presenter first; nothing is cached.
		return provideService(module, sessionProvider.get(), clientProvider.get());
	}

	@Override
	public Object get()
	{
		return resolve();
	}

	public static Syncer provideService(AppModule2 module, EnginePresenter client, SelectionBinder updater)
	{
		// The second checkNotNull argument only supplies the exception message; a non-null module
		// result is returned unchanged.
		return dagger.internal.Preconditions.checkNotNull(module.provideSyncer(client, updater), StorageLocation.decode(""));
	}

	public static SyncerFactory create(AppModule2 module, javax.inject.Provider <EnginePresenter> sessionProvider, javax.inject.Provider <SelectionBinder> clientProvider)
	{
		return new SyncerFactory(module, sessionProvider, clientProvider);
	}
}
