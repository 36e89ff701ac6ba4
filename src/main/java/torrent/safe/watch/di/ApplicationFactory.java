/*
 * Factory that yields the Application held by an AppModule. get delegates to resolve, which calls
 * the static provideApplication, and checkNotNull makes a null Application throw rather than be
 * returned to the caller.
 */
package torrent.safe.watch.di;

import android.app.Application;

import torrent.safe.watch.data.model.SeedFlag;

public final class ApplicationFactory implements dagger.internal.Factory
{
	private final AppModule module;

	public ApplicationFactory(AppModule module)
	{
		this.module = module;
	}

	public Application resolve()
	{
		return provideApplication(module);
	}

	@Override
	public Object get()
	{
		return resolve();
	}

	public static Application provideApplication(AppModule module)
	{
		// The second argument only serves as the exception message when the module returns null.
		return dagger.internal.Preconditions.checkNotNull(module.getApplication(), SeedFlag.decode(""));
	}

	public static ApplicationFactory create(AppModule module)
	{
		return new ApplicationFactory(module);
	}
}
