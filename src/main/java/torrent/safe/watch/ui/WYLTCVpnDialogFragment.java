/*
 * A dialog that cannot be cancelled and offers three choices: connect through a VPN, continue
 * without one, or pick a location. The torrent id, link and hash arrive as arguments through show,
 * are read back in onCreate from saved state or the arguments, and are saved again on save. Both
 * main buttons log an event, dismiss, and build a Completable. If the torrent actions report no
 * connection, the Completable runs here and connectWithoutListener is called when it completes;
 * otherwise it is handed to bindSubscription. The location button's label and style follow the
 * current selection, refreshed when the dialog shows and on each selection change bound in
 * onAttach.
 */
package torrent.safe.watch.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.Completable;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.R;
import torrent.safe.watch.ads.AdRequest;
import torrent.safe.watch.ads.AdHost;
import torrent.safe.watch.analytics.Event;
import torrent.safe.watch.components.LifecycleBinder;
import torrent.safe.watch.data.SelectionModels.SelectionItem;
import torrent.safe.watch.data.SelectionModels.SelectionState;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.callback.CompletionCallback;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.ui.locale.LocaleUtils;
import torrent.safe.watch.ui.helper.LocationResources;
import torrent.safe.watch.util.AppUtils;

public final class WYLTCVpnDialogFragment extends BaseDialogFragment {
    private static final String KEY_TORRENT_ID = LifecycleBinder.unscramble("");
    private static final String KEY_LINK = LocaleUtils.decode("");
    private static final String KEY_HASH = LifecycleBinder.unscramble("");

    /**
     * ButterKnife fills these views in onCreateDialog and clears them on unbind, so they are null
     * before that and after onDestroyView.
     */
    @BindView(R.id.btn_vpn_connect)
    Button vpnConnect;

    @BindView(R.id.btn_without_vpn)
    TextView noVpnConnect;

    @BindView(R.id.btn_location)
    Button locationButton;

    private AppComponent app;

    private Context dialogContext;

    /**
     * Filled in onCreate. hash falls back to an empty string when its key is absent, while
     * torrentId and link can stay null.
     */
    private String torrentId;
    private String link;
    private String hash;

    private Unbinder unbinder;

    private void onNoVpnClick(View view) {
        Event.trackNoVpn(hash);
        dismiss();

        // The loading task is built only after dismissing. The branch below decides whether it is
        // subscribed here or handed over.
        Completable task = app.getLoadingObservableFactory()
                .build(torrentId, hash);

        // Not connected: subscribe now and call connectWithoutListener once the task completes.
        // Connected: the task goes to bindSubscription instead of being subscribed here.
        if (!app.getTorrentActions().isConnected()) {
            task.subscribe(new CompletionCallback() {
                @Override
                public void onComplete() {
                    super.onComplete();

                    app.getTorrentActions()
                            .connectWithoutListener();
                }
            });
        } else {
            app.getTorrentActions()
                    .bindSubscription(task);
        }
    }

    private void onVpnConnectClick(View view) {
        Event.trackConnect(hash);
        dismiss();

        // The navigator is cast to AdHost, so it must implement that type or this line throws
        // ClassCastException.
        Completable task = AdRequest.create(
                        link,
                        (AdHost) app.getAppNavigator(),
                        app.getAdRequestManager()
        );

        if (!app.getTorrentActions().isConnected()) {
            task.subscribe(new CompletionCallback() {
                @Override
                public void onComplete() {
                    super.onComplete();

                    app.getTorrentActions()
                            .connectWithoutListener();
                }
            });
        } else {
            // When already connected, startOrRetry is chained to run after the request completes,
            // and the combined Completable goes to bindSubscription.
            app.getTorrentActions()
                    .bindSubscription(task.andThen(Completable.fromAction(app.getTorrentActions()::startOrRetry)));
        }
    }

    private void onLocationClick(View view) {
        app.getAppNavigator()
                .openLocation();
    }

    /**
     * The label text and the button styling are both derived from the same selected item.
     */
    private void applyStatus(SelectionItem selection) {
        LocationResources.setLabelText(
                selection,
                locationButton
        );

        LocationResources.styleButtons(
                selection,
                true,
                locationButton
        );
    }

    private void applyStatusChange(SelectionState state) {
        applyStatus(state.getSelected());
    }

    /**
     * Takes the DialogInterface only to fit the callback passed to showImmersiveDialog, and reads
     * the current selection state from the app instead.
     */
    private void applyConnectionState(DialogInterface dialog) {
        applyStatusChange(app.selections()
        .getCurrent());
    }

    private View.OnClickListener createNoVpnListener() {
        return this::onNoVpnClick;
    }

    private View.OnClickListener createConnectListener() {
        return this::onVpnConnectClick;
    }

    @Override
    public void onDestroyView() {
        // unbinder is null if onCreateDialog never ran. Unbinding clears the three view fields
        // before the base class tears down the view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext, R.style.Theme_Dialog_WYLTCVpv);
        builder.setCancelable(isCancelable());

        View viewInstance = LayoutInflater.from(getContext()).inflate(R.layout.vpn_connect_view, null);

        // Must happen before the listeners below are set, because the view fields are null until
        // ButterKnife binds them.
        setUnbinder(ButterKnife.bind(this, viewInstance));

        builder.setView(viewInstance);

        AlertDialog alert = builder.create();

        vpnConnect.setOnClickListener(createConnectListener());
        noVpnConnect.setOnClickListener(createNoVpnListener());
        locationButton.setOnClickListener(this::onLocationClick);

        AppUtils.showImmersiveDialog(alert, this::applyConnectionState);

        Event.trackShown(hash);
        return alert;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        app = ((CurrentApplication) context.getApplicationContext()).getAppComponent();
        // app is stored before injection and before any click handler can run, because those
        // handlers read it.
        app.injectVpnDialogFragment(this);
        // The attaching context is used as the builder's context in onCreateDialog.
        dialogContext = context;

        // Ties the selection subscription to this fragment's lifecycle, calling applyStatusChange
        // with each new state.
        new LifecycleBinder(getLifecycle())
                .bind(app.selections(),
                        this::applyStatusChange);
    }

    @Override
    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so a back press does not close the dialog; the user has to use one of
        // its buttons.
        setCancelable(false);

        // Saved state takes priority over the original arguments, so a recreated fragment reads
        // what onSaveInstanceState wrote.
        Bundle args = savedInstanceState;

        if (args == null) {
            args = getArguments();
        }

        if (args != null) {
            torrentId = args.getString(LocaleUtils.decode(""));
            link = args.getString(LifecycleBinder.unscramble(""));
            hash = args.getString(LocaleUtils.decode(""), "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(LocaleUtils.decode(""), torrentId);
        outState.putString(LifecycleBinder.unscramble(""), link);
        outState.putString(LocaleUtils.decode(""), hash);
    }

    public static void show(
            androidx.fragment.app.FragmentManager manager, String tag,
            String id, String link,
            String hash
    ) {
        Bundle args = new Bundle();
        args.putString(LifecycleBinder.unscramble(""), id);
        args.putString(LocaleUtils.decode(""), link);
        args.putString(LifecycleBinder.unscramble(""), hash);

        // The three values travel in the arguments bundle, which onCreate reads back when no saved
        // state exists.
        BaseDialogFragment.showFragmentOnce(WYLTCVpnDialogFragment.class, manager, tag, args);
    }
}
