/*
 * Produces a DownloadController from AppModule2's provideLocalStorage, which needs five inputs: a
 * Context, an AppNavigator, a PreferenceStore, a Scheduler and a NetworkMonitor. The factory
 * stores one provider per input alongside the module. Each resolve or get call pulls a value from
 * every provider and forwards them to the static provideManager, which rejects a null result
 * through checkNotNull.
 */
package torrent.safe.watch.di;

import android.content.Context;

import torrent.safe.watch.Scheduler;
import torrent.safe.watch.internal.text.StringDecoder;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.playback.DownloadController;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ui.AppNavigator;

public final class ManagerFactory implements dagger.internal.Factory
{
	private final AppModule2 module;

	private final javax.inject.Provider <Context> contextProvider;

	private final javax.inject.Provider <AppNavigator> uiProvider;

	private final javax.inject.Provider <PreferenceStore> dataProvider;

	private final javax.inject.Provider <Scheduler> prefsProvider;

	private final javax.inject.Provider <NetworkMonitor> filterProvider;

	public ManagerFactory(AppModule2 module, javax.inject.Provider <Context> contextProvider, javax.inject.Provider <AppNavigator> uiProvider, javax.inject.Provider <PreferenceStore> dataProvider, javax.inject.Provider <Scheduler> prefsProvider, javax.inject.Provider <NetworkMonitor> filterProvider)
	{
		this.module = module;
		this.contextProvider = contextProvider;
		this.uiProvider = uiProvider;
		this.dataProvider = dataProvider;
		this.prefsProvider = prefsProvider;
		this.filterProvider = filterProvider;
	}

	public DownloadController resolve()
	{
		// Providers are queried in the order context, navigator, preferences, scheduler, network
		// monitor. A failing provider aborts the whole call before the module is reached.
		return provideManager(module, contextProvider.get(), uiProvider.get(), dataProvider.get(), prefsProvider.get(), filterProvider.get());
	}

	@Override
	public Object get()
	{
		return resolve();
	}

	/**
	 * The parameter order must match provideLocalStorage exactly. Swapping two arguments of
	 * different types would not compile, but all five are passed positionally.
	 */
	public static DownloadController provideManager(AppModule2 module, Context context, AppNavigator app, PreferenceStore settings, Scheduler queue, NetworkMonitor provider)
	{
		return dagger.internal.Preconditions.checkNotNull(module.provideLocalStorage(context, app, settings, queue, provider), StringDecoder.decode(""));
	}

	/**
	 * Static creation method; it only stores the providers and does not query any of them, so
	 * building the factory triggers no dependency lookups.
	 */
	public static ManagerFactory create(AppModule2 module, javax.inject.Provider <Context> contextProvider, javax.inject.Provider <AppNavigator> uiProvider, javax.inject.Provider <PreferenceStore> dataProvider, javax.inject.Provider <Scheduler> prefsProvider, javax.inject.Provider <NetworkMonitor> filterProvider)
	{
		return new ManagerFactory(module, contextProvider, uiProvider, dataProvider, prefsProvider, filterProvider);
	}
}
