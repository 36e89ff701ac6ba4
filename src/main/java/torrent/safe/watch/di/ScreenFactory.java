package torrent.safe.watch.di;

import torrent.safe.watch.util.TapToCopyHelper;
import torrent.safe.watch.data.state.ConnectionInfo;

public final class ScreenFactory implements a.a.b_2
{
	private ActivityModule module;

	public TapToCopyHelper get()
	{
		return provideScreen(module);
	}

	@Override
	public Object d()
	{
		return get();
	}

	public static TapToCopyHelper provideScreen(ActivityModule module)
	{
		return a.a.e_2.a(module.createRegistry(), ConnectionInfo.decode((Object) ""));
	}
}
