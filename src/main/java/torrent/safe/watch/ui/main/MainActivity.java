/*
 * Main screen controller. onCreate binds the views, injects the collaborators, wires every click
 * to the navigator or to toggleVpn, and subscribes to answers from the disconnect dialog. While
 * the screen is started it listens to the engine presenter, the countdown presenter and the
 * selection binder, and each callback only restyles views. Links arrive by the launching intent,
 * by onNewIntent or from the search box, and all of them go through openLink(Uri): the loader
 * fetches the info, the link resolver checks it, and onLinkResolved stores it in the loader and
 * opens the confirmation screen.
 */
package torrent.safe.watch.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.valtavo.connection.VpnState;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import butterknife.ButterKnife;
import io.reactivex.disposables.Disposable;
import torrent.safe.watch.R;
import torrent.safe.watch.Scheduler;
import torrent.safe.watch.Syncer;
import torrent.safe.watch.ads.ConsentManager;
import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.data.MediaInfo2;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.account.AccountManager;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.countdown.CountdownPresenter;
import torrent.safe.watch.data.engine.countdown.CountdownState;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.loader.TorrentLoader;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.BooleanSetting;
import torrent.safe.watch.data.prefs.FilePrefs;
import torrent.safe.watch.playback.DownloadController;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.tracking.TimedRequestGate;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.StateSubjectHolder;
import torrent.safe.watch.ui.base.BaseActivity;
import torrent.safe.watch.ui.downloads_list.DownloadsListFragment;
import torrent.safe.watch.ui.helper.CircleButtonController;
import torrent.safe.watch.ui.helper.LocationResources;
import torrent.safe.watch.ui.widget.CircleButtonView;
import torrent.safe.watch.ui.widget.SearchEditText;
import torrent.safe.watch.ui.widget.WaterCirclesView;
import torrent.safe.watch.util.TapToCopyHelper;

/**
 * The main screen: the VPN button and switch with the VPN status, the server address and location, the free-session
 * countdown, the drawer, the search box for links, and the downloads list.
 */
