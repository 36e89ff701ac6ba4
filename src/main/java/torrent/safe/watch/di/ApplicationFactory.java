package torrent.safe.watch.di;

import android.app.Application;

import torrent.safe.watch.data.model.SeedFlag;

public final class ApplicationFactory implements a.a.b_2
{
	private final AppModule module;

	public ApplicationFactory(AppModule module)
	{
		this.module = module;
	}

	public Application get()
	{
		return provideApplication(module);
	}

	@Override
	public Object d()
	{
		return get();
	}

	public static Application provideApplication(AppModule module)
	{
		return a.a.e_2.a(module.getApplication(), SeedFlag.decode(""));
	}

	public static ApplicationFactory create(AppModule module)
	{
		return new ApplicationFactory(module);
	}
}
