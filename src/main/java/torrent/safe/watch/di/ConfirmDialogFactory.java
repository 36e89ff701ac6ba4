/*
 * Builds a ConfirmExpressionParser from AppModule2. resolve pulls an Application from its provider
 * and passes it, with the module, to the static provideConfirmDialog, which delegates to
 * provideAppViewModel and rejects a null result through checkNotNull.
 */
package torrent.safe.watch.di;

import android.app.Application;

import torrent.safe.watch.util.FieldNameLookup;
import torrent.safe.watch.ui.confirm.ConfirmExpressionParser;

public final class ConfirmDialogFactory implements dagger.internal.Factory
{
	private final AppModule2 module;

	private final javax.inject.Provider <Application> applicationProvider;

	public ConfirmDialogFactory(AppModule2 module, javax.inject.Provider <Application> applicationProvider)
	{
		this.module = module;
		this.applicationProvider = applicationProvider;
	}

	public ConfirmExpressionParser resolve()
	{
		// Each call asks the provider again, so whether the same Application is reused depends on
		// the provider, not on this class.
		return provideConfirmDialog(module, applicationProvider.get());
	}

	@Override
	public Object get()
	{
		return resolve();
	}

	public static ConfirmExpressionParser provideConfirmDialog(AppModule2 module, Application application)
	{
		return dagger.internal.Preconditions.checkNotNull(module.provideAppViewModel(application), FieldNameLookup.decode((Object) ""));
	}

	public static ConfirmDialogFactory create(AppModule2 module, javax.inject.Provider <Application> applicationProvider)
	{
		return new ConfirmDialogFactory(module, applicationProvider);
	}
}
