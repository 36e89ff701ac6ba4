/*
 * Produces a DownloadSession by passing an AppNavigator and a Context to AppModule2's
 * provideAlertHelper. resolve reads both providers on every call and hands the values to the
 * static provideListener, which wraps the module call in checkNotNull.
 */
package torrent.safe.watch.di;

import android.content.Context;

import torrent.safe.watch.data.core.MaskDecoder;
import torrent.safe.watch.session.DownloadSession;
import torrent.safe.watch.ui.AppNavigator;

public final class ListenerFactory implements dagger.internal.Factory
{
	private final AppModule2 module;

	private final javax.inject.Provider <AppNavigator> uiProvider;

	private final javax.inject.Provider <Context> contextProvider;

	public ListenerFactory(AppModule2 module, javax.inject.Provider <AppNavigator> uiProvider, javax.inject.Provider <Context> contextProvider)
	{
		this.module = module;
		this.uiProvider = uiProvider;
		this.contextProvider = contextProvider;
	}

	public DownloadSession resolve()
	{
		// The AppNavigator is fetched before the Context, following Java's left-to-right argument
		// order.
		return provideListener(module, uiProvider.get(), contextProvider.get());
	}

	@Override
	public Object get()
	{
		return resolve();
	}

	public static DownloadSession provideListener(AppModule2 module, AppNavigator prefStore, Context context)
	{
		// If provideAlertHelper returns null, checkNotNull throws, so callers never receive a null
		// session.
		return dagger.internal.Preconditions.checkNotNull(module.provideAlertHelper(prefStore, context), MaskDecoder.reverseMask(""));
	}

	public static ListenerFactory create(AppModule2 module, javax.inject.Provider <AppNavigator> uiProvider, javax.inject.Provider <Context> contextProvider)
	{
		return new ListenerFactory(module, uiProvider, contextProvider);
	}
}
