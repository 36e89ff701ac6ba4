/*
 * Produces a LocalBillingProvider from AppModule2's provideHandlerQueue, combining an
 * AppNavigator, an ItemStore and a Broadcaster. The instance keeps the module and three providers,
 * and each resolve or get call asks all three providers for fresh values before delegating to the
 * static provideInteractor. A null result from the module throws instead of being returned.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.billing.LocalBillingProvider;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.torrent_downloader.fetch.DownloadStateUpdater;
import torrent.safe.watch.ui.AppNavigator;

public final class InteractorFactory implements dagger.internal.Factory
{
	private final AppModule2 module;

	private final javax.inject.Provider <AppNavigator> uiProvider;

	private final javax.inject.Provider <ItemStore> sourceProvider;

	private final javax.inject.Provider <Broadcaster> handlerProvider;

	public InteractorFactory(AppModule2 module, javax.inject.Provider <AppNavigator> uiProvider, javax.inject.Provider <ItemStore> sourceProvider, javax.inject.Provider <Broadcaster> handlerProvider)
	{
		this.module = module;
		this.uiProvider = uiProvider;
		this.sourceProvider = sourceProvider;
		this.handlerProvider = handlerProvider;
	}

	public LocalBillingProvider resolve()
	{
		// Java evaluates the arguments left to right, so the AppNavigator provider runs first,
		// then ItemStore, then Broadcaster; any exception from an earlier provider stops the later
		// ones from running.
		return provideInteractor(module, uiProvider.get(), sourceProvider.get(), handlerProvider.get());
	}

	@Override
	public Object get()
	{
		return resolve();
	}

	/**
	 * Usable without an instance: callers that already hold the three dependencies can call this
	 * directly and get the same null check.
	 */
	public static LocalBillingProvider provideInteractor(AppModule2 module, AppNavigator app, ItemStore prefsStorage, Broadcaster alerts)
	{
		return dagger.internal.Preconditions.checkNotNull(module.provideHandlerQueue(app, prefsStorage, alerts), DownloadStateUpdater.decode(""));
	}

	public static InteractorFactory create(AppModule2 module, javax.inject.Provider <AppNavigator> uiProvider, javax.inject.Provider <ItemStore> sourceProvider, javax.inject.Provider <Broadcaster> handlerProvider)
	{
		return new InteractorFactory(module, uiProvider, sourceProvider, handlerProvider);
	}
}
