package torrent.safe.watch.di;

import android.content.Context;

import torrent.safe.watch.data.core.MaskDecoder;
import torrent.safe.watch.session.DownloadSession;
import torrent.safe.watch.ui.AppNavigator;

public final class ListenerFactory implements a.a.b_2
{
	private final AppModule2 module;

	private final javax.a.a_2 <AppNavigator> uiProvider;

	private final javax.a.a_2 <Context> contextProvider;

	public ListenerFactory(AppModule2 module, javax.a.a_2 <AppNavigator> uiProvider, javax.a.a_2 <Context> contextProvider)
	{
		this.module = module;
		this.uiProvider = uiProvider;
		this.contextProvider = contextProvider;
	}

	public DownloadSession get()
	{
		return provideListener(module, uiProvider.d(), contextProvider.d());
	}

	@Override
	public Object d()
	{
		return get();
	}

	public static DownloadSession provideListener(AppModule2 module, AppNavigator prefStore, Context context)
	{
		return a.a.e_2.a(module.provideAlertHelper(prefStore, context), MaskDecoder.reverseMask(""));
	}

	public static ListenerFactory create(AppModule2 module, javax.a.a_2 <AppNavigator> uiProvider, javax.a.a_2 <Context> contextProvider)
	{
		return new ListenerFactory(module, uiProvider, contextProvider);
	}
}
