/*
 * Produces an ItemSelectionPresenter by passing an ItemBinding to AppModule2's
 * provideWidgetHolder. resolve obtains the binding from its provider on every call, and the static
 * providePresenter wraps the module call in checkNotNull so that a null result throws.
 */
package torrent.safe.watch.di;

import torrent.safe.watch.data.torrent_downloader.fetch.ResourceLookup;
import torrent.safe.watch.ui.ItemSelectionPresenter;
import torrent.safe.watch.ui.ListModels.ItemBinding;

public final class PresenterFactory implements dagger.internal.Factory
{
	private final AppModule2 module;

	private final javax.inject.Provider <ItemBinding> itemProvider;

	public PresenterFactory(AppModule2 module, javax.inject.Provider <ItemBinding> itemProvider)
	{
		this.module = module;
		this.itemProvider = itemProvider;
	}

	public ItemSelectionPresenter resolve()
	{
		return providePresenter(module, itemProvider.get());
	}

	@Override
	public Object get()
	{
		return resolve();
	}

	public static PresenterFactory create(AppModule2 module, javax.inject.Provider <ItemBinding> itemProvider)
	{
		return new PresenterFactory(module, itemProvider);
	}

	public static ItemSelectionPresenter providePresenter(AppModule2 module, ItemBinding helper)
	{
		// The unscrambled text is used only as the message if the presenter is null.
		return dagger.internal.Preconditions.checkNotNull(module.provideWidgetHolder(helper), ResourceLookup.unscramble(""));
	}
}
