/*
 * Three-way warning shown when the VPN is off. show stores whether the dialog may be closed,
 * onCreate applies it and takes the prompt from the app component's state subject holder, and
 * every way out funnels into answer. Because onDismiss also fires after a button tap, the answered
 * flag lets only the first answer through.
 */
package torrent.safe.watch.ui.main.dialogs.vpn_warning;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import torrent.safe.watch.R;
import torrent.safe.watch.internal.text.StringDecoder;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.util.DialogPrompt;

/**
 * Warns that the VPN is off: "connect" answers CONFIRM, "continue without" answers DECLINE, closing the prompt
 * answers CANCEL (when it may be closed).
 */
public class VpnWarningDialog extends BaseDialogFragment {
    /**
     * The key for the cancelable flag, shared by show and onCreate.
     */
    private static final String ARG_CANCELABLE = StringDecoder.decode("");

    public enum Choice {
        CONFIRM, CANCEL, DECLINE
    }

    private DialogPrompt prompt;
    /**
     * Set by the first answer; it is per instance, so a recreated dialog can answer again.
     */
    private boolean answered;

    public static void show(FragmentManager fragmentManager, String tag, boolean cancelable) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_CANCELABLE, cancelable);
        showFragmentOnce(VpnWarningDialog.class, fragmentManager, tag, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments or a missing key both leave the dialog closable.
        setCancelable(args == null || args.getBoolean(ARG_CANCELABLE, true));
        prompt = appComponent.getStateSubjectHolder();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Dialog_AlertDialogDark);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.ui_core_vpn_warning);
        builder.setPositiveButton(R.string.connect_to_vpn, (dialog, which) -> answer(Choice.CONFIRM));
        builder.setNegativeButton(R.string.ui_core_without_vpn, (dialog, which) -> answer(Choice.DECLINE));
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Tapping a button also dismisses the dialog, e.g. "connect" sends CONFIRM and this CANCEL
        // is then ignored; CANCEL reaches the prompt only when the dialog is closed without a
        // button.
        answer(Choice.CANCEL);
    }

    private void answer(Choice choice) {
        if (!answered) {
            answered = true;
            // The prompt receives exactly one choice per dialog instance.
            prompt.answer(choice);
        }
    }
}
