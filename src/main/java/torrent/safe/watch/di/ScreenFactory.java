/*
 * Produces a TapToCopyHelper from an ActivityModule by calling its createRegistry. Unlike the
 * other factories, it has no static create method, so instances come only from the constructor,
 * and get, resolve and provideScreen all end in a checkNotNull on the module's result.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.util.TapToCopyHelper;
import torrent.safe.watch.data.state.ConnectionInfo;

public final class ScreenFactory implements dagger.internal.Factory
{
	private ActivityModule module;

	public ScreenFactory(ActivityModule module)
	{
		this.module = module;
	}

	public TapToCopyHelper resolve()
	{
		return provideScreen(module);
	}

	@Override
	public Object get()
	{
		return resolve();
	}

	public static TapToCopyHelper provideScreen(ActivityModule module)
	{
		return dagger.internal.Preconditions.checkNotNull(module.createRegistry(), ConnectionInfo.decode((Object) ""));
	}
}
