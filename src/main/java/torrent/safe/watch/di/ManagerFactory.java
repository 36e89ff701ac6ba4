package torrent.safe.watch.di;

import android.content.Context;

import torrent.safe.watch.Scheduler;
import torrent.safe.watch.components.StringDecoder;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.playback.DownloadController;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ui.AppNavigator;

public final class ManagerFactory implements a.a.b_2
{
	private final AppModule2 module;

	private final javax.a.a_2 <Context> contextProvider;

	private final javax.a.a_2 <AppNavigator> uiProvider;

	private final javax.a.a_2 <PreferenceStore> dataProvider;

	private final javax.a.a_2 <Scheduler> prefsProvider;

	private final javax.a.a_2 <NetworkMonitor> filterProvider;

	public ManagerFactory(AppModule2 module, javax.a.a_2 <Context> contextProvider, javax.a.a_2 <AppNavigator> uiProvider, javax.a.a_2 <PreferenceStore> dataProvider, javax.a.a_2 <Scheduler> prefsProvider, javax.a.a_2 <NetworkMonitor> filterProvider)
	{
		this.module = module;
		this.contextProvider = contextProvider;
		this.uiProvider = uiProvider;
		this.dataProvider = dataProvider;
		this.prefsProvider = prefsProvider;
		this.filterProvider = filterProvider;
	}

	public DownloadController get()
	{
		return provideManager(module, contextProvider.d(), uiProvider.d(), dataProvider.d(), prefsProvider.d(), filterProvider.d());
	}

	@Override
	public Object d()
	{
		return get();
	}

	public static DownloadController provideManager(AppModule2 module, Context context, AppNavigator app, PreferenceStore settings, Scheduler queue, NetworkMonitor provider)
	{
		return a.a.e_2.a(module.provideLocalStorage(context, app, settings, queue, provider), StringDecoder.decode(""));
	}

	public static ManagerFactory create(AppModule2 module, javax.a.a_2 <Context> contextProvider, javax.a.a_2 <AppNavigator> uiProvider, javax.a.a_2 <PreferenceStore> dataProvider, javax.a.a_2 <Scheduler> prefsProvider, javax.a.a_2 <NetworkMonitor> filterProvider)
	{
		return new ManagerFactory(module, contextProvider, uiProvider, dataProvider, prefsProvider, filterProvider);
	}
}
