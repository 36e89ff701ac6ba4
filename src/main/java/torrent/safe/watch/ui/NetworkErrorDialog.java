/*
 * Publishes one boolean per closing path onto the holder's state. yesClick sends true;
 * dismissClick sends false, and so does a cancel by back press or outside touch. Whoever
 * subscribed to that state acts on the value.
 */
package torrent.safe.watch.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import torrent.safe.watch.R;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.util.AppUtils;

/** Network error: "yes" answers true on the shared BooleanStateHolder, "no" answers false. */
public class NetworkErrorDialog extends BaseDialogFragment {

    private BooleanStateHolder component;

    public static void show(androidx.fragment.app.FragmentManager fragmentManager, String tag, Bundle args) {
        showFragmentOnce(NetworkErrorDialog.class, fragmentManager, tag, args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fetched on attach so the holder is set before any click or cancel can publish.
        component = appComponent.getBooleanStateHolder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or an outside tap counts as a no.
        component.getState().onNext(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Dialog_FixedWidthDarkDialog);
        View rootView = LayoutInflater.from(context).inflate(R.layout.network_error_dialog, null);
        setUnbinder(ButterKnife.bind(this, rootView));
        builder.setView(rootView);
        AlertDialog dialog = builder.create();
        AppUtils.showImmersiveDialog(dialog);
        return dialog;
    }

    public void dismissClick() {
        // Publishes before dismissing; dismiss does not call onCancel, so false is sent only once.
        component.getState().onNext(false);
        dismiss();
    }

    public void yesClick() {
        // Same order for yes: the answer goes out before the dialog closes.
        component.getState().onNext(true);
        dismiss();
    }
}
