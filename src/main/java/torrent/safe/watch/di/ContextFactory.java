package torrent.safe.watch.di;

import android.content.Context;

import torrent.safe.watch.data.torrent_downloader.codec.XorDecoder;

public final class ContextFactory implements a.a.b_2
{
	private final AppModule module;

	public ContextFactory(AppModule module)
	{
		this.module = module;
	}

	public Context get()
	{
		return provideContext(module);
	}

	@Override
	public Object d()
	{
		return get();
	}

	public static Context provideContext(AppModule module)
	{
		return a.a.e_2.a(module.getContext(), XorDecoder.xorDecode(""));
	}

	public static ContextFactory create(AppModule module)
	{
		return new ContextFactory(module);
	}
}
