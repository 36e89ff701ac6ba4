/*
 * Produces an AppNavigator from AppModule2's provideUiState, given an Application and a
 * BooleanSubjectHolder. resolve takes fresh values from both providers each time, Application
 * first, and delegates to the static provideView, which rejects a null module result through
 * checkNotNull.
 */
package torrent.safe.watch.di;

import android.app.Application;

import torrent.safe.watch.data.torrent_downloader.database.TorrentDbMapper;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.locale.BooleanSubjectHolder;

public final class ViewFactory implements dagger.internal.Factory
{
	private final AppModule2 module;

	private final javax.inject.Provider <Application> applicationProvider;

	private final javax.inject.Provider <BooleanSubjectHolder> localeProvider;

	public ViewFactory(AppModule2 module, javax.inject.Provider <Application> applicationProvider, javax.inject.Provider <BooleanSubjectHolder> localeProvider)
	{
		this.module = module;
		this.applicationProvider = applicationProvider;
		this.localeProvider = localeProvider;
	}

	public AppNavigator resolve()
	{
		// The returned AppNavigator is the type that InteractorFactory, ListenerFactory,
		// ManagerFactory and NavigatorFactory consume through their own providers.
		return provideView(module, applicationProvider.get(), localeProvider.get());
	}

	@Override
	public Object get()
	{
		return resolve();
	}

	public static AppNavigator provideView(AppModule2 module, Application apps, BooleanSubjectHolder themeMode)
	{
		// TorrentDbMapper.decode supplies only the exception message here, the same call that
		// RepositoryFactory uses for its null check.
		return dagger.internal.Preconditions.checkNotNull(module.provideUiState(apps, themeMode), TorrentDbMapper.decode(""));
	}

	public static ViewFactory create(AppModule2 module, javax.inject.Provider <Application> applicationProvider, javax.inject.Provider <BooleanSubjectHolder> localeProvider)
	{
		return new ViewFactory(module, applicationProvider, localeProvider);
	}
}
