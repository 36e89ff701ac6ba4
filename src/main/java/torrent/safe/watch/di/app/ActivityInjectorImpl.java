/*
 * Fills already created activities with their dependencies. Most values come from the getters of
 * an AppComponent, and one comes from an ActivityModule. A Builder collects both sources and
 * refuses to build until both are set. Each public inject method hands the activity to a private
 * populate method. That method calls the generated setter classes one field at a time, in a fixed
 * order, and null-checks each value taken from the component before setting it.
 */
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
  /**
   * Source of every injected value except the main activity's tap-to-copy helper. It is set once
   * by the constructor and never changes.
   */
  private final AppComponent appComponent;

  /**
   * Read by the class only for the ScreenFactory call in populateMainActivity.
   */
  private final ActivityModule module;

  /**
   * Private so that instances come only from Builder.build(), which has already rejected a missing
   * module or component.
   */
  private ActivityInjectorImpl(ActivityModule moduleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.module = moduleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sets three fields in order and returns the same instance. A null from any getter throws before
   * the later fields are set.
   */
  private ConfirmationActivity populateConfirmationActivity(
      final ConfirmationActivity instance) {
    // The setSettings setter receives the network monitor from the component. checkNotNull throws
    // NullPointerException if the getter returns null, with the decoder call's result as the
    // message. That call runs on every injection, whether or not the value is null.
    ConfirmationActivityInjector.setSettings(instance, Preconditions.checkNotNull(
        appComponent.getNetworkMonitor(), StringDecoder.decode((Object) ""))
    );
    ConfirmationActivityInjector.setVpnController(instance, Preconditions.checkNotNull(
        appComponent.getTorrentActions(), LocalizedStrings.unscramble(""))
    );
    ConfirmationActivityInjector.setNavigator(instance, Preconditions.checkNotNull(
        appComponent.getAppNavigator(), StringDecoder.decode((Object) ""))
    );
    return instance;
  }

  /**
   * Calls 22 setters in a fixed order, and 21 of them take a null-checked component value. If,
   * say, getPreferenceStore returns null, the first eight fields are already set and the rest stay
   * unset when the NullPointerException escapes.
   */
  private MainActivity populateMainActivity(final MainActivity instance) {

    MainActivityFieldInjector.injectStateSubjectHolder(instance,
        Preconditions.checkNotNull(
            appComponent.getStateSubjectHolder(),
            StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectTimedRequestGate(instance,
        Preconditions.checkNotNull(
            appComponent.getTimedRequestGate(),
            LocalizedStrings.decode("")
        )
    );

    MainActivityFieldInjector.injectConsentManager(instance,
        Preconditions.checkNotNull(
            appComponent.getConsentManager(),
            StringDecoder.decode((Object) "")
        )
    );

    // This is the only value built from the module instead of the component. It is passed without
    // a null check, so a null from provideScreen reaches the activity unchanged.
    MainActivityFieldInjector.injectTapToCopyHelper(instance,
        ScreenFactory.provideScreen(module)
    );

    MainActivityFieldInjector.injectNetworkMonitor(instance,
        Preconditions.checkNotNull(
            appComponent.getNetworkMonitor(),
            StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectDownloadController(instance,
        Preconditions.checkNotNull(
            appComponent.getDownloadController(),
            LocalizedStrings.unscramble("")
        )
    );

    MainActivityFieldInjector.injectTorrentManager(instance,
        Preconditions.checkNotNull(
            appComponent.getTorrentManager(),
            StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectBooleanSettingBinding(instance,
        Preconditions.checkNotNull(
            appComponent.getBooleanSettingFactory(),
            LocalizedStrings.unscramble("")
        )
    );

    MainActivityFieldInjector.injectPreferenceStore(instance,
        Preconditions.checkNotNull(
            appComponent.getPreferenceStore(),
            StringDecoder.decode((Object) "")
        )
    );

    // The appMonitor setter receives the account manager. It is the same getter that
    // AppComponent's updatePurchases default method uses.
    MainActivityFieldInjector.injectAppMonitor(instance,
        Preconditions.checkNotNull(
            appComponent.getAccountTracker(),
            LocalizedStrings.unscramble("")
        )
    );

    // The appController setter receives the Syncer returned by getAppState.
    MainActivityFieldInjector.injectAppController(instance,
        Preconditions.checkNotNull(
            appComponent.getAppState(),
            StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectBroadcaster(instance,
        Preconditions.checkNotNull(
            appComponent.getFileManager(),
            LocalizedStrings.unscramble("")
        )
    );

    // The remoteManager setter receives the torrent repository.
    MainActivityFieldInjector.injectRemoteManager(instance,
        Preconditions.checkNotNull(
            appComponent.getTorrentRepository(),
            StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectAppNavigator(instance,
        Preconditions.checkNotNull(
            appComponent.getAppNavigator(),
            LocalizedStrings.unscramble("")
        )
    );

    MainActivityFieldInjector.injectTorrentLoader(instance,
        Preconditions.checkNotNull(
            appComponent.getTorrentLoader(),
            StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectFilePrefBinding(instance,
        Preconditions.checkNotNull(
            appComponent.getFilePrefsFactory(),
            LocalizedStrings.unscramble("")
        )
    );

    MainActivityFieldInjector.injectItemStore(instance,
        Preconditions.checkNotNull(
            appComponent.getItemStoreFactory(),
            StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectCountdownPresenter(instance,
        Preconditions.checkNotNull(
            appComponent.getCountdownPresenter(),
            LocalizedStrings.unscramble("")
        )
    );

    MainActivityFieldInjector.injectEnginePresenter(instance,
        Preconditions.checkNotNull(
            appComponent.getEnginePresenter(),
            StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectScheduler(instance,
        Preconditions.checkNotNull(
            appComponent.getScheduler(),
            LocalizedStrings.unscramble("")
        )
    );

    MainActivityFieldInjector.injectTorrentActions(instance,
        Preconditions.checkNotNull(
            appComponent.getTorrentActions(),
            StringDecoder.decode((Object) "")
        )
    );

    MainActivityFieldInjector.injectSelectionBinder(instance,
        Preconditions.checkNotNull(
            appComponent.selections(),
            LocalizedStrings.unscramble("")
        )
    );
    return instance;
  }

  /**
   * Sets nine fields, all taken from the component and null-checked. Several of them (network
   * monitor, navigator, engine presenter, item store, broadcaster, request gate) are read through
   * the same getters that the main activity uses.
   */
  private BufferingActivity populateBufferingActivity(
      final BufferingActivity instance) {

    BufferingActivityInjector.injectBroadcaster(instance,
        Preconditions.checkNotNull(
            appComponent.getFileManager(),
            LocalizedStrings.unscramble("")
        )
    );

    BufferingActivityInjector.injectItemStore(instance,
        Preconditions.checkNotNull(
            appComponent.getItemStoreFactory(),
            StringDecoder.decode((Object) "")
        )
    );

    BufferingActivityInjector.injectDownloadTask(instance,
        Preconditions.checkNotNull(
            appComponent.getDownloadTask(),
            LocalizedStrings.unscramble("")
        )
    );

    BufferingActivityInjector.injectEnginePresenter(instance,
        Preconditions.checkNotNull(
            appComponent.getEnginePresenter(),
            StringDecoder.decode((Object) "")
        )
    );

    BufferingActivityInjector.injectAdRequestManager(instance,
        Preconditions.checkNotNull(
            appComponent.getAdRequestManager(),
            LocalizedStrings.unscramble("")
        )
    );

    BufferingActivityInjector.injectRequestGate(instance,
        Preconditions.checkNotNull(
            appComponent.getTimedRequestGate(),
            StringDecoder.decode((Object) "")
        )
    );

    BufferingActivityInjector.injectNetworkMonitor(instance,
        Preconditions.checkNotNull(
            appComponent.getNetworkMonitor(),
            LocalizedStrings.unscramble("")
        )
    );

    BufferingActivityInjector.injectFieldNameLookup(instance,
        Preconditions.checkNotNull(
            appComponent.getFieldNameLookup(),
            StringDecoder.decode((Object) "")
        )
    );

    BufferingActivityInjector.injectNavigator(instance,
        Preconditions.checkNotNull(
            appComponent.getAppNavigator(),
            LocalizedStrings.unscramble("")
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

  /**
   * Both appComponent and module must be called before build, in either order. A second call to
   * either setter replaces the earlier value.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private ActivityModule module;

    private Builder() {}

    public ActivityInjector build() {
      // checkBuilderRequirement throws IllegalStateException when the field was never set. The
      // module is checked first, so it is the one reported when both are missing.
      Preconditions.checkBuilderRequirement(module, ActivityModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ActivityInjectorImpl(module, appComponent);
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here with NullPointerException. Because of this, build only ever
      // sees a missing value, never an explicit null.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(ActivityModule module) {
      // Same rule as the component setter: a null module is rejected when it is set, not later at
      // build time.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

}
