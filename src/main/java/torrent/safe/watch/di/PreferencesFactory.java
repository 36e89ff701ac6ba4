/*
 * Produces a NetworkWatcher from AppModule2's provideNetworkMonitor, which needs no other input.
 * get and resolve both go through the static provideSettings, which throws through checkNotNull if
 * the module returns null.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.torrent_downloader.codec.XorDecoder;
import torrent.safe.watch.common.NetworkWatcher;

public final class PreferencesFactory implements dagger.internal.Factory
{
	private final AppModule2 module;

	public PreferencesFactory(AppModule2 module)
	{
		this.module = module;
	}

	public NetworkWatcher resolve()
	{
		return provideSettings(module);
	}

	@Override
	public Object get()
	{
		return resolve();
	}

	public static NetworkWatcher provideSettings(AppModule2 module)
	{
		// No provider is involved, so each call simply repeats the module call.
		return dagger.internal.Preconditions.checkNotNull(module.provideNetworkMonitor(), XorDecoder.xorDecode(""));
	}

	public static PreferencesFactory create(AppModule2 module)
	{
		return new PreferencesFactory(module);
	}
}