public class MainActivity extends BaseActivity implements EnginePresenter.SettingsListener,
        CountdownPresenter.CountdownListener {

    // views, bound by MainActivity_ViewBinding
    Toolbar toolbar;
    DrawerLayout drawerRoot;
    NavigationView drawer;
    TextView tvVersion;
    TextView toolbarTvVpnTitle;
    SwitchCompat toolbarSwVpn;
    MotionLayout contentHolder;
    TextView showIpAddress;
    TextView timerVpnBlockBig;
    MotionLayout vpnSmall;
    Button btnResetTimerVpnBlock;
    Button closeButtonVpnBlock;
    Button btnLocation;
    CircleButtonView bigVpnBtn;
    WaterCirclesView waterCirclesView;
    TextView vpnStatusMessage;
    TextView statusVpnBlockBig;
    View bigVpnBlock;
    ImageView drawerSandwich;
    SearchEditText searchEdit;
    Button searchBtn;
    Button toolbarWebSearchBtn;
    ViewGroup searchHolder;

    // injected by MainActivityFieldInjector
    StateSubjectHolder stateSubjectHolder;
    TimedRequestGate timedRequestGate;
    ConsentManager consentManager;
    TapToCopyHelper tapToCopyHelper;
    NetworkMonitor networkMonitor;
    DownloadController downloadController;
    TorrentManager torrentManager;
    BooleanSetting.BooleanSettingBinding booleanSettingBinding;
    PreferenceStore preferenceStore;
    AccountManager appMonitor;
    Syncer appController;
    Broadcaster broadcaster;
    TorrentRepository remoteManager;
    AppNavigator appNavigator;
    TorrentLoader torrentLoader;
    FilePrefs.FilePrefBinding filePrefBinding;
    ItemStore itemStore;
    CountdownPresenter countdownPresenter;
    EnginePresenter enginePresenter;
    Scheduler scheduler;
    TorrentActions torrentActions;
    SelectionModels.SelectionBinder selectionBinder;

    /**
     * Held in a field so the same listener instance is added in onStart and removed in onStop; a
     * fresh method reference each time would not match on removal.
     */
    private final StateListener<SelectionModels.SelectionState> selectionListener = this::onSelectionChanged;
    private CircleButtonController circleButtonController;
    private Disposable disconnectAnswers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The views must be bound before injection and before any of the setup below touches them.
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().injectMainActivity(this);

        // Created after binding because it drives the bound big button.
        circleButtonController = new CircleButtonController(bigVpnBtn);
        tvVersion.setText(versionName());
        tapToCopyHelper.bind(showIpAddress);

        drawerSandwich.setOnClickListener(v -> drawerRoot.openDrawer(GravityCompat.START));
        // Closes the drawer first, then dispatches; returning true marks every item as handled,
        // including ids that match neither branch.
        drawer.setNavigationItemSelectedListener(item -> {
            drawerRoot.closeDrawer(GravityCompat.START);
            if (item.getItemId() == R.id.nav_settings) {
                appNavigator.openSettings();
            } else if (item.getItemId() == R.id.nav_add_download) {
                appNavigator.showAddDownloadDialog();
            }
            return true;
        });
        // The big button and the toolbar switch share one path, so both open the disconnect dialog
        // when active and connect when idle.
        bigVpnBtn.setOnClickListener(v -> toggleVpn());
        toolbarSwVpn.setOnClickListener(v -> toggleVpn());
        btnLocation.setOnClickListener(v -> appNavigator.openLocation());
        btnResetTimerVpnBlock.setOnClickListener(v -> appNavigator.showRewardedAdDialog());
        closeButtonVpnBlock.setOnClickListener(v -> vpnSmall.setVisibility(View.GONE));
        searchBtn.setOnClickListener(v -> onSearch());
        // Any editor action, whatever its id or event, runs the search; returning true consumes it
        // so the keyboard action does nothing else.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            onSearch();
            return true;
        });
        toolbarWebSearchBtn.setOnClickListener(v -> searchEdit.requestFocus());

        // the disconnect dialog answers through the connection state holder: true = disconnect
        disconnectAnswers = getAppComponent().getConnectionStateHolder().getState()
                .subscribe(this::onDisconnectAnswer);

        // The downloads fragment and the launching link are handled only on first creation; after
        // a recreation the fragment is restored and the link is not opened a second time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.downloads_container, DownloadsListFragment.newInstance(), DownloadsListFragment.DEFAULT_TAG)
                    .commit();
            openLink(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the newest intent, since the launch intent would
        // otherwise stay the one remembered.
        setIntent(intent);
        openLink(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners live only between onStart and onStop, so view updates arrive only while the
        // screen is visible.
        enginePresenter.addListener(this);
        countdownPresenter.addListener(this);
        selectionBinder.addListener(selectionListener);
    }

    @Override
    protected void onStop() {
        enginePresenter.removeListener(this);
        countdownPresenter.removeListener(this);
        selectionBinder.removeListener(selectionListener);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The disconnect-answer subscription lives from onCreate to onDestroy, longer than the
        // start/stop listeners.
        if (disconnectAnswers != null) {
            disconnectAnswers.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onVpnStateChanged(VpnState state, boolean connected) {
        circleButtonController.updateState(state);
        // Connecting counts as active, so the switch is on both while in progress and once
        // connected.
        final boolean active = VpnState.isConnected(state) || VpnState.isInProgress(state);
        toolbarSwVpn.setChecked(active);
        // Three statuses in priority order: connected, then in progress, then not connected; the
        // same text goes to the toolbar title and the big block.
        final int status = VpnState.isConnected(state) ? R.string.vpn_connected
                : VpnState.isInProgress(state) ? R.string.vpn_connecting : R.string.vpn_not_connected;
        toolbarTvVpnTitle.setText(status);
        statusVpnBlockBig.setText(status);
        vpnStatusMessage.setText(VpnState.isConnected(state) ? R.string.main_vpn_protected : R.string.main_vpn_unprotected);
        // INVISIBLE rather than GONE keeps the circles' space in the layout when not connected.
        waterCirclesView.setVisibility(VpnState.isConnected(state) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onCountdownChanged(CountdownState state) {
        // The small block shows only while the countdown runs; its close button hides it until the
        // next update.
        vpnSmall.setVisibility(state.isStarted() ? View.VISIBLE : View.GONE);
        // Elapsed milliseconds are turned into whole seconds before formatting, e.g. 125000 ms
        // gives 125 s, shown as "02:05"; %02d is only a minimum width, so 6000 s shows "100:00".
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(state.getElapsed());
        timerVpnBlockBig.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    private void onSelectionChanged(SelectionModels.SelectionState state) {
        final SelectionModels.SelectionItem selected = state.getSelected();
        // With nothing selected the address is cleared and the location button is styled for no
        // selection.
        showIpAddress.setText(selected != null ? selected.getValue() : "");
        LocationResources.styleButtons(selected, false, btnLocation);
        LocationResources.setLabelText(selected, btnLocation);
    }

    private void toggleVpn() {
        final VpnState state = enginePresenter.getCurrent();
        // The decision and the switch reset below both use the state read before the action, so a
        // tap that flipped the switch is undone until onVpnStateChanged reports the new state.
        if (VpnState.isConnected(state) || VpnState.isInProgress(state)) {
            appNavigator.showVpnDisconnectDialog();
        } else {
            enginePresenter.getSession().connect(appNavigator, false);
        }
        // the switch follows the VPN state, not the tap
        toolbarSwVpn.setChecked(VpnState.isConnected(state) || VpnState.isInProgress(state));
    }

    private void onDisconnectAnswer(Boolean disconnect) {
        // Only a true answer disconnects; false leaves the session as it is.
        if (disconnect) {
            enginePresenter.getSession().disconnect(false);
        }
    }

    private void onSearch() {
        // Trimmed text is used, and empty or whitespace-only input is ignored.
        final String text = searchEdit.getText() != null ? searchEdit.getText().toString().trim() : "";
        if (!TextUtils.isEmpty(text)) {
            // The text is parsed as a URI without checking its form; judging it is left to the
            // loader and the link resolver.
            openLink(Uri.parse(text));
        }
    }

    private void openLink(Intent intent) {
        // Intents without data, such as a plain launch, open nothing.
        if (intent != null && intent.getData() != null) {
            openLink(intent.getData());
        }
    }

    // A link from the search box or an intent: its info is loaded, checked by the link resolver, then confirmed.
    private void openLink(Uri uri) {
        // Two asynchronous steps: the loader's callback passes its info on to the link resolver,
        // whose callback is onLinkResolved.
        torrentLoader.load(uri, info -> getAppComponent().getLinkResolver().start(info, this::onLinkResolved));
    }

    private void onLinkResolved(MediaInfo2 info) {
        // The info is stored in the loader before the confirmation screen opens, so it is already
        // in place when that screen appears.
        torrentLoader.setInfo(info);
        appNavigator.openConfirmationScreen();
    }

    private String versionName() {
        try {
            // If the package cannot be found the version label is left empty instead of failing.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
