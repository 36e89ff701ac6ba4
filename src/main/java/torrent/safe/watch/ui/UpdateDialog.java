/*
 * Reads the immediate flag from its arguments and passes it to the navigator when update is
 * tapped. The dialog then shows progress and keeps the button disabled until the navigator's
 * result callback dismisses it. A static dismiss lets other code close the dialog by tag.
 */
package torrent.safe.watch.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import torrent.safe.watch.R;
import torrent.safe.watch.internal.text.StringDecoder;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.util.AppUtils;

/**
 * App update offer: "update" starts the store's update flow through the navigator (immediate when allowed),
 * "later" closes it; the dialog closes when the flow reports back.
 */
public class UpdateDialog extends BaseDialogFragment {
    /**
     * The arguments key for the immediate flag, written by show and read in onCreate.
     */
    private static final String ARG_ALLOW_IMMEDIATE = StringDecoder.decode("");

    Button updateButton;
    TextView laterButton;
    TextView updateTitle;
    TextView updateMessage;
    ImageView updateImage;
    ProgressBar progressBar;
    FrameLayout progressLayout;
    TextView updateSpeed;
    TextView updatePercent;
    TextView errorMsg;
    ImageView arrow;

    private AppNavigator navigator;
    private boolean allowImmediate;

    public static void show(FragmentManager fragmentManager, String tag, boolean allowImmediate) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_ALLOW_IMMEDIATE, allowImmediate);
        showFragmentOnce(UpdateDialog.class, fragmentManager, tag, args);
    }

    public static void dismiss(FragmentManager fragmentManager, String tag) {
        // The static counterpart to show; it finds the dialog by class and tag.
        dismissFragmentByTag(UpdateDialog.class, fragmentManager, tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The navigator is fetched on attach, before the update button can be tapped.
        navigator = appComponent.getAppNavigator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Bundle args = getArguments();
        // Missing arguments mean false, so the flow is not immediate.
        allowImmediate = args != null && args.getBoolean(ARG_ALLOW_IMMEDIATE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Dialog_FixedWidthDarkDialog);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        setUnbinder(ButterKnife.bind(this, rootView));
        // The progress and error areas start hidden; only the update tap reveals progress.
        progressLayout.setVisibility(View.GONE);
        errorMsg.setVisibility(View.GONE);
        updateButton.setOnClickListener(this::onUpdateClick);
        laterButton.setOnClickListener(v -> dismiss());
        builder.setView(rootView);
        AlertDialog dialog = builder.create();
        AppUtils.showImmersiveDialog(dialog);
        return dialog;
    }

    private void onUpdateClick(View view) {
        // Disabling the button keeps a second tap from starting another flow while one is running.
        updateButton.setEnabled(false);
        progressLayout.setVisibility(View.VISIBLE);
        // Any result, success or not, closes the dialog. State loss is allowed because the
        // callback can arrive after the state is saved.
        navigator.checkAppUpdate((requestCode, resultCode, data) -> dismissAllowingStateLoss(), allowImmediate);
    }
}
