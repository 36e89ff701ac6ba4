/*
 * Factory that yields the application Context from an AppModule. get and resolve both lead to
 * provideContext, which calls getContext and throws through checkNotNull if it returns null.
 */
package torrent.safe.watch.di;

import android.content.Context;

import torrent.safe.watch.data.torrent_downloader.codec.XorDecoder;

public final class ContextFactory implements dagger.internal.Factory
{
	private final AppModule module;

	public ContextFactory(AppModule module)
	{
		this.module = module;
	}

	public Context resolve()
	{
		return provideContext(module);
	}

	@Override
	public Object get()
	{
		return resolve();
	}

	public static Context provideContext(AppModule module)
	{
		// The decoded text is used only as the message of the null-check exception.
		return dagger.internal.Preconditions.checkNotNull(module.getContext(), XorDecoder.xorDecode(""));
	}

	public static ContextFactory create(AppModule module)
	{
		return new ContextFactory(module);
	}
}
