/*
 * show packs the three texts into one string-array argument. onCreate reads it back and
 * onCreateDialog fills the views from it, so the texts survive recreation through the fragment
 * arguments.
 */
package torrent.safe.watch.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import torrent.safe.watch.R;
import torrent.safe.watch.internal.text.StringDecoder;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.util.AppUtils;

/** Free-trial offer: a title, a body and a line under the button, all given by the caller. */
public class FreeTrialDialog extends BaseDialogFragment {
    /**
     * The arguments key for the three-text array, written by show and read in onCreate.
     */
    private static final String ARG_TEXTS = StringDecoder.decode("");

    Button startFreeTrial;
    TextView title;
    TextView message;
    TextView underButtonText;

    private String[] texts;

    public static void show(androidx.fragment.app.FragmentManager fragmentManager, String tag, String title,
            String message, String underButtonText) {
        Bundle args = new Bundle();
        // Order matters: index 0 is the title, 1 the message, 2 the under-button text.
        args.putStringArray(ARG_TEXTS, new String[]{title, message, underButtonText});
        showFragmentOnce(FreeTrialDialog.class, fragmentManager, tag, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // Injection happens in onCreate here, unlike the dialogs that inject in onAttach.
        appComponent.injectFreeTrialDialog(this);
        Bundle args = getArguments();
        // A missing bundle leaves texts null, and the layout's own texts stay.
        texts = args != null ? args.getStringArray(ARG_TEXTS) : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Dialog_FixedWidthDarkDialog);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_free_trial, null);
        setUnbinder(ButterKnife.bind(this, rootView));
        // Any array whose length is not three is ignored rather than partly applied.
        if (texts != null && texts.length == 3) {
            title.setText(texts[0]);
            message.setText(texts[1]);
            underButtonText.setText(texts[2]);
        }
        // The button only closes the dialog.
        startFreeTrial.setOnClickListener(v -> dismiss());
        builder.setView(rootView);
        AlertDialog dialog = builder.create();
        AppUtils.showImmersiveDialog(dialog);
        return dialog;
    }
}
