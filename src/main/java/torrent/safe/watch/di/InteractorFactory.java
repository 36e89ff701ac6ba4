package torrent.safe.watch.di;

import torrent.safe.watch.billing.LocalBillingProvider;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.torrent_downloader.fetch.DownloadStateUpdater;
import torrent.safe.watch.ui.AppNavigator;

public final class InteractorFactory implements a.a.b_2
{
	private final AppModule2 module;

	private final javax.a.a_2 <AppNavigator> uiProvider;

	private final javax.a.a_2 <ItemStore> sourceProvider;

	private final javax.a.a_2 <Broadcaster> handlerProvider;

	public InteractorFactory(AppModule2 module, javax.a.a_2 <AppNavigator> uiProvider, javax.a.a_2 <ItemStore> sourceProvider, javax.a.a_2 <Broadcaster> handlerProvider)
	{
		this.module = module;
		this.uiProvider = uiProvider;
		this.sourceProvider = sourceProvider;
		this.handlerProvider = handlerProvider;
	}

	public LocalBillingProvider get()
	{
		return provideInteractor(module, uiProvider.d(), sourceProvider.d(), handlerProvider.d());
	}

	@Override
	public Object d()
	{
		return get();
	}

	public static LocalBillingProvider provideInteractor(AppModule2 module, AppNavigator app, ItemStore prefsStorage, Broadcaster alerts)
	{
		return a.a.e_2.a(module.provideHandlerQueue(app, prefsStorage, alerts), DownloadStateUpdater.decodeString(""));
	}

	public static InteractorFactory create(AppModule2 module, javax.a.a_2 <AppNavigator> uiProvider, javax.a.a_2 <ItemStore> sourceProvider, javax.a.a_2 <Broadcaster> handlerProvider)
	{
		return new InteractorFactory(module, uiProvider, sourceProvider, handlerProvider);
	}
}
