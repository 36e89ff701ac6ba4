package torrent.safe.watch.di;

import torrent.safe.watch.data.torrent_downloader.fetch.ResourceLookup;
import torrent.safe.watch.ui.ItemSelectionPresenter;
import torrent.safe.watch.ui.ItemBinding;

public final class PresenterFactory implements a.a.b_2
{
	private final AppModule2 module;

	private final javax.a.a_2 <ItemBinding> itemProvider;

	public PresenterFactory(AppModule2 module, javax.a.a_2 <ItemBinding> itemProvider)
	{
		this.module = module;
		this.itemProvider = itemProvider;
	}

	public ItemSelectionPresenter get()
	{
		return providePresenter(module, itemProvider.d());
	}

	@Override
	public Object d()
	{
		return get();
	}

	public static PresenterFactory create(AppModule2 module, javax.a.a_2 <ItemBinding> itemProvider)
	{
		return new PresenterFactory(module, itemProvider);
	}

	public static ItemSelectionPresenter providePresenter(AppModule2 module, ItemBinding helper)
	{
		return a.a.e_2.a(module.provideWidgetHolder(helper), ResourceLookup.decode(""));
	}
}
