/*
 * Produces a StateSubjectHolder from an AppNavigator through AppModule2's provideViewModelFactory.
 * resolve takes a navigator from its provider on each call and passes it to the static
 * provideNavigator, where checkNotNull turns a null module result into an exception.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.account.AuthToken2;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.StateSubjectHolder;

public final class NavigatorFactory implements dagger.internal.Factory
{
	private final AppModule2 module;

	private final javax.inject.Provider <AppNavigator> uiProvider;

	public NavigatorFactory(AppModule2 module, javax.inject.Provider <AppNavigator> uiProvider)
	{
		this.module = module;
		this.uiProvider = uiProvider;
	}

	public StateSubjectHolder resolve()
	{
		return provideNavigator(module, uiProvider.get());
	}

	@Override
	public Object get()
	{
		return resolve();
	}

	public static StateSubjectHolder provideNavigator(AppModule2 module, AppNavigator uiState)
	{
		// The decoded value serves only as the exception message for the null check.
		return dagger.internal.Preconditions.checkNotNull(module.provideViewModelFactory(uiState), AuthToken2.decode((Object) ""));
	}

	public static NavigatorFactory create(AppModule2 module, javax.inject.Provider <AppNavigator> uiProvider)
	{
		return new NavigatorFactory(module, uiProvider);
	}
}
