package torrent.safe.watch.di;

import android.app.Application;

import torrent.safe.watch.settings.FieldNameLookup;
import torrent.safe.watch.ui.confirm.ConfirmExpressionParser;

public final class ConfirmDialogFactory implements a.a.b_2
{
	private final AppModule2 module;

	private final javax.a.a_2 <Application> applicationProvider;

	public ConfirmDialogFactory(AppModule2 module, javax.a.a_2 <Application> applicationProvider)
	{
		this.module = module;
		this.applicationProvider = applicationProvider;
	}

	public ConfirmExpressionParser get()
	{
		return provideConfirmDialog(module, applicationProvider.d());
	}

	@Override
	public Object d()
	{
		return get();
	}

	public static ConfirmExpressionParser provideConfirmDialog(AppModule2 module, Application application)
	{
		return a.a.e_2.a(module.provideAppViewModel(application), FieldNameLookup.decode((Object) ""));
	}

	public static ConfirmDialogFactory create(AppModule2 module, javax.a.a_2 <Application> applicationProvider)
	{
		return new ConfirmDialogFactory(module, applicationProvider);
	}
}
