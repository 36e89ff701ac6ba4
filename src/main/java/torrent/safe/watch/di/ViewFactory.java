package torrent.safe.watch.di;

import android.app.Application;

import torrent.safe.watch.data.torrent_downloader.database.TorrentDbMapper;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.locale.BooleanSubjectHolder;

public final class ViewFactory implements a.a.b_2
{
	private final AppModule2 module;

	private final javax.a.a_2 <Application> applicationProvider;

	private final javax.a.a_2 <BooleanSubjectHolder> localeProvider;

	public ViewFactory(AppModule2 module, javax.a.a_2 <Application> applicationProvider, javax.a.a_2 <BooleanSubjectHolder> localeProvider)
	{
		this.module = module;
		this.applicationProvider = applicationProvider;
		this.localeProvider = localeProvider;
	}

	public AppNavigator get()
	{
		return provideView(module, applicationProvider.d(), localeProvider.d());
	}

	@Override
	public Object d()
	{
		return get();
	}

	public static AppNavigator provideView(AppModule2 module, Application apps, BooleanSubjectHolder themeMode)
	{
		return a.a.e_2.a(module.provideUiState(apps, themeMode), TorrentDbMapper.decodeText(""));
	}

	public static ViewFactory create(AppModule2 module, javax.a.a_2 <Application> applicationProvider, javax.a.a_2 <BooleanSubjectHolder> localeProvider)
	{
		return new ViewFactory(module, applicationProvider, localeProvider);
	}
}
