package torrent.safe.watch.di;

import torrent.safe.watch.data.account.AuthToken2;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.StateSubjectHolder;

public final class NavigatorFactory implements a.a.b_2
{
	private final AppModule2 module;

	private final javax.a.a_2 <AppNavigator> uiProvider;

	public NavigatorFactory(AppModule2 module, javax.a.a_2 <AppNavigator> uiProvider)
	{
		this.module = module;
		this.uiProvider = uiProvider;
	}

	public StateSubjectHolder get()
	{
		return provideNavigator(module, uiProvider.d());
	}

	@Override
	public Object d()
	{
		return get();
	}

	public static StateSubjectHolder provideNavigator(AppModule2 module, AppNavigator uiState)
	{
		return a.a.e_2.a(module.provideViewModelFactory(uiState), AuthToken2.decode((Object) ""));
	}

	public static NavigatorFactory create(AppModule2 module, javax.a.a_2 <AppNavigator> uiProvider)
	{
		return new NavigatorFactory(module, uiProvider);
	}
}
