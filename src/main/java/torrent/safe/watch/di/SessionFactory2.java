package torrent.safe.watch.di;

import torrent.safe.watch.Syncer;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.SelectionBinder;
import torrent.safe.watch.data.torrent_downloader.fetch.StorageLocation;

public final class SessionFactory2 implements a.a.b_2
{
	private final AppModule2 module;

	private final javax.a.a_2 <EnginePresenter> sessionProvider;

	private final javax.a.a_2 <SelectionBinder> clientProvider;

	public SessionFactory2(AppModule2 module, javax.a.a_2 <EnginePresenter> sessionProvider, javax.a.a_2 <SelectionBinder> clientProvider)
	{
		this.module = module;
		this.sessionProvider = sessionProvider;
		this.clientProvider = clientProvider;
	}

	public Syncer get()
	{
		return provideService(module, sessionProvider.d(), clientProvider.d());
	}

	@Override
	public Object d()
	{
		return get();
	}

	public static Syncer provideService(AppModule2 module, EnginePresenter client, SelectionBinder updater)
	{
		return a.a.e_2.a(module.provideSyncer(client, updater), StorageLocation.decodeString(""));
	}

	public static SessionFactory2 create(AppModule2 module, javax.a.a_2 <EnginePresenter> sessionProvider, javax.a.a_2 <SelectionBinder> clientProvider)
	{
		return new SessionFactory2(module, sessionProvider, clientProvider);
	}
}
