package torrent.safe.watch.di;

import torrent.safe.watch.data.torrent_downloader.codec.XorDecoder;
import torrent.safe.watch.settings.Settings;

public final class PreferencesFactory implements a.a.b_2
{
	private final AppModule2 module;

	public PreferencesFactory(AppModule2 module)
	{
		this.module = module;
	}

	public Settings get()
	{
		return provideSettings(module);
	}

	@Override
	public Object d()
	{
		return get();
	}

	public static Settings provideSettings(AppModule2 module)
	{
		return a.a.e_2.a(module.provideNetworkMonitor(), XorDecoder.xorDecode(""));
	}

	public static PreferencesFactory create(AppModule2 module)
	{
		return new PreferencesFactory(module);
	}
}
