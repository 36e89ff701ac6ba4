package torrent.safe.watch.di.app;

import dagger.internal.Preconditions;

import torrent.safe.watch.internal.text.StringDecoder;
import torrent.safe.watch.di.ActivityModule;
import torrent.safe.watch.di.ScreenFactory;
import torrent.safe.watch.ui.confirm.ConfirmationActivity;
import torrent.safe.watch.ui.confirm.ConfirmationActivityInjector;
import torrent.safe.watch.ui.locale.LocalizedStrings;
import torrent.safe.watch.ui.main.MainActivity;
import torrent.safe.watch.ui.main.MainActivityFieldInjector;
import torrent.safe.watch.ui.video_buffering.BufferingActivity;
import torrent.safe.watch.ui.video_buffering.BufferingActivityInjector;

public final class ActivityInjectorImpl implements ActivityInjector {
  private final AppComponent appComponent;

  private final ActivityModule module;

  private ActivityInjectorImpl(ActivityModule moduleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.module = moduleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private ConfirmationActivity populateConfirmationActivity(
      final ConfirmationActivity instance) {
    ConfirmationActivityInjector.setSettings(instance, Preconditions.checkNotNull(
        appComponent.getAdRequestManager(), StringDecoder.decode((Object) ""))
    );
    ConfirmationActivityInjector.setVpnController(instance, Preconditions.checkNotNull(
        appComponent.getTimedRequestGate(), LocalizedStrings.decode(""))
    );
    ConfirmationActivityInjector.setNavigator(instance, Preconditions.checkNotNull(
        appComponent.getSwitchStateHolder(), StringDecoder.decode((Object) ""))
    );
    return instance;
  }

  private MainActivity populateMainActivity(final MainActivity instance) {

    MainActivityFieldInjector.injectRepository(instance,
        Preconditions.checkNotNull(
            appComponent.getFileStore(),
            StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectConfig(instance,
        Preconditions.checkNotNull(
            appComponent.getItemStoreFactory(),
            LocalizedStrings.decode("")
        )
    );

    MainActivityFieldInjector.injectPlaybackState(instance,
        Preconditions.checkNotNull(
        		appComponent.getCountdownPresenter(),
                StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectStateHolder(instance,
        Preconditions.checkNotNull(
            appComponent.getEnginePresenter(),
            LocalizedStrings.decode("")
        )
    );

    MainActivityFieldInjector.injectRepository(instance,
        Preconditions.checkNotNull(
            appComponent.getTorrentLoader(),
            StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectAdsProvider(instance,
        Preconditions.checkNotNull(
        		appComponent.getTorrentRepositoryFactory(),
                LocalizedStrings.decode("")
        )
    );

    MainActivityFieldInjector.injectDialogs(instance,
        Preconditions.checkNotNull(
            appComponent.getSwitchStateHolder(),
            StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectPlayerController(instance,
        Preconditions.checkNotNull(
        		appComponent.getFilePrefsFactory(),
        		LocalizedStrings.decode("")
        )
    );

    MainActivityFieldInjector.injectNavigator(instance,
        Preconditions.checkNotNull(
        		appComponent.getAccountTracker(),
        		StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectFeatureFlags(instance,
        Preconditions.checkNotNull(
        		appComponent.getTimedRequestGate(),
                LocalizedStrings.decode("")
        )
    );

    MainActivityFieldInjector.injectPermissionHelper(instance,
        Preconditions.checkNotNull(
            appComponent.getAdRequestManager(),
            StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectAnalytics(instance,
        ScreenFactory.provideScreen(module)
    );

    MainActivityFieldInjector.injectConfig(instance,
        Preconditions.checkNotNull(
        		appComponent.getAppState(),
                LocalizedStrings.decode("")
        )
    );

    MainActivityFieldInjector.injectPermissionHelper(instance,
        Preconditions.checkNotNull(
        		appComponent.getAppNavigator(),
                StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectAnalytics(instance,
        Preconditions.checkNotNull(
        		appComponent.getConsentManager(),
                LocalizedStrings.decode("")
        )
    );

    MainActivityFieldInjector.injectRepository(instance,
        Preconditions.checkNotNull(
        		appComponent.getStringSettingFactory(),
                StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectFeatureFlags(instance,
        Preconditions.checkNotNull(
        		appComponent.getAppPreferences(),
                LocalizedStrings.decode("")
        )
    );

    MainActivityFieldInjector.injectPlaybackState(instance,
        Preconditions.checkNotNull(
        		appComponent.getTorrentManager(),
                StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectDialogs(instance,
        Preconditions.checkNotNull(
        		appComponent.getDownloadTask(),
                LocalizedStrings.decode("")
        )
    );

    MainActivityFieldInjector.injectAnalytics(instance,
        Preconditions.checkNotNull(
        		appComponent.getExecutor(),
                StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectBillingClient(instance,
        Preconditions.checkNotNull(
        		appComponent.getHttpClient(),
                LocalizedStrings.decode("")
        )
    );

    MainActivityFieldInjector.injectAdsProvider(instance,
        Preconditions.checkNotNull(
            appComponent.getNetworkMonitor(),
            StringDecoder.decode((Object) "")
        )
    );
    return instance;
  }

  private BufferingActivity populateBufferingActivity(
      final BufferingActivity instance) {

    BufferingActivityInjector.injectDependency(instance,
        Preconditions.checkNotNull(
        		appComponent.getAdRequestManager(),
                LocalizedStrings.decode("")
        )
    );

    BufferingActivityInjector.injectDependency(instance,
        Preconditions.checkNotNull(
        		appComponent.getSwitchStateHolder(),
                StringDecoder.decode((Object) "")
        )
    );

    BufferingActivityInjector.injectDependency(instance,
        Preconditions.checkNotNull(
        		appComponent.getFileStore(),
                LocalizedStrings.decode("")
        )
    );

    BufferingActivityInjector.injectDependency(instance,
        Preconditions.checkNotNull(
        		appComponent.getDownloadController(),
                StringDecoder.decode((Object) "")
        )
    );

    BufferingActivityInjector.injectDependency(instance,
        Preconditions.checkNotNull(
        		appComponent.getEnginePresenter(),
                LocalizedStrings.decode(""))
        );

    BufferingActivityInjector.injectDependency(instance,
        Preconditions.checkNotNull(
        		appComponent.getItemStoreFactory(),
                StringDecoder.decode((Object) "")
        )
    );

    BufferingActivityInjector.injectDependency(instance,
        Preconditions.checkNotNull(
        		appComponent.getTorrentManager(),
                LocalizedStrings.decode(""))
        );

    BufferingActivityInjector.injectDependency(instance,
        Preconditions.checkNotNull(
        		appComponent.getBillingClient(),
                StringDecoder.decode((Object) "")
        )
    );

    BufferingActivityInjector.injectDependency(instance,
        Preconditions.checkNotNull(
        		appComponent.getPreferenceStore(),
                LocalizedStrings.decode("")
        )
    );
    return instance;
  }

  @Override
  public void injectConfirmationActivity(ConfirmationActivity confirmationActivity) {
    populateConfirmationActivity(confirmationActivity);
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    populateMainActivity(mainActivity);
  }

  @Override
  public void injectBufferingActivity(BufferingActivity bufferingActivity) {
    populateBufferingActivity(bufferingActivity);;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private ActivityModule module;

    private Builder() {}

    public ActivityInjector build() {
      Preconditions.checkBuilderRequirement(module, ActivityModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ActivityInjectorImpl(module, appComponent);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(ActivityModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

}
